/*
 * Drives the keyboard with synthetic touch strokes and checks the editor text after each one. Each
 * test first calls startKeyboard, which builds a fresh KeyboardHarness; rowY and the key lookups
 * read the shown keyboard, so they work only after that call. A stroke is an array of window
 * points: line samples a straight segment, and template scales a recogniser template read through
 * PointCloudRecognizerTest.readTemplates. The harness replays each stroke as a down, then moves,
 * then an up, 20 ms apart.
 */
package hr.lanreren.gesture;

import static org.junit.Assert.assertEquals;

import android.graphics.PointF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import hr.lanreren.R;
import hr.lanreren.keyboard.KeyboardHarness;

/**
 * Strokes drawn as MotionEvents on the keyboard of a KeyboardService bound to an EditText.
 */
@RunWith(RobolectricTestRunner.class)
public class KeyboardGestureTest {

    /**
     * Replaced by each startKeyboard call, so every test starts from the preferences and keyboard
     * state the harness constructor resets.
     */
    private KeyboardHarness h;

    /**
     * The preference is written after the constructor has reset preferences and before start, so
     * the service sees it when it comes up. Putting the caret at the end makes typed or deleted
     * text act on the end of the text.
     */
    private void startKeyboard(String text, boolean visualEffects) throws Exception {
        h = new KeyboardHarness();
        h.prefs().edit().putBoolean("keyVisualEffects", visualEffects).commit();
        h.start();
        h.editText.setText(text);
        h.editText.setSelection(text.length());
    }

    @After
    public void close() {
        h.close();
    }

    /** Centre height of the row holding the key: 1 qwertyuiop, 2 asdfghjkl, 3 zxcvbnm. */
    private float rowY(String key) {
        // Index 1 of the centre is the y coordinate, so every key in a row gives the same height.
        return h.centre(h.key(key))[1];
    }

    /**
     * Eleven evenly spaced points with both ends included; for example, line(300, y, 40, y) steps
     * x by -26 through 300, 274, …, 40.
     */
    private static float[][] line(float x0, float y0, float x1, float y1) {
        float[][] stroke = new float[11][];
        for (int i = 0; i <= 10; i++) {
            stroke[i] = new float[]{x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10};
        }
        return stroke;
    }

    /** The named template drawn twice its size from 60,60. */
    private static float[][] template(String name) throws Exception {
        // Point order is kept, and both axes are doubled and shifted by 60.
        List<float[]> stroke = new ArrayList<>();
        for (PointF p : PointCloudRecognizerTest.readTemplates().get(name)) {
            stroke.add(new float[]{60 + 2 * p.x, 60 + 2 * p.y});
        }
        return stroke.toArray(new float[0][]);
    }

    @Test
    public void swipesAlongAndAcrossRowsRunTheirActions() throws Exception {
        startKeyboard("hello world", false);
        float row1 = rowY("q");
        // A leftward swipe along row 1 removes the last word "world" and leaves the space before
        // it.
        h.drag(line(300, row1, 40, row1));
        assertEquals("hello ", h.text());
        // An upward swipe from row 2 types an apostrophe, and a diagonal swipe from row 3 types a
        // slash; each is appended.
        h.drag(line(160, rowY("a"), 160, row1));
        assertEquals("hello '", h.text());
        h.drag(line(60, rowY("z"), 160, row1));
        assertEquals("hello '/", h.text());
        // a smile a fifth flatter, drawn leftwards over row 1, is a glyph and deletes no word
        List<float[]> smile = new ArrayList<>();
        for (PointF p : PointCloudRecognizerTest.readTemplates().get("smile")) {
            // Inserting at index 0 reverses the template's point order, and the y scale of 1.6
            // instead of 2 gives the flattening.
            smile.add(0, new float[]{60 + 2 * p.x, row1 - 20 + 1.6f * p.y});
        }
        h.drag(smile.toArray(new float[0][]));
        assertEquals("hello '/\uD83D\uDE42", h.text());
    }

