/*
 * Walks the tutorial list to find the intent it starts for the glyph "o", then drives the preview
 * screen built from that intent. Before the screen is started only the hint shows; after 1.6
 * seconds of main-looper time the hint is gone and the glyph text and picture show. The test then
 * draws the "o" and "v" templates as touch strokes on the window's root view. It reads the latest
 * toast after each stroke, expecting "Correct!" for the shown glyph and "Wrong gesture! v" for the
 * other.
 */
package hr.lanreren.landing;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import hr.lanreren.R;
import hr.lanreren.activity.TutorialActivity;
import hr.lanreren.activity.TutorialItemPreviewActivity;

@RunWith(RobolectricTestRunner.class)
public class TutorialItemPreviewActivityTest {

    /** The "o" and "v" templates of assets/gestures/templates.txt. */
    private static final String O = "50,0 40,1 30,4 21,9 14,16 8,24 3,33 1,42 0,53 2,63 5,72 10,81 17,88 26,94 35,98 "
            + "45,100 55,100 65,98 74,94 83,88 90,81 95,72 98,63 100,53 99,42 97,33 92,24 86,16 79,9 70,4 60,1 50,0";
    /**
     * Each template is a run of space-separated x,y pairs on a 0 to 100 grid. O ends on its
     * starting point 50,0, while V runs from 0,0 down to 50,100 and back up to 100,0.
     */
    private static final String V = "0,0 6,12 12,25 19,38 25,50 31,62 38,75 44,88 50,100 56,88 62,75 69,62 75,50 81,38 "
            + "88,25 94,12 100,0";

    @Test
    public void hintThenGlyphAndPictureShow_aDrawnGlyphIsAnswered() throws Exception {
        Application app = Landing.fresh();
        TutorialActivity tutorial = Robolectric.buildActivity(TutorialActivity.class,
                new Intent(app, TutorialActivity.class)).setup().get();
        ListView list = (ListView) tutorial.findViewById(R.id.tutorial_listview);
        Intent intent = null;
        // Rows are built with getView rather than taken from the on-screen children, so the search
        // can reach rows that are not laid out. The loop ends only once a click starts an intent
        // whose glyphText is "o".
        for (int i = list.getHeaderViewsCount(); intent == null; i++) {
            View row = list.getAdapter().getView(i, null, list);
            for (int half : new int[] {R.id.tutorial_element_ll1, R.id.tutorial_element_ll2}) {
                row.findViewById(half).performClick();
                // getNextStartedActivity takes the intent off the queue it returns it from, so
                // each click's intent is read once and a half that starts nothing yields null.
                Intent started = shadowOf(tutorial).getNextStartedActivity();
                if (started != null && "o".equals(started.getStringExtra("glyphText"))) intent = started;
            }
        }

        // Only create() runs here, so the visibility checks that follow see what onCreate leaves
        // before the activity is started.
        ActivityController<TutorialItemPreviewActivity> controller =
                Robolectric.buildActivity(TutorialItemPreviewActivity.class, intent).create();
        TutorialItemPreviewActivity preview = controller.get();
        View glyph = preview.findViewById(R.id.preview_element_gyph);
        View picture = preview.findViewById(R.id.preview_element_imageview);
        assertEquals(View.GONE, glyph.getVisibility());
        assertEquals(View.GONE, picture.getVisibility());
        assertEquals(View.VISIBLE, preview.findViewById(R.id.tutorial_hint).getVisibility());

        controller.start().resume().visible();
        // Idling the main looper for 1600 ms runs the delayed posts due in that span; by then the
        // hint has given way to the glyph and the picture.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertEquals(View.GONE, preview.findViewById(R.id.tutorial_hint).getVisibility());
        assertEquals(View.VISIBLE, glyph.getVisibility());
        assertEquals("o", ((TextView) glyph).getText().toString());
        assertEquals(View.VISIBLE, picture.getVisibility());

        View root = preview.findViewById(R.id.preview_element_outside).getRootView();
        draw(root, O);
        assertEquals("Correct!", ShadowToast.getTextOfLatestToast());
        draw(root, V);
        assertEquals("Wrong gesture! v", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Replays a template as one stroke: the first point is ACTION_DOWN, the last ACTION_UP and
     * every one between ACTION_MOVE, 20 ms apart and all sharing the down time t. Each coordinate
     * is doubled and offset by (40,100), so 50,0 lands at (140,100) and 100,53 at (240,206).
     */
    private static void draw(View root, String template) {
        String[] points = template.split(" ");
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < points.length; i++) {
            String[] xy = points[i].split(",");
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == points.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, action,
                    40 + 2 * Float.parseFloat(xy[0]), 100 + 2 * Float.parseFloat(xy[1]), 0));
        }
    }
}
