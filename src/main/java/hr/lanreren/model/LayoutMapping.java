package hr.lanreren.model;

import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.List;

/**
 * Binds the rows and keys of a layout file to the row and key elements of a theme.
 */
@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS)
public class LayoutMapping {
    public List<RowMapping> rowMaps;

    @JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS)
    public static class RowMapping {
        public boolean isDecorative;
        public int layoutRowId;
        public int rowBackgroundColorId;
        public List<KeyMapping> characterMaps;
    }

    @JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS)
    public static class KeyMapping {
        public int layoutCharacterId;
        public int keyElementId;
    }
}