    @Test
    public void drawnGlyphsAreTypedAndTheHeartPlaysTheThemeAnimation() throws Exception {
        startKeyboard("ab", true);
        View animation = h.find(R.id.special_animation);
        h.drag(template("c"));
        assertEquals("abc", h.text());
        // A glyph other than the heart leaves the animation view hidden.
        assertEquals(View.INVISIBLE, animation.getVisibility());
        h.drag(template("heart"));
        assertEquals("abc\u2764", h.text());
        assertEquals(View.VISIBLE, animation.getVisibility());
        // This advances the looper clock rather than real time, and the animation is hidden again
        // by the time it ends.
        h.idleFor(1500);
        assertEquals(View.INVISIBLE, animation.getVisibility());
        // held still before the lift: the hold timer sends the glyph, and the animation plays too
        h.drag(600, template("heart"));
        assertEquals("abc\u2764\u2764", h.text());
        assertEquals(View.VISIBLE, animation.getVisibility());
        h.idleFor(1500);
        assertEquals(View.INVISIBLE, animation.getVisibility());
        // the hold ends with its stroke, so the next glyph is typed
        h.drag(template("c"));
        assertEquals("abc\u2764\u2764c", h.text());
    }

    @Test
    public void anApostropheSwipedFirstAfterAnEqualsSignIsTypedAsIs() throws Exception {
        startKeyboard("x=", false);
        h.drag(line(160, rowY("a"), 160, rowY("q")));
        assertEquals("x='", h.text());
    }

    @Test
    public void touchesTheSystemCancelsTypeNothingAndTheNextTapTypes() throws Exception {
        startKeyboard("ab", false);
        // a key touch: the key grown on the touch is back to its size
        View p = h.key("p");
        // Down and cancel share one down time, so they form a single gesture.
        long down = SystemClock.uptimeMillis();
        h.dispatch(down, MotionEvent.ACTION_DOWN, h.centre(p)[0], h.centre(p)[1]);
        h.idleFor(200);
        h.dispatch(down, MotionEvent.ACTION_CANCEL, h.centre(p)[0], h.centre(p)[1]);
        h.idleFor(500);
        // A zero tolerance demands exactly scale 1 once the 500 ms have run.
        assertEquals(1f, p.getScaleX(), 0f);
        // a stroke
        float[][] stroke = line(40, rowY("a"), 280, rowY("a"));
        // The events are dispatched by hand instead of through drag, so the stroke can end with
        // ACTION_CANCEL instead of ACTION_UP.
        down = SystemClock.uptimeMillis();
        for (int i = 0; i < stroke.length; i++) {
            h.dispatch(down, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, stroke[i][0], stroke[i][1]);
            h.idleFor(20);
        }
        h.dispatch(down, MotionEvent.ACTION_CANCEL, 280, rowY("a"));
        // Real time has to pass for a timer thread; the following idle then runs anything that
        // thread posted to the main looper.
        Thread.sleep(600); // past the hold timer
        h.idle();
        assertEquals("ab", h.text());
        // a tap that wavers a pixel or two
        float[] dot = h.centre(h.key("."));
        down = SystemClock.uptimeMillis();
        h.dispatch(down, MotionEvent.ACTION_DOWN, dot[0], dot[1]);
        // The 2 px move between down and up still counts as a tap on the key.
        h.dispatch(down, MotionEvent.ACTION_MOVE, dot[0] + 2, dot[1]);
        h.dispatch(down, MotionEvent.ACTION_UP, dot[0] + 2, dot[1]);
        h.idle();
        assertEquals("ab.", h.text());
    }

    @Test
    public void aScribbleTypesNothing() throws Exception {
        startKeyboard("ab", false);
        // The fixed seed gives the same 40 points on every run, with x in 20 to 300 and y in 60 to
        // 260.
        Random random = new Random(3);
        float[][] scribble = new float[40][];
        for (int i = 0; i < scribble.length; i++) {
            scribble[i] = new float[]{20 + random.nextFloat() * 280, 60 + random.nextFloat() * 200};
        }
        h.drag(scribble);
        assertEquals("ab", h.text());
    }
}
