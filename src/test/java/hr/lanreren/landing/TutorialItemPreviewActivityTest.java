package hr.lanreren.landing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import hr.lanreren.R;
import hr.lanreren.activity.TutorialActivity;
import hr.lanreren.activity.TutorialItemPreviewActivity;
import hr.lanreren.gesturedetector.PointCloudLibrary;
import hr.lanreren.utils.TouchUtils;

@RunWith(RobolectricTestRunner.class)
public class TutorialItemPreviewActivityTest {

    /** The "smile" template of assets/gestures/templates.txt, drawn twice its size. */
    private static final int[] SMILE = {0,0, 0,3, 2,7, 4,10, 7,13, 11,16, 16,18, 21,20, 27,22, 33,24, 40,24, 47,25,
            53,25, 60,24, 67,24, 73,22, 79,20, 84,18, 89,16, 93,13, 96,10, 98,7, 100,3, 100,0};

    @Test
    public void hintThenGlyphAndPictureShow_aDrawnGestureIsRecognised() throws Exception {
        Application app = Landing.fresh();
        TutorialActivity tutorial = Robolectric.buildActivity(TutorialActivity.class,
                new Intent(app, TutorialActivity.class)).setup().get();
        ListView list = (ListView) tutorial.findViewById(R.id.tutorial_listview);
        list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.tutorial_element_ll1).performClick();
        Intent intent = shadowOf(tutorial).getNextStartedActivity();

        ActivityController<TutorialItemPreviewActivity> controller =
                Robolectric.buildActivity(TutorialItemPreviewActivity.class, intent).create();
        TutorialItemPreviewActivity preview = controller.get();
        View glyph = preview.findViewById(R.id.preview_element_gyph);
        View picture = preview.findViewById(R.id.preview_element_imageview);
        assertEquals(View.GONE, glyph.getVisibility());
        assertEquals(View.GONE, picture.getVisibility());
        assertEquals(View.VISIBLE, preview.findViewById(R.id.tutorial_hint).getVisibility());

        controller.start().resume().visible();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertEquals(View.GONE, preview.findViewById(R.id.tutorial_hint).getVisibility());
        assertEquals(View.VISIBLE, glyph.getVisibility());
        assertEquals(intent.getStringExtra("glyphText"), ((TextView) glyph).getText().toString());
        assertEquals(View.VISIBLE, picture.getVisibility());

        ShadowLog.clear();
        View root = preview.findViewById(R.id.preview_element_outside).getRootView();
        List<MotionEvent> stroke = new ArrayList<>();
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < SMILE.length; i += 2) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == SMILE.length - 2 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            stroke.add(MotionEvent.obtain(t, t + 10 * i, action, 40 + 2 * SMILE[i], 100 + 2 * SMILE[i + 1], 0));
            root.dispatchTouchEvent(stroke.get(stroke.size() - 1));
        }
        assertEquals("smile", PointCloudLibrary.getPointCloudLibrary(app)
                .recognize(TouchUtils.motionEventsToPointCloudGesture(stroke, 0)).getName());
        // the preview logs each recognition, and an error when the score is too low
        int recognised = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if ("TutorialItemPreviewActivity".equals(item.msg)) {
                assertEquals(Log.DEBUG, item.type);
                recognised++;
            }
        }
        assertEquals(1, recognised);
    }
}
