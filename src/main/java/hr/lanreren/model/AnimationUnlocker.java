package hr.lanreren.model;

import hr.lanreren.enums.SwipeActionType;

/**
 * Decides which gesture animations may play, unlocking them as gestures are performed.
 */
public interface AnimationUnlocker {

    /**
     * Counts one more performed gesture; true when that count unlocks a new animation.
     */
    boolean incrementGesturesPerformedCount();

    void setNewUnlockedAnimation();

    boolean canPerformAnimation(SwipeActionType action);

    /**
     * UNKNOWN when no unlocked animation is waiting to be shown.
     */
    SwipeActionType getNewUnlockedAnimation();

    void clearUnlockerData();

    void storeUnlockedAnimation(SwipeActionType action);
}
