/*
 * Checks that the settings screen stores each choice and that the running keyboard acts on it.
 * With prediction turned on, a typed word shows suggestions. Choosing a language stores it with
 * its keyboard type ordinal and delivers one ReloadEvent with id 3 on the keyboard bus, on which
 * the test registers itself. Finishing a screen opened with actionGoToVideo starts
 * PlayGifActivity, sets result code 10900 and finishes the screen.
 */
package hr.lanreren.setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.squareup.otto.Subscribe;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import hr.lanreren.R;
import hr.lanreren.activity.PlayGifActivity;
import hr.lanreren.activity.SettingsActivity;
import hr.lanreren.adapter.ReloadEvent;
import hr.lanreren.application.IzzyApplication;
import hr.lanreren.enums.KeyboardType;
import hr.lanreren.keyboard.KeyboardHarness;
import hr.lanreren.service.PrefService;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    /**
     * Ids of the ReloadEvents delivered to onReload, in arrival order; the whole list is asserted,
     * so an extra or missing event fails the test.
     */
    private final List<Integer> reloadEvents = new ArrayList<>();

    /**
     * The Otto bus calls this for each ReloadEvent posted after the test registers itself on the
     * keyboard bus.
     */
    @Subscribe
    public void onReload(ReloadEvent event) {
        reloadEvents.add(event.eventId);
    }

    private final KeyboardHarness keyboard = new KeyboardHarness();

    @After
    public void tearDown() {
        keyboard.close();
    }

    @Test
    public void choicesAreStoredAndReachTheRunningKeyboard_finishGoesToTheVideo() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ((IzzyApplication) app).getKeyboardBus().register(this);
        keyboard.start();
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class,
                new Intent(app, SettingsActivity.class).setAction("actionGoToVideo")).setup().get();
        PrefService prefs = PrefService.instance();

        activity.findViewById(R.id.activity_settings_prediction_switch).performClick();
        assertTrue(prefs.isPredictionEnabled());
        // back at the editor, a word typed on the running keyboard gets its suggestion row
        keyboard.startInput();
        keyboard.tap(keyboard.key("d"), keyboard.key("o"));
        keyboard.waitFor(() -> keyboard.find(R.id.wordsSuggestionLayout) != null
                && ((ViewGroup) keyboard.find(R.id.wordsSuggestionLayout)).getChildCount() > 0);

        // languages.json lists "hr" first: a latin language, typed on QWERTY_NORMAL
        activity.findViewById(R.id.activity_settings_select_language_layout).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Item 0 is the first language in languages.json, and the positive button commits the
        // choice. The idle then runs what the click posted before the stored values and the
        // recorded events are read.
        shadowOf(dialog).clickOnItem(0);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singleton("hr"), new HashSet<>(prefs.getSelectedLanguages()));
        assertEquals(Collections.singleton(String.valueOf(KeyboardType.QWERTY_NORMAL.ordinal())),
                new HashSet<>(prefs.getSelectedLanguagesOrdinals()));
        assertEquals(Collections.singletonList(3), reloadEvents);

        activity.findViewById(R.id.activity_settings_finish).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife's click debounce is re-armed on the looper
        assertEquals(PlayGifActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The result code is the one the screen set before finishing, read back from the
        // activity's shadow.
        assertEquals(10900, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }
}
