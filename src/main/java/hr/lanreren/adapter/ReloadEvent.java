package hr.lanreren.adapter;

/**
 * Tells the keyboard what to reload: 0 the theme, 1 the next keyboard, 2 the previous keyboard,
 * 3 the selected keyboards.
 */
public class ReloadEvent {

    public static final ReloadEvent NEXT_KEYBOARD_EVENT = new ReloadEvent(1);
    public static final ReloadEvent PREVIOUS_KEYBOARD_EVENT = new ReloadEvent(2);

    public int eventId;

    public ReloadEvent(int eventId) {
        this.eventId = eventId;
    }
}
