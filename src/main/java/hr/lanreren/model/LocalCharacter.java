package hr.lanreren.model;

import com.bluelinelabs.logansquare.annotation.JsonObject;

/**
 * A local variant offered on a long press of the key whose lower case is character.
 */
@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS)
public class LocalCharacter {
    public String character;
    public String lower;
    public String upper;
}
