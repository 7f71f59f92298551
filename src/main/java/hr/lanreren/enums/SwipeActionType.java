/*
 * Maps numeric action ids to swipe actions and carries per-action data: a required gesture count,
 * an unlocking GIF id, and description and effect drawables, each -1 when not given. getById and
 * name look ids up by a linear scan of values() and fall back to UNKNOWN. SWIPE_ACTION_TYPES lists
 * nine of the actions in a fixed order.
 */
package hr.lanreren.enums;

import hr.lanreren.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public enum SwipeActionType {

    /**
     * Ids are not contiguous (6–8, 24, 26–30, 32–47, then 500 and 666), so look actions up by id,
     * never by ordinal.
     */
    DELETE_LETTER(6),
    DELETE_WORD(7, -1, -1, R.drawable.dlt_wrd2, R.drawable.dlt_wrd1),
    DELETE_SENTENCE(8, -1, -1, R.drawable.dlt_all2, R.drawable.dlt_all1),
    APOSTROPHE(24),
    UNDERSCORE(26, -1, -1, R.drawable.undrlne2, R.drawable.undrlne1),
    MINUS(27, -1, -1, R.drawable.minus2, R.drawable.minus1),
    SLASH(28),
    BACKSLASH(29),
    VERTICAL_BAR(30), // "|"
    LEFT_KEYBOARD(32),
    RIGHT_KEYBOARD(33),
    CHANGE_KEYBOARD_PREV(34, -1, -1, R.drawable.swtch_alfa2, R.drawable.swtch_alfa1),
    CHANGE_KEYBOARD_NEXT(35),
    SMILE(36),
    ANGEL(37),
    ERASE(38),
    HEART(39),
    KISS(40),
    THUMP_UP(41),
    SUNGLASSES(42),
    TEAR(43),
    SAD(44),
    WINK(45),
    DEVIL(46),
    UNLOCKER(47),
    SOME_CHARACTER(500),
    UNKNOWN(666);

    private int id;
    private int gestureCount = -1;
    private int unlockingGifId = -1;
    private int gestureDescRes = -1;
    private int gestureEffectRes = -1;

    SwipeActionType(int id) {
        this.id = id;
    }

    SwipeActionType(int id, int requiredGesture, int unlockingGif) {
        this.id = id;
        this.gestureCount = requiredGesture;
        this.unlockingGifId = unlockingGif;
    }

    SwipeActionType(int id, int requiredGesture, int unlockingGif, int gestureDescRes, int gestureEffectRes) {
        this.id = id;
        this.gestureCount = requiredGesture;
        this.unlockingGifId = unlockingGif;

        // Passing -1 skips the assignment and leaves the field at its -1 default, so the result is
        // -1 either way.
        if (gestureDescRes != -1) this.gestureDescRes = gestureDescRes;

        if (gestureEffectRes != -1) this.gestureEffectRes = gestureEffectRes;
    }


    public int id() {
        return this.id;
    }

    /**
     * For example, getById(7) returns DELETE_WORD, while an unlisted id such as 25 returns UNKNOWN
     * rather than null.
     */
    public static SwipeActionType getById(int id) {
        for (SwipeActionType actionType : values()) {
            if (actionType.id == id) {
                return actionType;
            }
        }
        return UNKNOWN;
    }

    public static String name(int id) {
        for (SwipeActionType actionType : values()) {
            if (actionType.id == id){
                return actionType.name();
            }
        }
        return UNKNOWN.name();
    }


    public int requiredGestureCount() {
        return gestureCount;
    }

    /**
     * The list is public, static and mutable, so any caller that adds or removes entries changes
     * it for the whole process.
     */
    public static List<SwipeActionType> SWIPE_ACTION_TYPES = new ArrayList<>(Arrays.asList(
            WINK,
            SAD,
            TEAR,
            HEART,
            KISS,
            SUNGLASSES,
            ANGEL,
            THUMP_UP,
            ERASE));


    public int getUnlockingGifId() {
        return unlockingGifId;
    }

    public int getGestureEffectRes() {
        return gestureEffectRes;
    }

    /**
     * The setters change fields of a shared enum constant, so every use of that constant sees the
     * new value until the process ends.
     */
    public void setGestureEffectRes(int gestureEffectRes) {
        this.gestureEffectRes = gestureEffectRes;
    }

    public int getGestureDescRes() {
        return gestureDescRes;
    }

    public void setGestureDescRes(int gestureDescRes) {
        this.gestureDescRes = gestureDescRes;
    }
}
