package hr.lanreren.model;

/**
 * No time gate: an animation may always play.
 */
public class NoopTimeAnimationUnlocker implements ITimeAnimationUnlocker {

    public static final NoopTimeAnimationUnlocker NOOP = new NoopTimeAnimationUnlocker();

    @Override
    public boolean canPerformAnimation() {
        return true;
    }

    @Override
    public void saveLastTimeAnimationWasUnlocked() {
    }
}
