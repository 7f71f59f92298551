package hr.lanreren.landing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;
import java.util.List;

import hr.lanreren.FreshPrefService;
import hr.lanreren.KeyboardGlobalState;
import hr.lanreren.fragment.SettingsFragment;
import hr.lanreren.service.KeyboardService;
import hr.lanreren.service.PrefService;

/**
 * Robolectric keeps static fields from one test to the next while each test gets a new application:
 * this starts PrefService and the theme over on the current one, as a fresh process would.
 */
final class Landing {
    static Application fresh() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FreshPrefService.reset();
        KeyboardGlobalState.keyboardTheme = PrefService.instance().getTheme(app);
        Field clicks = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.set(null, true); // a click of an earlier test may still hold the debounce
        KeyboardGlobalState.isVisualEffectEnabled = false;
        KeyboardGlobalState.dictionary = null;
        KeyboardGlobalState.glyphList = null;
        return app;
    }


    /** The input method enabled and chosen, and activation finished. */
    static void activate(Application app) {
        List<InputMethodInfo> ours = Collections.singletonList(
                new InputMethodInfo(app.getPackageName(), KeyboardService.class.getName(), "keyboard", null));
        InputMethodManager imm = (InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE);
        shadowOf(imm).setInputMethodInfoList(ours);
        shadowOf(imm).setEnabledInputMethodInfoList(ours);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD,
                new ComponentName(app, KeyboardService.class).flattenToShortString());
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("keyActivationFinished", true).apply();
    }

    /** Taps the drawer's row for this preference key, as a finger on the list would. */
    static void tapPreference(SettingsFragment fragment, String key) {
        ListView list = (ListView) fragment.getView().findViewById(android.R.id.list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (key.equals(((android.preference.Preference) list.getAdapter().getItem(i)).getKey())) {
                list.performItemClick(null, i, list.getAdapter().getItemId(i));
                return;
            }
        }
        throw new AssertionError("no preference " + key);
    }

    /** Lets a sliding drawer run to its end: frames pass and the window is drawn, as on screen. */
    static void settle(View anyView) {
        View root = anyView.getRootView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        for (int frame = 0; frame < 40; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            root.draw(canvas);
        }
    }
}
