/*
 * Wraps the app's default SharedPreferences behind a process-wide singleton that reads and writes
 * the keyboard's settings. init must run before instance(), which throws until then. getTheme
 * loads the chosen theme's JSON from assets. Keyboard selection reads
 * KeyboardGlobalState.keyboardTheme, so that theme must already be loaded and hold at least one
 * keyboard. Each setter applies its edit asynchronously with apply().
 */
package hr.lanreren.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import hr.lanreren.FlavorConfig;
import hr.lanreren.KeyboardGlobalState;
import hr.lanreren.enums.KeyboardType;
import hr.lanreren.enums.jsonconverters.KeyboardTypeConverter;
import hr.lanreren.model.Theme;
import hr.lanreren.utils.JsonUtils;

import java.util.HashSet;
import java.util.Set;

import ru.noties.debug.Debug;

public class PrefService {
    /**
     * Set only by init and never reset, so later init calls keep the first instance and ignore
     * their context.
     */
    private static PrefService prefService;
    private SharedPreferences preferences;
    private KeyboardTypeConverter keyboardTypeConverter;

    public Theme getTheme(Context context) {
        int themeId = preferences.getInt("keyTheme", -1);
        // -1 marks a missing preference; the flavor's default theme id is used in its place.
        if (themeId == -1) {
            Debug.e("Error parsing theme id from user pref. Switching to default theme.");
            themeId = FlavorConfig.instance().defaultThemeId();
        }

        // The id picks both the folder and the file name, for example id 3 loads
        // "3/theme/theme_3.json".
        Theme theme = JsonUtils.classFromAssetsFile(context.getAssets(),
                String.format("%d/theme/theme_%d.json", themeId, themeId),
                Theme.class
        );

        // A missing or unreadable theme is only logged, and null is returned to the caller.
        if (theme == null) {
            Debug.e("An error occurred while loading themes. Theme with id[%d] not found",
                    themeId
            );
        }

        return theme;
    }

    public void setTheme(int theme) {
        preferences.edit().putInt("keyTheme", theme).apply();
    }

    public String getThemeOwnershipStatus(String themeId) {
        // The key is the fixed prefix plus the theme id, for example "hr.lanreren.skin.id.7";
        // unknown ids report "Not Owned".
        return preferences.getString("hr.lanreren.skin.id.".concat(themeId), "Not Owned");
    }

    /**
     * Returns the theme keyboard whose type matches the stored type id, and the first keyboard
     * when none matches.
     */
    public Theme.Keyboard getSelectedKeyboard() {
        KeyboardType selectedKeyboardType
                = keyboardTypeConverter.getFromInt(getSelectedKeyboardTypeId());

        Theme.Keyboard selectedKeyboard = null;

        // Stops at the first match, so if two keyboards share a type, the earlier one wins.
        for(Theme.Keyboard keyboard: KeyboardGlobalState.keyboardTheme.keyboards) {
            if (keyboard.keyboardType == selectedKeyboardType) {
                selectedKeyboard = keyboard;
                break;
            }
        }

        if (selectedKeyboard == null) {
            // Throws if the loaded theme has no keyboards.
            selectedKeyboard = KeyboardGlobalState.keyboardTheme.keyboards.get(0);
        }

        return selectedKeyboard;
    }

    /**
     * The id is stored as a string and parsed here, so a stored non-numeric value makes
     * Integer.parseInt throw NumberFormatException.
     */
    public int getSelectedKeyboardTypeId() {
        // The default is the ordinal of the first keyboard's type; if that type's ordinal is 2, an
        // unset preference yields 2.
        Theme.Keyboard defaultKeyboard = KeyboardGlobalState.keyboardTheme.keyboards.get(0);

        return Integer.parseInt(
                preferences.getString(
                        "keyKeyboardType", String.valueOf(defaultKeyboard.keyboardType.ordinal())
                )
        );
    }

    public void setSelectedKeyboardTypeId(int selectedKeyboardTypeId) {
        preferences.edit().putString("keyKeyboardType", String.valueOf(selectedKeyboardTypeId)).apply();
    }

    public boolean isActivationFinished() {
        return preferences.getBoolean("keyActivationFinished", false);
    }

    public void updateLanguageSelectionPreference(Set<String> selectedLanguages) {
        preferences.edit().putStringSet("keyLanguage", selectedLanguages).apply();
    }

    public Set<String> getSelectedLanguages() {
        // Per the SharedPreferences contract, the returned set must not be modified by callers;
        // the default is a new empty set.
        return preferences.getStringSet("keyLanguage", new HashSet<String>());
    }

    public void updateSelectedLanguagesOrdinalsPreference(Set<String> selectedLanguagesOrdinals) {
        preferences.edit().putStringSet("keyLanguageOrdinals", selectedLanguagesOrdinals).apply();
    }
    public Set<String> getSelectedLanguagesOrdinals() {
        return preferences.getStringSet("keyLanguageOrdinals", new HashSet<String>());
    }




    public String getSelectedDictionaryCode() {
        // An empty string means no dictionary code is stored.
        return preferences.getString("keyWordSuggestion", "");
    }
    public void setSelectedDictionaryCode(String languageCode) {
        preferences.edit().putString("keyWordSuggestion", languageCode).apply();
    }

    /**
     * Two separate edits are applied one after the other, so each write is committed on its own.
     */
    public void setPrediction(boolean prediction) {
        preferences.edit().putString("keyWordSuggestion", "hr").apply();
        preferences.edit().putBoolean("keyPrediction", prediction).apply();
    }

    public boolean isPredictionEnabled() {
        return preferences.getBoolean("keyPrediction", false);
    }

    /**
     * Gives callers direct access to the same store for keys this class does not wrap.
     */
    public SharedPreferences getPreferences() {
        return preferences;
    }

    public boolean isVibrationOn() {
        // Vibration defaults to on and sound to off when never set.
        return preferences.getBoolean("keyVibration", true);
    }

    public boolean isSoundOn() {
        return preferences.getBoolean("keySound", false);
    }



    public static void init(Context context) {
        if (prefService == null) {
            prefService = new PrefService(context);
        }
    }
    /**
     * Throws RuntimeException until init has run at least once.
     */
    public static PrefService instance() {
        if (prefService == null) {
            throw new RuntimeException();
        }
        return prefService;
    }

    private PrefService(Context context) {
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
        this.keyboardTypeConverter = new KeyboardTypeConverter();
    }

    public void setAllSet(boolean allSet) {
        preferences.edit().putBoolean("all_set", allSet).apply();
    }

    public boolean isAllSet() { return preferences.getBoolean("all_set", false);
    }

    public void setSymbolsEduShown(boolean flag) {
        preferences.edit().putBoolean("edu_shown", flag).apply();
    }

    public boolean isSymbolsEduShown() {
        return preferences.getBoolean("edu_shown", false);
    }
}
