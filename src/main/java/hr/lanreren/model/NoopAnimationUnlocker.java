/*
 * Implements AnimationUnlocker with fixed answers and empty methods, so it keeps no state and one
 * shared instance can serve every caller.
 */
package hr.lanreren.model;

import hr.lanreren.enums.SwipeActionType;

/**
 * Nothing is locked: every animation may play and no gesture count unlocks anything.
 */
public class NoopAnimationUnlocker implements AnimationUnlocker {

    public static final NoopAnimationUnlocker NOOP = new NoopAnimationUnlocker();

    @Override
    public boolean incrementGesturesPerformedCount() {
        // false is the only answer, and the call changes nothing.
        return false;
    }

    @Override
    public void setNewUnlockedAnimation() {
    }

    @Override
    public boolean canPerformAnimation(SwipeActionType action) {
        return true;
    }

    @Override
    public SwipeActionType getNewUnlockedAnimation() {
        // UNKNOWN is returned because this class never records an unlocked animation.
        return SwipeActionType.UNKNOWN;
    }

    @Override
    public void clearUnlockerData() {
    }

    @Override
    public void storeUnlockedAnimation(SwipeActionType action) {
    }
}
