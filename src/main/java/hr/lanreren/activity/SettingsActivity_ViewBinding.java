/*
 * Binds the settings screen's views into fields of a SettingsActivity and routes their events to
 * its handler methods. The constructor looks up each required view in `source`, fills the four
 * summary TextView fields and the prediction Switch field, and attaches one checked-change
 * listener and five click listeners that call back into `target`. It keeps every view that
 * received a listener, so that `unbind` can detach each listener and clear the fields. `unbind`
 * may run only once per instance.
 */
package hr.lanreren.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hr.lanreren.R;

/**
 * The generic bound lets the same binder fill the fields of a SettingsActivity subclass.
 */
public class SettingsActivity_ViewBinding<T extends SettingsActivity> implements Unbinder {
  /**
   * Holds the activity until `unbind`; a null value marks the bindings as already cleared.
   */
  protected T target;

  /**
   * Each of these fields keeps a view that got a listener, so `unbind` can reach the same view
   * again and remove that listener.
   */
  private View view2131689623;

  private View view2131689632;

  private View view2131689620;

  private View view2131689627;

  private View view2131689624;

  private View view2131689630;

  @UiThread
  public SettingsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The summary TextViews are bound as fields only and get no listener; a required lookup fails
    // with an exception when the id is missing from `source`.
    target.mKeyboardLayoutSummary = Utils.findRequiredViewAsType(source, R.id.activity_settings_keyboard_layout_sumary, "field 'mKeyboardLayoutSummary'", TextView.class);
    target.mNormalWideLayoutSummary = Utils.findRequiredViewAsType(source, R.id.activity_settings_normal_wide_layout_sumary, "field 'mNormalWideLayoutSummary'", TextView.class);
    target.mLanguageSummary = Utils.findRequiredViewAsType(source, R.id.activity_settings_language_summary, "field 'mLanguageSummary'", TextView.class);
    target.mDictionarySummary = Utils.findRequiredViewAsType(source, R.id.activity_settings_dictionary_summary, "field 'mDictionarySummary'", TextView.class);
    // The description string names both the field and the method, so an error message for a
    // missing view points at both.
    view = Utils.findRequiredView(source, R.id.activity_settings_prediction_switch, "field 'mPredictionSwitch' and method 'onPredictionSwitch'");
    target.mPredictionSwitch = Utils.castView(view, R.id.activity_settings_prediction_switch, "field 'mPredictionSwitch'", Switch.class);
    // The switch is stored both in the activity field and here, because `unbind` clears the field
    // before it removes the listener.
    view2131689623 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // `p1` is the switch's new checked state, which is passed on unchanged.
        target.onPredictionSwitch(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_settings_finish, "method 'onFinishClick'");
    view2131689632 = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap does
    // not call the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFinishClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_settings_select_language_layout, "method 'onSelectLanguageClick'");
    view2131689620 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectLanguageClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_settings_keyboard_layout_layout, "method 'onKeyboardLayoutClick'");
    view2131689627 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onKeyboardLayoutClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_settings_dictionary_layout, "method 'onDictionaryLayoutClick'");
    view2131689624 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDictionaryLayoutClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_settings_layout_chooser_layout, "method 'onLayoutChooserClick'");
    view2131689630 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLayoutChooserClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second `unbind` call fails here instead of dereferencing views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields stops the activity from keeping references to the views after unbinding.
    target.mKeyboardLayoutSummary = null;
    target.mNormalWideLayoutSummary = null;
    target.mLanguageSummary = null;
    target.mDictionarySummary = null;
    target.mPredictionSwitch = null;
    ((CompoundButton) view2131689623).setOnCheckedChangeListener(null);
    view2131689623 = null;
    view2131689632.setOnClickListener(null);
    view2131689632 = null;
    view2131689620.setOnClickListener(null);
    view2131689620 = null;
    view2131689627.setOnClickListener(null);
    view2131689627 = null;
    view2131689624.setOnClickListener(null);
    view2131689624 = null;
    view2131689630.setOnClickListener(null);
    view2131689630 = null;

    // `target` is cleared last, because the guard above reads it to detect a repeated call.
    this.target = null;
  }
}
