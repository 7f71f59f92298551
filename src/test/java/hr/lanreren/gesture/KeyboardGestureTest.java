package hr.lanreren.gesture;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.PointF;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethod;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import hr.lanreren.R;
import hr.lanreren.service.KeyboardService;

/**
 * Strokes drawn as MotionEvents on the keyboard of a KeyboardService bound to an EditText.
 */
@RunWith(RobolectricTestRunner.class)
public class KeyboardGestureTest {

    private EditText editText;
    private View keyboard;

    private void startKeyboard(String text) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        editText = new EditText(activity);
        activity.setContentView(editText);
        editText.setText(text);
        editText.setSelection(text.length());
        KeyboardService service = Robolectric.buildService(KeyboardService.class).create().get();
        InputMethod inputMethod = service.onCreateInputMethodInterface();
        EditorInfo info = new EditorInfo();
        inputMethod.startInput(editText.onCreateInputConnection(info), info);
        // the window token the system would hand over before showing the keyboard
        ReflectionHelpers.callInstanceMethod(service.getWindow(), "setToken",
                ReflectionHelpers.ClassParameter.from(IBinder.class, new Binder()));
        service.showWindow(true);
        shadowOf(Looper.getMainLooper()).idle();
        keyboard = service.getWindow().getWindow().getDecorView();
    }

    /** Row centre: rows are 0 crown, 1 qwertyuiop, 2 asdfghjkl, 3 zxcvbnm, 4 bottom row. */
    private float rowY(String keyInRow) {
        View key = findKey(keyboard, keyInRow);
        int[] at = new int[2];
        key.getLocationInWindow(at);
        return at[1] + key.getHeight() / 2f;
    }

    private static View findKey(View view, String text) {
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = findKey(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private void draw(List<PointF> stroke) {
        long t = SystemClock.uptimeMillis();
        PointF p = stroke.get(0);
        keyboard.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x, p.y, 0));
        for (int i = 1; i < stroke.size(); i++) {
            p = stroke.get(i);
            keyboard.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, i == stroke.size() - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE, p.x, p.y, 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<PointF> line(float x0, float y0, float x1, float y1) {
        List<PointF> stroke = new ArrayList<>();
        for (int i = 0; i <= 10; i++) {
            stroke.add(new PointF(x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10));
        }
        return stroke;
    }

    private static List<PointF> template(String name, float x, float y, float scale) throws Exception {
        List<PointF> stroke = new ArrayList<>();
        for (PointF p : PointCloudRecognizerTest.readTemplates().get(name)) {
            stroke.add(new PointF(x + p.x * scale, y + p.y * scale));
        }
        return stroke;
    }

    @Test
    public void swipesAlongAndAcrossRowsRunTheirActions() {
        startKeyboard("hello world");
        float row1 = rowY("q");
        draw(line(300, row1, 40, row1));
        assertEquals("hello ", editText.getText().toString());
        float row2 = rowY("a");
        draw(line(160, row2, 160, row1));
        assertEquals("hello '", editText.getText().toString());
    }

    @Test
    public void drawnGlyphsAreTypedAndTheHeartPlaysTheThemeAnimation() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("keyVisualEffects", true).commit();
        startKeyboard("ab");
        View animation = keyboard.findViewById(R.id.special_animation);
        draw(template("c", 60, 60, 2));
        assertEquals("abc", editText.getText().toString());
        assertEquals(View.INVISIBLE, animation.getVisibility());
        draw(template("heart", 60, 60, 2));
        assertEquals("abc\u2764", editText.getText().toString());
        assertEquals(View.VISIBLE, animation.getVisibility());
    }

    @Test
    public void aScribbleTypesNothing() {
        startKeyboard("ab");
        Random random = new Random(3);
        List<PointF> scribble = new ArrayList<>();
        for (int i = 0; i < 40; i++) {
            scribble.add(new PointF(20 + random.nextFloat() * 280, 60 + random.nextFloat() * 200));
        }
        draw(scribble);
        assertEquals("ab", editText.getText().toString());
    }
}
