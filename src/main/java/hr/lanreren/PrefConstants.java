/*
 * Defines string names for settings, preference keys plus four skin state values. They are only
 * constants here; any lookup that goes through them uses exactly these strings, so changing a
 * value makes that code read or write under a different name than before.
 */
package hr.lanreren;

public class PrefConstants {

    /**
     * Most keys use a "key" prefix followed by the setting name.
     */
    public static final String PREF_LANGUAGE = "keyLanguage";
    public static final String PREF_TUTORIAL = "keyTutorial";
    public static final String PREF_WORD_SUGGESTION = "keyWordSuggestion";
    public static final String PREF_PREDICTION = "keyPrediction";
    public static final String PREF_VIBRATION = "keyVibration";
    public static final String PREF_SOUND = "keySound";
    public static final String PREF_THEME = "keyTheme";
    /**
     * These two use lowercase with an underscore, unlike the "key" style above.
     */
    public static final String PREF_ALL_SET = "all_set";
    public static final String PREF_EDU_SHOWN = "edu_shown";
    /**
     * Ends with a period and has a dotted form, unlike the other keys.
     */
    public static final String PREF_SKIN_ID = "hr.lanreren.skin.id.";
    /**
     * These four are plain words rather than key names, giving the states a skin can be in.
     */
    public static final String PREF_SKIN_NOT_OWNED = "Not Owned";
    public static final String PREF_SKIN_FREE = "Free";
    public static final String PREF_SKIN_OWNED = "Owned";
    public static final String PREF_SKIN_ACTIVE = "Active";
    public static final String PREF_ALL_EMOJI = "keyAsciiEmoji";
    public static final String PREF_LANDING_PAGE = "keyLandingPage";
    public static final String PREF_KEYBOARD_TYPE = "keyKeyboardType";
    public static final String PREF_LANGUAGE_ORDINALS = "keyLanguageOrdinals";
    public static final String PREF_ACTIVATION_FINISHED = "keyActivationFinished";
    public static final String PREF_HEADER_NOTIFICATION_ICON = "keyHeaderNotificationIcon";
    /**
     * Keys added in this style follow the "key" prefix pattern.
     */
    public static final String PREF_VISUAL_EFFECTS ="keyVisualEffects";
    public static final String PREF_FRAGMENT_SETTINGS ="keyFragmentSettings";
}
