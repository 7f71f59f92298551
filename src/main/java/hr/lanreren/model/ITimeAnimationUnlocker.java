package hr.lanreren.model;

/**
 * A time gate between two unlocked animations.
 */
public interface ITimeAnimationUnlocker {

    boolean canPerformAnimation();

    void saveLastTimeAnimationWasUnlocked();
}
