package hr.lanreren.model;

import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * One tab of the emoji grid. The emoji of a section are stored as one comma separated string.
 */
@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS)
public class EmojiSection {
    public String name;
    public String emoji;

    public List<String> emojiCsvToList() {
        if (emoji == null || emoji.isEmpty()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(Arrays.asList(emoji.split(",")));
    }
}
