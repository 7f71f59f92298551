/*
 * A layout is an ordered list of keyboard rows, mapped from JSON.
 */
package hr.lanreren.model;

import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.List;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS)
public class KeyboardLayout {
    public List<KeyboardRow> rows;
}
