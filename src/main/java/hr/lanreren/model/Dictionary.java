/*
 * Holds a dictionary's code for JSON mapping; wordList is excluded by @JsonIgnore, so it stays
 * null after parsing until other code assigns it.
 */
package hr.lanreren.model;

import com.bluelinelabs.logansquare.annotation.JsonIgnore;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.List;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS)
public class Dictionary {
    public String code;

    /**
     * Loaded from dictionaries/dictionary_&lt;code&gt;.json when the dictionary is selected.
     */
    @JsonIgnore
    public List<String> wordList;
}
