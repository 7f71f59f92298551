/*
 * Declares the Theme model and its nested element types as public mutable fields that LoganSquare
 * maps to JSON keys of the same names. The JsonObject policy on each class makes every non-private
 * field and accessor part of its mapping. The field initializers supply the values kept when a key
 * is missing from parsed JSON.
 */
package hr.lanreren.model;

import android.graphics.Typeface;

import com.bluelinelabs.logansquare.annotation.JsonObject;

import hr.lanreren.enums.KeyboardType;
import hr.lanreren.enums.LayoutType;

import java.util.List;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS_AND_ACCESSORS)
public class Theme {

    public int id;
    public String name;

    public String defaultLanguage;

    public String backgroundColor;
    public String backgroundImageName;
    public String logoImage;
    public String logoStretchableBackground;
    public float logoHeightRatio;
    public boolean hasLandingPage;
    /**
     * This non-null default is kept only when the input has no landingPageUrl key; an explicit
     * JSON null replaces it with null.
     */
    public String landingPageUrl = "https://medium.com/javascript-scene/how-to-learn-es6-47d9a1ac2620";
    public boolean flaworHasItsOwnLandingPage = false;
    public String landingPageImageName;
    /**
     * -1 is kept when the key is absent, and serialize then writes -1 as well.
     */
    public int keyboardButtonImagePadding = -1;
    public List<String> shiftButtonNames;
    public List<String> bottomButtonNames;
    public List<CrownElement> crownLinks;

    public List<SpecialGestureAnimation> specialGestureAnimations;

    public List<RowElement> rowElements;

    public List<KeyElement> keyElements;

    public List<Keyboard> keyboards;

    public String swipeHeadImageName;

    public String arabianVowel;
    public String muteJukeBoxName;
    public String swipeSoundEffect;
    public String emoji;
    public String backspace;
    public String enter;
    public String space;
    public String symbols;
    public String textKeys;
    public String traceColor;
    public String nextKeyboard;
    public String localCharBackgroundColor;
    public String predictionBackgroundColor;
    public String predictionFontColor;
    public String productId;
    public String price;
    public String settingsButtonFilterColor;
    public String screenName;

    /**
     * After parsing, these Integer lists can hold null elements where the JSON array had null.
     * serialize drops those nulls when writing.
     */
    public List<Integer> clickImagSizeDp;
    public List<String> clickImages;
    public List<Integer> swipeHeadSizeDp;

    @JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS_AND_ACCESSORS)
    public static class RowElement {
        public int id;
        public String color;
        public int percentageOfMaxRowHeight;
    }

    @JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS_AND_ACCESSORS)
    public static class KeyElement {
        public int id;
        public boolean isKeyGone = false;
        public String keyColor;
        public String fontName;
        public String fontNameBold;
        /**
         * These -1 initial values survive parsing only when their keys are absent. A JSON null
         * sets them to 0.0 instead.
         */
        public float keyElementAlpha = -1;
        public float fontRatio;
        public String backgroundImageName;
        public float keyMarginTop = -1;
        public float keyMarginBottom = -1;
        public float keyMarginLeft = -1;
        public float keyMarginRight = -1;
        public float strokeWidth;
        public String strokeColor;
        public List<Integer> shadowOffset;
        public String shadowColor;
        public boolean isInnerShadow;
    }

    @JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS_AND_ACCESSORS)
    public static class CrownElement {
        public String url;
        public String text;
        public String backgroundColor;
        public String textColor;
        public String image;
        public String fontName;
        public Typeface fontTypeface;
    }

    @JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS_AND_ACCESSORS)
    public static class SpecialGestureAnimation {
        public int gestureId;
        public String resourceName;
    }

    @JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS_AND_ACCESSORS)
    public static class Keyboard {
        public KeyboardType keyboardType;
        public List<String> dictionaries;
        public List<LayoutType> layoutTypes;
        public List<String> locales;
    }
}
