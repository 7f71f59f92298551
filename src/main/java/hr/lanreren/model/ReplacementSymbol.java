package hr.lanreren.model;

import com.bluelinelabs.logansquare.annotation.JsonObject;

/**
 * When symbol is typed again within time milliseconds of the previous input, the previous input
 * and the new one are replaced by replacement.
 */
@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS)
public class ReplacementSymbol {
    public String symbol;
    public String replacement;
    public long time;
}
