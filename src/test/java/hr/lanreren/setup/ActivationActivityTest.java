/*
 * Drives the three-step activation screen from each input-method state it can start in: not
 * enabled, enabled but not the default, and enabled and chosen. The option text in
 * landing_options_holder and the step images show which step the screen is on. The enabled state
 * is made by giving the InputMethodManager shadow a list holding only this app's KeyboardService.
 * The chosen state also writes that service as Settings.Secure.DEFAULT_INPUT_METHOD. Each test
 * starts after FreshPrefService.reset().
 */
package hr.lanreren.setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

import hr.lanreren.FreshPrefService;
import hr.lanreren.KeyboardGlobalState;
import hr.lanreren.R;
import hr.lanreren.activity.ActivationActivity;
import hr.lanreren.activity.SettingsActivity;
import hr.lanreren.service.KeyboardService;
import hr.lanreren.service.PrefService;

@RunWith(RobolectricTestRunner.class)
public class ActivationActivityTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        FreshPrefService.reset();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * The same one-item list serves as both the installed and the enabled input methods, so the
     * app's KeyboardService is the only method the screen can find.
     */
    private void enableInputMethod() {
        List<InputMethodInfo> ours = Collections.singletonList(
                new InputMethodInfo(app.getPackageName(), KeyboardService.class.getName(), "keyboard", null));
        InputMethodManager imm = (InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE);
        shadowOf(imm).setInputMethodInfoList(ours);
        shadowOf(imm).setEnabledInputMethodInfoList(ours);
    }

    private ActivationActivity start() {
        return Robolectric.buildActivity(ActivationActivity.class, new Intent(app, ActivationActivity.class))
                .setup().get();
    }

    /**
     * Takes the first child of landing_options_holder as a TextView; the tests compare its text
     * with the option string expected for the current step.
     */
    private static CharSequence shownOption(ActivationActivity activity) {
        return ((TextView) ((FrameLayout) activity.findViewById(R.id.landing_options_holder)).getChildAt(0)).getText();
    }

    @Test
    public void notEnabled_dialogOpensInputSettingsAndPollsUntilEnabled() {
        ActivationActivity activity = start();
        assertEquals(app.getString(R.string.activation_option_enable_input_method), shownOption(activity));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.activation_step_passed_img1).getVisibility());

        // Step 1 opens a dialog whose OK button both dismisses it and starts the system
        // input-method settings, as the next two asserts check.
        activity.findViewById(R.id.step1).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.all_set_dialog_ok).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        // After 500 ms with the method still not enabled, nothing new has been started. Once it is
        // enabled, a further 150 ms is enough for the screen to notice and start
        // ActivationActivity again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertNull(shadowOf(activity).getNextStartedActivity()); // still polling
        enableInputMethod();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        Intent back = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivationActivity.class.getName(), back.getComponent().getClassName());
    }

    @Test
    public void enabledNotChosen_offersThePicker() {
        enableInputMethod();
        // setup() runs create through resume, so the first instance has registered its receiver
        // before recreate() destroys it and builds the replacement.
        ActivityController<ActivationActivity> controller = Robolectric.buildActivity(ActivationActivity.class,
                new Intent(app, ActivationActivity.class)).setup();
        // a rotation leaves one receiver of input method changes, the new screen's
        controller.recreate();
        assertEquals(1, shadowOf(app).getRegisteredReceivers().stream()
                .filter(r -> r.broadcastReceiver.getClass().getName().endsWith("InputMethodChangeReceiver")).count());
        ActivationActivity activity = controller.get();
        assertEquals(app.getString(R.string.activation_option_choose_input_method), shownOption(activity));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.activation_step_passed_img1).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.activation_step_passed_img2).getVisibility());
        assertTrue(activity.findViewById(R.id.step2).isSelected());
        assertTrue(activity.findViewById(R.id.step2).isClickable());
        assertFalse(activity.findViewById(R.id.step3).isClickable());
    }

    @Test
    public void chosen_finishStoresActivationAndOpensSettingsForTheVideo() {
        enableInputMethod();
        // The value is the component in package/class form, the form in which the platform stores
        // the default input method, so the screen treats this app's keyboard as chosen.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD,
                app.getPackageName() + "/" + KeyboardService.class.getName());
        ActivationActivity activity = start();
        assertEquals(app.getString(R.string.activation_option_language), shownOption(activity));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.activation_step_passed_img2).getVisibility());
        // Reaching step 3 has already stored the theme's default language among the selected
        // languages, before any click.
        assertTrue(PrefService.instance().getSelectedLanguages().contains(KeyboardGlobalState.keyboardTheme.defaultLanguage));

        activity.findViewById(R.id.step3).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife's click debounce is re-armed on the looper
        // The step 3 click stores keyActivationFinished as true, starts SettingsActivity with the
        // actionGoToVideo action, and finishes this screen.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("keyActivationFinished", false));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("actionGoToVideo", next.getAction());
        assertTrue(activity.isFinishing());
    }
}
