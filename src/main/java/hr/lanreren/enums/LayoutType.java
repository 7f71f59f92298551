package hr.lanreren.enums;

/**
 * A layout of keys; its rows and keys are read from the asset file named by
 * getJsonFilePathFormat() (+ ".json"), its theme mapping from
 * "&lt;theme id&gt;/mappings/&lt;stem&gt;_&lt;theme id&gt;.json".
 */
public enum LayoutType {
    QWERTY_NORMAL("qwertynormal"),
    QWERTZ_NORMAL("qwertznormal"),
    SYMBOLS_NORMAL("symbolsnormal"),
    SYMBOLS_WIDE("symbolswide"),
    QWERTY_WIDE("qwertywide"),
    QWERTZ_WIDE("qwertzwide"),
    ARABIC_NORMAL("arabicnormal"),
    SYMBOLS_NORMAL_ARABIC("symbolsnormalarabic");

    private final String jsonFilePathFormat;

    LayoutType(String jsonFilePathFormat) {
        this.jsonFilePathFormat = jsonFilePathFormat;
    }

    public String getJsonFilePathFormat() {
        return jsonFilePathFormat;
    }
}
