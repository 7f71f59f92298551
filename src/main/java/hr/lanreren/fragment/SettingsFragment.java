/*
 * Builds the drawer from R.xml.fragment_settings_menu and calls update() on create and on each
 * resume to copy stored values into checkboxes and summaries. While resumed, it listens for
 * SharedPreferences changes and passes visual effects, ASCII emoji and prediction changes on to
 * KeyboardService. Clicks on the settings, theme and tutorial entries open their activities, and
 * changes those screens make are shown by update() when the drawer resumes.
 */
package hr.lanreren.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;

import hr.lanreren.FlavorConfig;
import hr.lanreren.R;
import hr.lanreren.activity.SettingsActivity;
import hr.lanreren.activity.ThemePickerActivity;
import hr.lanreren.activity.TutorialActivity;
import hr.lanreren.adapter.ReloadEvent;
import hr.lanreren.application.IzzyApplication;
import hr.lanreren.service.KeyboardService;
import hr.lanreren.service.PrefService;
import hr.lanreren.utils.ThemeUtils;

/**
 * The settings drawer: the keyboard's switches and the entries that open the other screens. A
 * switch the running keyboard reads only on load is handed to it as soon as it changes.
 */
public class SettingsFragment extends PreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.fragment_settings_menu);
        update();
    }

    @Override
    public void onResume() {
        super.onResume();
        update();
        // The fragment listens only while resumed; changes made while it was paused are picked up
        // by the update() call above instead.
        getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onPause() {
        // The listener is removed before super.onPause, mirroring its registration after
        // super.onResume.
        getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
        super.onPause();
    }

    /**
     * Re-reads what other screens may have changed: the switches, the active theme and the
     * selected keyboard.
     */
    public void update() {
        PreferenceScreen screen = getPreferenceScreen();
        SharedPreferences preferences = screen.getSharedPreferences();
        // Only direct children of the screen are walked, so a checkbox nested inside a category is
        // not refreshed here.
        for (int i = 0; i < screen.getPreferenceCount(); i++) {
            if (screen.getPreference(i) instanceof CheckBoxPreference) {
                CheckBoxPreference checkBox = (CheckBoxPreference) screen.getPreference(i);
                // The stored boolean wins, and the checkbox's current state is used only when the
                // key has never been stored.
                checkBox.setChecked(preferences.getBoolean(checkBox.getKey(), checkBox.isChecked()));
            }
        }
        // The theme summary comes from the stored theme id, falling back to the flavor's default
        // id when none is stored.
        findPreference("keyTheme").setSummary(ThemeUtils.findThemeNameById(getActivity(),
                preferences.getInt("keyTheme", FlavorConfig.instance().defaultThemeId())));
        // The summary is the name resource of the keyboard type that PrefService reports as
        // selected.
        findPreference("keyFragmentSettings").setSummary(PrefService.instance().getSelectedKeyboard().keyboardType.nameRes());
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
        // The literal is compared first, so a null key falls through every branch, and keys not
        // listed here are ignored.
        if ("keyVisualEffects".equals(key)) {
            KeyboardService.updateVisualEffectsStatus(getActivity());
        } else if ("keyAsciiEmoji".equals(key)) {
            KeyboardService.updateGlyphList(getActivity());
            // The emoji strips are built with the keyboards, so those are rebuilt.
            KeyboardService.loadThemeAndViews(getActivity().getApplicationContext());
            ((IzzyApplication) getActivity().getApplication()).getKeyboardBus().post(new ReloadEvent(0));
        } else if ("keyPrediction".equals(key)) {
            // The value is copied into PrefService before the dictionary is reloaded, as the
            // settings screen's prediction switch does.
            PrefService.instance().setPrediction(preferences.getBoolean(key, false));
            KeyboardService.updateDictionary(getActivity());
        }
    }

    @Override
    public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
        switch (preference.getKey()) {
            case "keyFragmentSettings":
                // The activity gets the result, and closes the drawer for 20900.
                getActivity().startActivityForResult(new Intent(getActivity(), SettingsActivity.class), 20900);
                return true;
            case "keyTheme":
                // This is a plain start with no result, unlike the settings entry above.
                startActivity(new Intent(getActivity(), ThemePickerActivity.class));
                return true;
            case "keyTutorial":
                startActivity(new Intent(getActivity(), TutorialActivity.class));
                return true;
            default:
                // Keys not handled here get the default preference click handling.
                return super.onPreferenceTreeClick(preferenceScreen, preference);
        }
    }
}
