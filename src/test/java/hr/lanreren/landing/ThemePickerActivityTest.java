/*
 * Runs ThemePickerActivity from fresh preferences after billing's first answer has run on the main
 * looper. A free theme picked from the list is stored, set as the global keyboard theme and makes
 * the keyboard service build a new input view. A paid theme not owned leaves the preferences, the
 * theme and the row status as they were, and starts no activity.
 */
package hr.lanreren.landing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.util.HashMap;

import hr.lanreren.FreshPrefService;
import hr.lanreren.KeyboardGlobalState;
import hr.lanreren.R;
import hr.lanreren.activity.ThemePickerActivity;
import hr.lanreren.model.Theme;
import hr.lanreren.service.KeyboardService;

@RunWith(RobolectricTestRunner.class)
public class ThemePickerActivityTest {

    private Application app;
    private ThemePickerActivity activity;
    private ListView list;

    @Before
    public void setUp() throws Exception {
        app = Landing.fresh();
        // The main looper is idled before the activity is built, so it starts after billing has
        // answered.
        shadowOf(Looper.getMainLooper()).idle(); // billing has answered
        activity = Robolectric.buildActivity(ThemePickerActivity.class, new Intent(app, ThemePickerActivity.class)).setup().get();
        list = (ListView) activity.findViewById(R.id.themeListView);
    }

    @After
    public void tearDown() throws Exception {
        FreshPrefService.forget();
    }

    private int position(boolean paid) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Theme theme = (Theme) list.getAdapter().getItem(i);
            // Theme 17 is skipped because it is the active theme on fresh preferences. A theme is
            // paid when it has a productId. The first match is returned.
            if (theme.id != 17 && (theme.productId != null) == paid) return i;
        }
        throw new AssertionError("no such theme in themes.json");
    }

    private String status(int position) {
        // With a null convertView the adapter builds a new row, so the status reflects the current
        // state.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.skinStatusView)).getText().toString();
    }

    @Test
    public void pickingAFreeTheme_appliesItToTheKeyboard() {
        ServiceController<KeyboardService> keyboard = Robolectric.buildService(KeyboardService.class).create();
        // The first input view is kept to compare with the view built after the pick.
        View inputView = keyboard.get().onCreateInputView();
        int free = position(false);
        int id = ((Theme) list.getAdapter().getItem(free)).id;
        assertEquals("Free", status(free));

        list.performItemClick(null, free, id);
        // The preference stores the theme id, with -1 meaning nothing was written.
        assertEquals(id, PreferenceManager.getDefaultSharedPreferences(app).getInt("keyTheme", -1));
        assertEquals(id, KeyboardGlobalState.keyboardTheme.id);
        assertNotSame(inputView, keyboard.get().onCreateInputView()); // ReloadEvent 0 rebuilt the keyboard
        // The picked row now shows as Active.
        assertEquals("Active", status(free));
        keyboard.destroy();
    }

    @Test
    public void pickingAPaidThemeNotOwned_goesToBillingWhichLeavesAllAsItWas() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(app);
        // Copied because getAll's map must not change along with the preferences.
        HashMap<String, ?> before = new HashMap<>(preferences.getAll());
        int paid = position(true);
        assertEquals("Not Owned", status(paid));

        list.performItemClick(null, paid, list.getAdapter().getItemId(paid));
        shadowOf(Looper.getMainLooper()).idle();
        // Comparing the whole map proves that no key was added, changed or removed.
        assertEquals(before, new HashMap<>(preferences.getAll()));
        assertEquals(17, KeyboardGlobalState.keyboardTheme.id);
        assertEquals("Not Owned", status(paid));
        // Nothing was started, so billing opened no screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
