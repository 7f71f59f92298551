/*
 * Each chooser here writes its choice to PrefService, then has the keyboard pick it up through
 * KeyboardService or a ReloadEvent posted on the application's bus, and finally calls
 * updateSummaries so the rows show what is now stored. The language, layout and dictionary
 * choosers are plain AlertDialogs built from asset JSON or from the loaded theme. The normal/wide
 * chooser is a dialog fragment, and its closing is caught by the fragment lifecycle callback set
 * up in onCreate. Summaries are read back from PrefService, never from the dialogs.
 */
package hr.lanreren.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import hr.lanreren.KeyboardGlobalState;
import hr.lanreren.R;
import hr.lanreren.adapter.ReloadEvent;
import hr.lanreren.application.IzzyApplication;
import hr.lanreren.enums.KeyboardType;
import hr.lanreren.fragment.LayoutChooseDialogFragment;
import hr.lanreren.model.Dictionary;
import hr.lanreren.model.Language;
import hr.lanreren.model.Theme;
import hr.lanreren.service.KeyboardService;
import hr.lanreren.service.PrefService;
import hr.lanreren.utils.JsonUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * Language, keyboard layout, dictionary, normal/wide layout and prediction settings. Started with
 * action "actionGoToVideo" from the activation, its finish goes on to the tutorial video.
 */
public class SettingsActivity extends AppCompatActivity {

    /**
     * A language code made of digits is itself a KeyboardType ordinal (a keyboard of its own);
     * every other code is typed on QWERTY_NORMAL.
     */
    static final Pattern CONTAINS_NUMBER = Pattern.compile("\\d+");

