/*
 * Pairs each symbol key with an alternate symbol, plus a glyph-image name, a hint drawable and a
 * layout; all four constants use LayoutType.QWERTY_NORMAL.
 */
package hr.lanreren.enums;

import hr.lanreren.R;

public enum SymbolKeyActionType {
    /**
     * originalSymbol is the key's own symbol and actionSymbol is its replacement. SEMICOLON and
     * BULLET_POINT both start from "/", and COLON and EXCLAMATION_MARK both start from "."; the
     * glyph-image string differs within each pair.
     */
    SEMICOLON("double_tap", R.drawable.double_fowslash, "/", ";", LayoutType.QWERTY_NORMAL),
    COLON("double_tap", R.drawable.img_double_tap_dot, ".", ":", LayoutType.QWERTY_NORMAL),
    BULLET_POINT("hold_dot", R.drawable.hold_fowslash, "/", "\u2022", LayoutType.QWERTY_NORMAL),
    EXCLAMATION_MARK("hold_dot", R.drawable.img_hold_dot, ".", "!", LayoutType.QWERTY_NORMAL);

    private String glyphImage;
    private int hintRes;
    private String originalSymbol;
    private String actionSymbol;
    private LayoutType layoutType;

    SymbolKeyActionType(String glyphImage, int hintRes, String originalSymbol, String actionSymbol, LayoutType layoutType) {
        this.glyphImage = glyphImage;
        this.hintRes = hintRes;
        this.originalSymbol = originalSymbol;
        this.actionSymbol = actionSymbol;
        this.layoutType = layoutType;
    }

    public String getGlyphImage() {
        return glyphImage;
    }

    public int getHintRes() {
        return hintRes;
    }

    public String getOriginalSymbol() {
        return originalSymbol;
    }

    public String getActionSymbol() {
        return actionSymbol;
    }

    public LayoutType getLayoutType() {
        return layoutType;
    }
}
