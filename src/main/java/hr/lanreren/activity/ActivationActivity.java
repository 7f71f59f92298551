/*
 * Walks the user through three keyboard setup steps: enabling the input method, making it the
 * current keyboard, and finishing with a language choice. invalidateSteps checks them in that
 * order and stops at the first unmet step. It shows that step's option layout and updates which
 * step images are selected, clickable and marked passed. The checks rerun on every resume and on
 * each input method change broadcast. While the system input settings are open, a runnable polls
 * until the method is enabled, and the finish step records completion and hands over to
 * SettingsActivity.
 */
package hr.lanreren.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;
import butterknife.Unbinder;

import hr.lanreren.KeyboardGlobalState;
import hr.lanreren.R;
import hr.lanreren.enums.KeyboardType;
import hr.lanreren.service.PrefService;
import hr.lanreren.utils.SystemUtils;

import java.util.HashSet;
import java.util.Set;

public class ActivationActivity extends AppCompatActivity {

  private static final long DELAY_CHECK_FOR_INPUT_METHOD_ENABLED = 100;
  private static final IntentFilter INPUT_CHANGED_INTENT_FILTER =
    new IntentFilter(Intent.ACTION_INPUT_METHOD_CHANGED);
  @BindView(R.id.step1) ImageView mEnableInputMethod;
  @BindView(R.id.step2) ImageView mChooseKeyboard;
  @BindView(R.id.step3) ImageView mFinish;
  @BindView(R.id.image_view_landing_page) ImageView mImageViewLandingPage;
  @BindView(R.id.steps_holder_parent) LinearLayout mStepsHolderParent;
  @BindView(R.id.landing_options_holder) FrameLayout mLandingOptionsHolder;
  @BindView(R.id.activation_step_passed_img1) ImageView mStep1PassedImg;
  @BindView(R.id.activation_step_passed_img2) ImageView mStep2PassedImg;
  @BindView(R.id.activation_step_passed_img3) ImageView mStep3PassedImg;

  /**
   * Releases the StepOptionsWrapper bound to the current option layout; stays null until
   * replaceStepOptions first runs.
   */
  private Unbinder mOptionsUnbinder;
  private SharedPreferences mSharedPreferences;
  private final InputMethodChangeReceiver mReceiver =
    new InputMethodChangeReceiver();

