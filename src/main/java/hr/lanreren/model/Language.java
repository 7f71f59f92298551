/*
 * Holds a language code and one boolean setting, both mapped from JSON.
 */
package hr.lanreren.model;

import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS)
public class Language {
    public String code;
    public boolean uppercaseAfterNumberAndDot;
}
