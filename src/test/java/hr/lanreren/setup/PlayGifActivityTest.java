package hr.lanreren.setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import hr.lanreren.R;
import hr.lanreren.activity.DefaultLandingPageActivity;
import hr.lanreren.activity.PlayGifActivity;
import hr.lanreren.view.GifDrawableWrapper;

@RunWith(RobolectricTestRunner.class)
public class PlayGifActivityTest {

    @Test
    public void tutorialGifPlaysAndFinishOpensTheLandingPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PlayGifActivity activity = Robolectric.buildActivity(PlayGifActivity.class,
                new Intent(app, PlayGifActivity.class)).setup().get();
        ImageView gifView = activity.findViewById(R.id.GifImageView);
        // Robolectric adds the window without telling it that it is shown; do as the window manager does
        ReflectionHelpers.callInstanceMethod(gifView.getViewRootImpl(), "dispatchAppVisibility",
                ReflectionHelpers.ClassParameter.from(boolean.class, true));

        // Glide decodes on its own threads and hands the drawable over on the main looper; it may come
        // before the window is shown, and then plays from the moment that the window is
        long deadline = System.currentTimeMillis() + 10000;
        while (!(gifView.getDrawable() instanceof GifDrawableWrapper && gifView.getWindowVisibility() == View.VISIBLE)
                && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        GifDrawableWrapper gif = (GifDrawableWrapper) gifView.getDrawable();
        assertTrue(gif.isRunning());

        activity.findViewById(R.id.finish_gif).performClick();
        assertEquals(DefaultLandingPageActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