  /**
   * Re-checks the steps when the system reports an input method change, so the screen follows
   * changes made outside the app.
   */
  private class InputMethodChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, final Intent intent) {
      if (intent.getAction()
                .equals(Intent.ACTION_INPUT_METHOD_CHANGED)) {
        invalidateSteps();
      }
    }
  }

  /**
   * Reposts itself every DELAY_CHECK_FOR_INPUT_METHOD_ENABLED ms while the method is still
   * disabled. Once it is enabled, it stops reposting and brings this activity back, so the user
   * returns from the settings screen without pressing back.
   */
  private final Runnable mIsInputEnabledRunnable = new Runnable() {
    @Override
    public void run() {
      if (!SystemUtils.isInputMethodEnabled(getApplicationContext())) {
        mFinish.postDelayed(this, DELAY_CHECK_FOR_INPUT_METHOD_ENABLED);
      } else {
        recreateActivity();
      }
    }
  };

  /**
   * CLEAR_TOP with SINGLE_TOP clears activities above an existing instance in the task and hands
   * the intent to it instead of stacking a new copy. The resume that follows reruns
   * invalidateSteps.
   */
  private void recreateActivity() {
    final Intent intent = new Intent();
    intent.setClass(this, ActivationActivity.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP |
                      Intent.FLAG_ACTIVITY_CLEAR_TOP |
                      Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
    startActivity(intent);
  }

  @Override
  protected void onStop() {
    // Unregisters only when leaving for good. A stop while the activity stays alive keeps the
    // receiver, so the steps update when the user returns.
    if (isFinishing()) {
      SystemUtils.unregisterReceiver(this, mReceiver);
    }
    super.onStop();
  }

  /**
   * Also releases the receiver when the activity goes without finishing, as on rotation.
   */
  @Override
  protected void onDestroy() {
    SystemUtils.unregisterReceiver(this, mReceiver);
    super.onDestroy();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
    setContentView(R.layout.activity_activation);
    ButterKnife.bind(this);
    // Paired with the unregister calls in onStop, onDestroy and in the finish step.
    registerReceiver(mReceiver, INPUT_CHANGED_INTENT_FILTER);
    mEnableInputMethod.setSelected(true);
    mEnableInputMethod.setEnabled(true);
    mChooseKeyboard.setSelected(false);
    mChooseKeyboard.setEnabled(true);
    mFinish.setEnabled(true);
    mFinish.setSelected(false);
    setDefaultLanguage();
  }

  @Override
  protected void onResume() {
    super.onResume();
    invalidateSteps();
    // Stops any poll started from the enable dialog, since this resume has already re-checked the
    // steps.
    cancelInputMethodAwaiting();
  }

  /**
   * Runs each check only when all earlier ones passed. For example, if the method is enabled but
   * not current, step1 passes and checkInputMethodSelection shows the choose options and returns
   * false, so the language check never runs.
   */
  private boolean invalidateSteps() {
    boolean stepsPassed = checkInputMethodEnabled();
    if (stepsPassed) {
      stepsPassed = checkInputMethodSelection();
      if (stepsPassed) {
        stepsPassed = checkLanguageSelection();
      }
    }
    return stepsPassed;
  }

  /**
   * Reached only after steps 1 and 2 pass, so it always shows the language options and leaves
   * finish as the only clickable, selected step. It returns true once any "keyLanguage" set is
   * stored, whatever it contains.
   */
  private boolean checkLanguageSelection() {
    final Set<String> language =
      mSharedPreferences.getStringSet("keyLanguage", null);
    replaceStepOptions(R.layout.landing_option_language);
    mFinish.setEnabled(true);
    mFinish.setSelected(true);
    mFinish.setClickable(true);
    mChooseKeyboard.setClickable(false);
    mEnableInputMethod.setClickable(false);
    mStep3PassedImg.setVisibility(View.INVISIBLE);
    return language != null;
  }

  private boolean checkInputMethodSelection() {
    final boolean inputMethodIsSet = SystemUtils.isInputMethodSet(this);
    // When the method is already current, the options are left as they are, because the language
    // check runs next and replaces them.
    if (!inputMethodIsSet) {
      replaceStepOptions(R.layout.landing_option_choose_input_method);
    }
    mEnableInputMethod.setClickable(false);
    mChooseKeyboard.setClickable(true);
    mFinish.setClickable(false);
    mChooseKeyboard.setSelected(!inputMethodIsSet);
    mStep2PassedImg.setVisibility(
      !inputMethodIsSet ? View.INVISIBLE : View.VISIBLE);
    return inputMethodIsSet;
  }

  private boolean checkInputMethodEnabled() {
    final boolean inputMethodIsEnabled = SystemUtils.isInputMethodEnabled(this);
    if (!inputMethodIsEnabled) {
      replaceStepOptions(R.layout.landing_option_enable_input_method);
    }
    // Step1 stays selected, marking it current, only while the method is disabled.
    mEnableInputMethod.setSelected(!inputMethodIsEnabled);
    mChooseKeyboard.setClickable(false);
    mFinish.setClickable(false);
    mStep1PassedImg.setVisibility(
      !inputMethodIsEnabled ? View.INVISIBLE : View.VISIBLE);
    return inputMethodIsEnabled;
  }

  @OnClick({R.id.step1, R.id.step2, R.id.step3})
  public void onStepClicked(final View view) {
    final int stepId = view.getId();
    if (stepId == mEnableInputMethod.getId()) {
      showEnableInputMethodDialog();
    } else if (stepId == mChooseKeyboard.getId()) {
      SystemUtils.openInputMethodPicker(this);
    } else if (stepId == mFinish.getId()) {
      mSharedPreferences.edit()
                        .putBoolean("keyActivationFinished", true)
                        .apply();
      // The receiver may already be unregistered, and unregistering an unknown receiver throws
      // IllegalArgumentException, which is ignored here.
      try {
        unregisterReceiver(mReceiver);
      } catch (IllegalArgumentException ignored) {}
      final Intent launchSettings =
        new Intent(this, SettingsActivity.class).setAction("actionGoToVideo");
      startActivityForResult(launchSettings, 20901);
      finish();
    }
  }

  private void showEnableInputMethodDialog() {
    final Dialog dialog = new Dialog(this);
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    final View dialogView =
      LayoutInflater.from(this).inflate(R.layout.activation_dialog_layout, null);
    dialogView.findViewById(R.id.all_set_dialog_ok)
              .setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  // Acts only while the dialog is still showing, so a tap after dismissal opens no
                  // settings screen and starts no second poll.
                  if (dialog != null && dialog.isShowing()) {
                    SystemUtils.startInputMethodSettingsActivity(ActivationActivity.this);
                    awaitInputMethodEnabled();
                    dialog.dismiss();
                  }
                }
              });
    dialog.setContentView(dialogView);
    dialog.show();
  }

  private void awaitInputMethodEnabled() {
    // Posts through mFinish's handler so cancelInputMethodAwaiting can remove the same runnable
    // with mFinish.removeCallbacks.
    mFinish.getHandler()
           .postDelayed(mIsInputEnabledRunnable,
                        DELAY_CHECK_FOR_INPUT_METHOD_ENABLED);
  }

  private void cancelInputMethodAwaiting() {
    mFinish.removeCallbacks(mIsInputEnabledRunnable);
  }

  private void replaceStepOptions(
    final @LayoutRes int optionsLayoutRes) {
    // A non-empty holder means an earlier layout was inflated and bound, so its binding is
    // released first. On the first call the holder is empty and mOptionsUnbinder is still null.
    if (mLandingOptionsHolder.getChildCount() > 0) {
      mLandingOptionsHolder.removeAllViews();
      mOptionsUnbinder.unbind();
    }
    // With attachToRoot true, inflate returns the holder itself, so the wrapper binding searches
    // the whole holder for step1.
    final View optionView =
      getLayoutInflater().inflate(optionsLayoutRes, mLandingOptionsHolder,
                                  true);
    final StepOptionsWrapper stepOptionsWrapper = new StepOptionsWrapper();
    mOptionsUnbinder = ButterKnife.bind(stepOptionsWrapper, optionView);
  }

  /**
   * Seeds language preferences from the theme's default language on each creation and writes
   * nothing when it is null. A code matching CONTAINS_NUMBER is stored as its own ordinal string,
   * and any other code stores the QWERTY_NORMAL ordinal instead.
   */
  private void setDefaultLanguage() {
    final Set<String> selectedLanguagesOrdinals = new HashSet<>();
    boolean latinLanguageSelected = false;
    final Set<String> selectedLanguages = new HashSet<>();
    final String code = KeyboardGlobalState.keyboardTheme.defaultLanguage;

    if (code != null) {
      selectedLanguages.add(code);
      if (SettingsActivity.CONTAINS_NUMBER.matcher(code).matches()) {
        selectedLanguagesOrdinals.add(code);
      } else {
        latinLanguageSelected = true;
      }
      if (latinLanguageSelected) {
        selectedLanguagesOrdinals.add(
          String.valueOf(KeyboardType.QWERTY_NORMAL.ordinal()));
      }
      // Only one code is ever added, so this always holds here and the single ordinal becomes the
      // selected keyboard type id. Integer.valueOf needs that string to parse as a decimal
      // integer.
      if (selectedLanguages.size() == 1) {
        for (String value : selectedLanguagesOrdinals) {
          PrefService.instance().setSelectedKeyboardTypeId(Integer.valueOf(value));
          break;
        }
      }
      PrefService.instance().updateSelectedLanguagesOrdinalsPreference(
              selectedLanguagesOrdinals
      );
      PrefService.instance().updateLanguageSelectionPreference(
              selectedLanguages
      );
    }
  }

  static class StepOptionsWrapper {

    @Nullable
    @OnClick(R.id.step1)
    @Optional
    public void onStepOptionClick(View v) {
      switch (v.getId()) {
        default:
      }
    }
  }

  @Override
  public void onBackPressed() {
    // Finishes this activity along with the activities below it in the task that share its
    // affinity, instead of returning to them.
    finishAffinity();
  }
}
