/*
 * Pairs a character with a file name and is mapped to and from JSON through its non-private fields
 * and accessors.
 */
package hr.lanreren.model;

import com.bluelinelabs.logansquare.annotation.JsonIgnore;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS_AND_ACCESSORS)
public class Glyph {
    public String character;

    public String filename;

    /**
     * Excluded from JSON, so it is never read from or written to JSON and is only set by code.
     */
    @JsonIgnore
    public String characterFilename;
}
