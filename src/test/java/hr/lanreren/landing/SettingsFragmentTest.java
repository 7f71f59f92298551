/*
 * Runs the SettingsFragment inside DefaultLandingPageActivity after a fresh, activated setup. It
 * checks that the theme summary starts at the default, that tapping the visual-effects toggle
 * stores it and sets the keyboard's global flag, and that the tutorial and theme entries open
 * their screens.
 */
package hr.lanreren.landing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.preference.PreferenceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import hr.lanreren.FreshPrefService;
import hr.lanreren.KeyboardGlobalState;
import hr.lanreren.R;
import hr.lanreren.activity.DefaultLandingPageActivity;
import hr.lanreren.activity.ThemePickerActivity;
import hr.lanreren.activity.TutorialActivity;
import hr.lanreren.fragment.SettingsFragment;

@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = Landing.fresh();
        Landing.activate(app);
    }

    @After
    public void tearDown() throws Exception {
        FreshPrefService.forget();
    }

    @Test
    public void togglesAreStoredAndReachTheKeyboard_entriesOpenTheirScreens() {
        DefaultLandingPageActivity activity = Robolectric.buildActivity(DefaultLandingPageActivity.class,
                new Intent(app, DefaultLandingPageActivity.class)).setup().get();
        SettingsFragment fragment = (SettingsFragment) activity.getFragmentManager().findFragmentById(R.id.containerView);
        // Fresh preferences give the default theme's name.
        assertEquals("Red and White", fragment.findPreference("keyTheme").getSummary());

        // Landing.fresh clears the flag, so it can only become true through the tap below.
        assertFalse(KeyboardGlobalState.isVisualEffectEnabled);
        Landing.tapPreference(fragment, "keyVisualEffects");
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("keyVisualEffects", false));
        // The tap must both write the preference and update the flag the keyboard reads.
        assertTrue(KeyboardGlobalState.isVisualEffectEnabled);

        Landing.tapPreference(fragment, "keyTutorial");
        assertEquals(TutorialActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        Landing.tapPreference(fragment, "keyTheme");
        // Each tap queues its own activity, so each check reads the next one in order.
        assertEquals(ThemePickerActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
