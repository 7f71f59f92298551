/*
 * Checks the layout chooser opened from the settings screen. Picking the second image stores
 * QWERTZ_WIDE as the selected keyboard type and updates the layout summary, and the keyboard held
 * by KeyboardHarness then shows the wide layout. Picking the first image brings the normal layout
 * back. Each layout is told apart by key geometry as well as by the stored value.
 */
package hr.lanreren.setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import hr.lanreren.R;
import hr.lanreren.activity.SettingsActivity;
import hr.lanreren.enums.KeyboardType;
import hr.lanreren.fragment.LayoutChooseDialogFragment;
import hr.lanreren.keyboard.KeyboardHarness;
import hr.lanreren.service.PrefService;

@RunWith(RobolectricTestRunner.class)
public class LayoutChooseDialogFragmentTest {

    /**
     * One harness per test instance; tearDown closes it after each test, including a failed one.
     */
    private final KeyboardHarness keyboard = new KeyboardHarness();

    @After
    public void tearDown() {
        keyboard.close();
    }

    /**
     * Opens the chooser and clicks the given image, idling the main looper after each step so that
     * the fragment transaction and the click's effects have run before anything is read. The
     * chooser is taken as the manager's first fragment, and the class check confirms it.
     */
    private void choose(SettingsActivity activity, int image) {
        activity.findViewById(R.id.activity_settings_layout_chooser_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment chooser = activity.getSupportFragmentManager().getFragments().get(0);
        assertEquals(LayoutChooseDialogFragment.class, chooser.getClass());
        chooser.getView().findViewById(image).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        keyboard.startInput(); // back at the editor
    }

    @Test
    public void pickingWideStoresTheWideKeyboardType_theNextEditorShowsIt() {
        Application app = RuntimeEnvironment.getApplication();
        PrefService.instance().setSelectedKeyboardTypeId(KeyboardType.QWERTZ_NORMAL.ordinal());
        keyboard.start();
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class,
                new Intent(app, SettingsActivity.class)).setup().get();

        choose(activity, R.id.dialog_fragment_choose_layout_image2);
        assertEquals(KeyboardType.QWERTZ_WIDE.ordinal(), PrefService.instance().getSelectedKeyboardTypeId());
        assertEquals(app.getString(R.string.settings_layout_chooser_summary, app.getString(R.string.layout_wide)),
                ((TextView) activity.findViewById(R.id.activity_settings_normal_wide_layout_sumary)).getText().toString());
        // QWERTZ letters; the bottom letter row holds letters alone, wider than the row above
        assertSame(keyboard.key("q").getParent(), keyboard.key("z").getParent());
        // With the wide layout the bottom row's y is wider than the home row's a; after switching
        // back to the normal layout the comparison flips.
        assertTrue(keyboard.key("y").getWidth() > keyboard.key("a").getWidth());

        choose(activity, R.id.dialog_fragment_choose_layout_image1);
        assertSame(keyboard.key("q").getParent(), keyboard.key("z").getParent());
        assertTrue(keyboard.key("y").getWidth() < keyboard.key("a").getWidth());
    }
}
