package hr.lanreren.model;

import com.bluelinelabs.logansquare.annotation.JsonObject;

import hr.lanreren.enums.SwipeActionType;
import hr.lanreren.enums.SwipeDirection;

/**
 * A swipe that starts in row startRow and ends in row endRow (row indexes of the shown layout)
 * in the given direction. In JSON, type is the id of the SwipeActionType and direction its name.
 */
@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS)
public class SwipeAction {
    public SwipeActionType type;
    public int startRow;
    public int endRow;
    public SwipeDirection direction;
}
