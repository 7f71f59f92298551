package hr.lanreren.adapter;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

/**
 * The app's event bus. Gestures are posted from timer threads too, so any thread may post.
 */
public class KeyboardBus extends Bus {

    public KeyboardBus() {
        super(ThreadEnforcer.ANY);
    }
}