    /**
     * These summary rows are filled only by updateSummaries. ButterKnife.bind sets these fields,
     * so they stay null until onCreate has bound them.
     */
    @BindView(R.id.activity_settings_keyboard_layout_sumary) TextView mKeyboardLayoutSummary;
    @BindView(R.id.activity_settings_normal_wide_layout_sumary) TextView mNormalWideLayoutSummary;
    @BindView(R.id.activity_settings_language_summary) TextView mLanguageSummary;
    @BindView(R.id.activity_settings_dictionary_summary) TextView mDictionarySummary;
    /**
     * Toggling this switch calls onPredictionSwitch through the OnCheckedChanged binding.
     */
    @BindView(R.id.activity_settings_prediction_switch) Switch mPredictionSwitch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViewById and ButterKnife.bind below, because both look
        // views up in it.
        setContentView(R.layout.activity_settings);
        // Set before binding, so showing the stored value does not call onPredictionSwitch.
        ((Switch) findViewById(R.id.activity_settings_prediction_switch))
                .setChecked(PrefService.instance().isPredictionEnabled());
        ButterKnife.bind(this);
        // The layout chooser stores its choice itself; once it closes, the keyboard loads the
        // stored type and the summary is refreshed.
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            // The callback is registered with recursive false, so only fragments added directly to
            // this activity's manager fire it. The teardown of any such fragment's view reloads
            // the keyboard and the summaries, not just the layout chooser's.
            @Override
            public void onFragmentViewDestroyed(FragmentManager fm, Fragment f) {
                KeyboardService.loadThemeAndViews(getApplicationContext());
                updateSummaries();
            }
        }, false);
        // This is the first fill of the summaries, and it comes after binding so the TextView
        // fields are set.
        updateSummaries();
    }

    private void updateSummaries() {
        final PrefService prefService = PrefService.instance();
        // The stored keyboard type id is used as an index into KeyboardType.values(), so it must
        // be a valid ordinal or this line throws.
        final KeyboardType keyboardType = KeyboardType.values()[prefService.getSelectedKeyboardTypeId()];
        mKeyboardLayoutSummary.setText(getString(R.string.settings_keyboard_layout_summary, getString(keyboardType.nameRes())));
        // Normal or wide is read from the enum constant's name: a name containing
        // LayoutChooseDialogFragment.NORMAL shows as normal, and any other shows as wide.
        mNormalWideLayoutSummary.setText(getString(R.string.settings_layout_chooser_summary, getString(
                keyboardType.name().contains(LayoutChooseDialogFragment.NORMAL) ? R.string.layout_normal : R.string.layout_wide)));
        final List<String> languageNames = new ArrayList<>();
        // Names follow the iteration order of the stored set; an empty set leaves the joined list
        // empty.
        for (String code : prefService.getSelectedLanguages()) {
            languageNames.add(languageName(code));
        }
        mLanguageSummary.setText(getString(R.string.settings_language_summary, android.text.TextUtils.join(", ", languageNames)));
        // The dictionary is shown by its raw code, the same string the dictionary chooser offers.
        mDictionarySummary.setText(getString(R.string.settings_dictionary_summary, prefService.getSelectedDictionaryCode()));
    }

    private String languageName(String code) {
        // matches() needs the whole code to be digits, so "12" is read as ordinal 12 and shows
        // that keyboard type's name. A code such as "en" goes to Locale and shows "English" on an
        // English device. A digit code past the enum's end throws.
        return CONTAINS_NUMBER.matcher(code).matches()
                ? getString(KeyboardType.values()[Integer.parseInt(code)].nameRes())
                : new Locale(code).getDisplayLanguage();
    }

    @OnCheckedChanged(R.id.activity_settings_prediction_switch)
    void onPredictionSwitch(boolean checked) {
        // This follows the same sequence as the drawer's keyPrediction handler: store the value,
        // then reload the dictionary.
        PrefService.instance().setPrediction(checked);
        KeyboardService.updateDictionary(this);
        updateSummaries();
    }

    @OnClick(R.id.activity_settings_finish)
    void onFinishClick() {
        // Only when the activity was started with the actionGoToVideo action does finishing open
        // PlayGifActivity and hand the caller result code 10900. Started any other way, it just
        // closes with the result left as it was.
        if ("actionGoToVideo".equals(getIntent().getAction())) {
            startActivity(new Intent(this, PlayGifActivity.class));
            setResult(10900);
        }
        finish();
    }

    /**
     * Several languages may be chosen. Their ordinals are the keyboards the keyboard switches
     * between; with one language its keyboard becomes the selected one.
     */
    @OnClick(R.id.activity_settings_select_language_layout)
    void onSelectLanguageClick() {
        // Languages are re-read from the asset file each time the dialog opens, so the list
        // follows that file's order.
        final List<Language> languages =
                JsonUtils.listFromAssetsFile(getAssets(), "localization/languages.json", Language.class);
        final Set<String> selected = PrefService.instance().getSelectedLanguages();
        final String[] names = new String[languages.size()];
        // The array is pre-checked from the stored selection, and the item listener edits this
        // same array. It is read only when OK is pressed, so closing the dialog any other way
        // stores nothing.
        final boolean[] checked = new boolean[names.length];
        for (int i = 0; i < names.length; i++) {
            names[i] = languageName(languages.get(i).code);
            checked[i] = selected.contains(languages.get(i).code);
        }
        new AlertDialog.Builder(this)
                .setMultiChoiceItems(names, checked, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        checked[which] = isChecked;
                    }
                })
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        final Set<String> selectedLanguages = new HashSet<>();
                        // These are sets, so several languages typed on QWERTY_NORMAL collapse
                        // into one keyboard. Checking "en" and "hr" stores the languages {en, hr}
                        // but only one ordinal, that of QWERTY_NORMAL. A digit code such as "6"
                        // adds itself as a further ordinal.
                        final Set<String> selectedLanguagesOrdinals = new HashSet<>();
                        for (int i = 0; i < checked.length; i++) {
                            if (checked[i]) {
                                final String code = languages.get(i).code;
                                selectedLanguages.add(code);
                                selectedLanguagesOrdinals.add(CONTAINS_NUMBER.matcher(code).matches()
                                        ? code : String.valueOf(KeyboardType.QWERTY_NORMAL.ordinal()));
                            }
                        }
                        // The size of the language set decides this, not the size of the ordinal
                        // set. Two languages that share QWERTY_NORMAL therefore leave the selected
                        // keyboard unchanged, and with none checked both sets are stored empty.
                        if (selectedLanguages.size() == 1) {
                            PrefService.instance().setSelectedKeyboardTypeId(
                                    Integer.valueOf(selectedLanguagesOrdinals.iterator().next()));
                        }
                        PrefService.instance().updateSelectedLanguagesOrdinalsPreference(selectedLanguagesOrdinals);
                        // Both preferences are written before the ReloadEvent(3) post, so the
                        // running keyboard reloads its selected keyboards from the new values.
                        PrefService.instance().updateLanguageSelectionPreference(selectedLanguages);
                        ((IzzyApplication) getApplication()).getKeyboardBus().post(new ReloadEvent(3));
                        updateSummaries();
                    }
                })
                .show();
    }

    @OnClick(R.id.activity_settings_keyboard_layout_layout)
    void onKeyboardLayoutClick() {
        // The choices come from the keyboards of the theme currently loaded in
        // KeyboardGlobalState, and each dialog index maps straight back to the same list index.
        final List<Theme.Keyboard> keyboards = KeyboardGlobalState.keyboardTheme.keyboards;
        final String[] names = new String[keyboards.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = getString(keyboards.get(i).keyboardType.nameRes());
        }
        new AlertDialog.Builder(this)
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PrefService.instance().setSelectedKeyboardTypeId(keyboards.get(which).keyboardType.ordinal());
                        // The type is stored first and then loaded, so the keyboard builds the
                        // newly selected type.
                        KeyboardService.loadThemeAndViews(getApplicationContext());
                        updateSummaries();
                    }
                })
                .show();
    }

    @OnClick(R.id.activity_settings_dictionary_layout)
    void onDictionaryLayoutClick() {
        // Each dictionary is offered by its code, and the dialog index picks the same code back
        // out.
        final List<Dictionary> dictionaries =
                JsonUtils.listFromAssetsFile(getAssets(), "dictionaries/dictionaries.json", Dictionary.class);
        final String[] codes = new String[dictionaries.size()];
        for (int i = 0; i < codes.length; i++) {
            codes[i] = dictionaries.get(i).code;
        }
        new AlertDialog.Builder(this)
                .setItems(codes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PrefService.instance().setSelectedDictionaryCode(codes[which]);
                        // The dictionary is reloaded with the new code, as the prediction switch
                        // does.
                        KeyboardService.updateDictionary(SettingsActivity.this);
                        updateSummaries();
                    }
                })
                .show();
    }

    @OnClick(R.id.activity_settings_layout_chooser_layout)
    void onLayoutChooserClick() {
        // Nothing is reloaded here: the chooser stores its own choice, and the lifecycle callback
        // from onCreate reloads once the chooser's view is destroyed.
        new LayoutChooseDialogFragment().show(getSupportFragmentManager(), null);
    }
}
