package hr.lanreren.model;

import android.graphics.Typeface;

import com.bluelinelabs.logansquare.annotation.JsonIgnore;
import com.bluelinelabs.logansquare.annotation.JsonObject;

/**
 * One key of a layout file. nonChar holds the name of a NonCharSymbol for keys that are not
 * characters (backspace, shift, ...) and is null for ordinary characters.
 */
@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS)
public class KeyboardSymbol {
    public int id;
    public String lower;
    public String upper;
    public float widthRatio;
    public String imageName;
    public String glyphImage;
    public String nonChar;

    @JsonIgnore
    public Theme.KeyElement keyTheme;
    @JsonIgnore
    public Typeface fontTypeface;
    @JsonIgnore
    public Typeface fontBoldTypeface;
}
