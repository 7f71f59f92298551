package hr.lanreren.setup;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import hr.lanreren.FreshPrefService;
import hr.lanreren.R;
import hr.lanreren.activity.SettingsActivity;
import hr.lanreren.enums.KeyboardType;
import hr.lanreren.fragment.LayoutChooseDialogFragment;
import hr.lanreren.service.PrefService;

@RunWith(RobolectricTestRunner.class)
public class LayoutChooseDialogFragmentTest {

    @Before
    public void setUp() throws Exception {
        FreshPrefService.reset();
    }

    @Test
    public void pickingWideStoresTheWideKeyboardType() {
        Application app = RuntimeEnvironment.getApplication();
        PrefService.instance().setSelectedKeyboardTypeId(KeyboardType.QWERTY_NORMAL.ordinal());
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class,
                new Intent(app, SettingsActivity.class)).setup().get();

        activity.findViewById(R.id.activity_settings_layout_chooser_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment chooser = activity.getSupportFragmentManager().getFragments().get(0);
        assertEquals(LayoutChooseDialogFragment.class, chooser.getClass());
        chooser.getView().findViewById(R.id.dialog_fragment_choose_layout_image2).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(KeyboardType.QWERTY_WIDE.ordinal(), PrefService.instance().getSelectedKeyboardTypeId());
        assertEquals(app.getString(R.string.settings_layout_chooser_summary, app.getString(R.string.layout_wide)),
                ((TextView) activity.findViewById(R.id.activity_settings_normal_wide_layout_sumary)).getText().toString());
    }
}
