package hr.lanreren.keyboard;

import android.app.Activity;
import android.content.SharedPreferences;
import android.inputmethodservice.InputMethodService;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import hr.lanreren.FreshPrefService;
import hr.lanreren.KeyboardGlobalState;
import hr.lanreren.R;
import hr.lanreren.model.KeyboardSymbol;
import hr.lanreren.service.KeyboardService;
import hr.lanreren.service.PrefService;
import hr.lanreren.utils.TimerUtils;

import static org.robolectric.Shadows.shadowOf;

/**
 * Brings KeyboardService up as Android does and binds it to the EditText of a real activity.
 * Use: {@code h = new KeyboardHarness();} (set preferences here, through {@link #prefs()} or
 * PrefService) {@code h.start();} then tap keys ({@link #key}, {@link #tap}, {@link #longPress}),
 * draw ({@link #drag}) and read {@link #text()}; {@link #close()} destroys the service.
 */
public class KeyboardHarness {

    public final Activity activity;
    public final EditText editText;
    public ServiceController<KeyboardService> controller;
    public KeyboardService service;
    public InputMethodService.InputMethodImpl inputMethod;

    /**
     * Resets the process-wide state a previous test left (the app keeps PrefService and the
     * keyboard state in static fields) and opens an activity with a focused sentence-case editor.
     */
    public KeyboardHarness() {
        FreshPrefService.reset();
        KeyboardGlobalState.clear();
        TimerUtils.resetLongPress();
        TimerUtils.stopReplaceSymbolTimer();
        ActivityController<Activity> activityController = Robolectric.buildActivity(Activity.class).setup();
        activity = activityController.get();
        editText = new EditText(activity);
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        activity.setContentView(editText);
        editText.requestFocus();
        // key events the keyboard sends reach only a focused window
        activityController.windowFocusChanged(true);
    }

    public SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /**
     * Creates the service, hands it the editor through its InputMethod interface and shows its
     * window (which asks for the input view and starts it on the editor).
     */
    public KeyboardHarness start() {
        controller = Robolectric.buildService(KeyboardService.class).create();
        service = controller.get();
        inputMethod = (InputMethodService.InputMethodImpl) service.onCreateInputMethodInterface();
        // The window token the window manager would hand over (attachToken needs a real one).
        ReflectionHelpers.callInstanceMethod(service.getWindow(), "setToken",
                ReflectionHelpers.ClassParameter.from(IBinder.class, new Binder()));
        startInput();
        inputMethod.showSoftInputWithToken(0, null, new Binder(), null);
        idle();
        return this;
    }

    /** Starts the input (again) on the editor, as when it gains focus. */
    public void startInput() {
        EditorInfo editorInfo = new EditorInfo();
        inputMethod.startInput(editText.onCreateInputConnection(editorInfo), editorInfo);
        idle();
    }

    /** The shown keyboard view (touchtrace.TouchLayout, the root of view_keyboard). */
    public ViewGroup keyboard() {
        return (ViewGroup) find(R.id.keyboardView).getParent();
    }

    /** A view of the input method's window (keyboard, emoji grid, popups). */
    public View find(int id) {
        return service.getWindow().getWindow().getDecorView().findViewById(id);
    }

    public void close() {
        if (controller != null) {
            controller.destroy();
        }
        TimerUtils.resetLongPress();
    }

    public String text() {
        return editText.getText().toString();
    }

    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Runs the main looper until the condition holds, for up to 3 s of real time (work that
     * background threads post back).
     */
    public void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 3000; !condition.getAsBoolean(); Thread.sleep(20)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            idle();
        }
    }

    /** Key views shown now (tagged with their KeyboardSymbol), in layout order. */
    public List<View> keys() {
        List<View> keys = new ArrayList<>();
        collect(find(R.id.keyboardView), keys);
        return keys;
    }

    private static void collect(View view, List<View> out) {
        if (view.getTag() instanceof KeyboardSymbol) {
            out.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The shown key of an ordinary character by its lower form, or of a non-char key by name. */
    public View key(String lowerOrNonChar) {
        for (View view : keys()) {
            KeyboardSymbol symbol = (KeyboardSymbol) view.getTag();
            if (lowerOrNonChar.equals(symbol.nonChar) || (symbol.nonChar == null && lowerOrNonChar.equals(symbol.lower))) {
                return view;
            }
        }
        throw new AssertionError("no key " + lowerOrNonChar);
    }

    /** Taps the views one after the other, quickly: their clicks run together afterwards. */
    public void tap(View... views) {
        for (View view : views) {
            float[] c = centre(view);
            long down = SystemClock.uptimeMillis();
            dispatch(down, MotionEvent.ACTION_DOWN, c[0], c[1]);
            dispatch(down, MotionEvent.ACTION_UP, c[0], c[1]);
        }
        idle();
    }

    public void longPress(View view) throws InterruptedException {
        longPress(view, 0);
    }

    /**
     * Holds the key past the long press timeout, then heldMs more of real time (for what timer
     * threads repeat), and lifts.
     */
    public void longPress(View view, long heldMs) throws InterruptedException {
        float[] c = centre(view);
        long down = SystemClock.uptimeMillis();
        dispatch(down, MotionEvent.ACTION_DOWN, c[0], c[1]);
        idleFor(ViewConfiguration.getLongPressTimeout() + 50);
        Thread.sleep(heldMs);
        idle();
        dispatch(down, MotionEvent.ACTION_UP, c[0], c[1]);
        idle();
    }

    /**
     * One finger down at the first point (x, y in the window), moved through the others and lifted
     * at the last, 20 ms apart.
     */
    public void drag(float[]... points) throws InterruptedException {
        drag(0, points);
    }

    /** As {@link #drag(float[]...)}, resting heldMs of real time (for timer threads) before the lift. */
    public void drag(long heldMs, float[]... points) throws InterruptedException {
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i < points.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == points.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            if (i > 0) {
                idleFor(20);
            }
            if (action == MotionEvent.ACTION_UP) {
                Thread.sleep(heldMs);
                idle();
            }
            dispatch(down, action, points[i][0], points[i][1]);
        }
        idle();
    }

    /** Centre of the view in window coordinates. */
    public float[] centre(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new float[]{at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f};
    }

    /** One touch event, at x, y in the window, for the keyboard's window. */
    public void dispatch(long downTime, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        service.getWindow().getWindow().getDecorView().dispatchTouchEvent(event);
        event.recycle();
    }
}
