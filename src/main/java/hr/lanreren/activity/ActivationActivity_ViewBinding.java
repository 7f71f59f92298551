/*
 * Connects ActivationActivity's @BindView fields to views under a source view and routes clicks on
 * the three step images to onStepClicked. Each lookup is required, so a layout missing any of
 * these ids fails at bind time with a message naming the field. unbind reverses both parts and may
 * run only once.
 */
package hr.lanreren.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hr.lanreren.R;

public class ActivationActivity_ViewBinding<T extends ActivationActivity> implements Unbinder {
  protected T target;

  private View view2131689594;

  private View view2131689596;

  private View view2131689598;

  @UiThread
  public ActivationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mImageViewLandingPage = Utils.findRequiredViewAsType(source, R.id.image_view_landing_page, "field 'mImageViewLandingPage'", ImageView.class);
    target.mStepsHolderParent = Utils.findRequiredViewAsType(source, R.id.steps_holder_parent, "field 'mStepsHolderParent'", LinearLayout.class);
    target.mLandingOptionsHolder = Utils.findRequiredViewAsType(source, R.id.landing_options_holder, "field 'mLandingOptionsHolder'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.step1, "field 'mEnableInputMethod' and method 'onStepClicked'");
    target.mEnableInputMethod = Utils.castView(view, R.id.step1, "field 'mEnableInputMethod'", ImageView.class);
    // Kept so unbind can still detach this listener after the target's field has been nulled.
    view2131689594 = view;
    // DebouncingOnClickListener ignores further clicks on any debounced view until its posted
    // re-enable runs, so a quick double tap reaches onStepClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStepClicked(p0);
      }
    });
    target.mStep1PassedImg = Utils.findRequiredViewAsType(source, R.id.activation_step_passed_img1, "field 'mStep1PassedImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.step2, "field 'mChooseKeyboard' and method 'onStepClicked'");
    target.mChooseKeyboard = Utils.castView(view, R.id.step2, "field 'mChooseKeyboard'", ImageView.class);
    view2131689596 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStepClicked(p0);
      }
    });
    target.mStep2PassedImg = Utils.findRequiredViewAsType(source, R.id.activation_step_passed_img2, "field 'mStep2PassedImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.step3, "field 'mFinish' and method 'onStepClicked'");
    target.mFinish = Utils.castView(view, R.id.step3, "field 'mFinish'", ImageView.class);
    view2131689598 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStepClicked(p0);
      }
    });
    target.mStep3PassedImg = Utils.findRequiredViewAsType(source, R.id.activation_step_passed_img3, "field 'mStep3PassedImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the activity's view references; the listeners are removed
    // separately because the views still hold them.
    target.mImageViewLandingPage = null;
    target.mStepsHolderParent = null;
    target.mLandingOptionsHolder = null;
    target.mEnableInputMethod = null;
    target.mStep1PassedImg = null;
    target.mChooseKeyboard = null;
    target.mStep2PassedImg = null;
    target.mFinish = null;
    target.mStep3PassedImg = null;

    view2131689594.setOnClickListener(null);
    view2131689594 = null;
    view2131689596.setOnClickListener(null);
    view2131689596 = null;
    view2131689598.setOnClickListener(null);
    view2131689598 = null;

    // Clearing target last also marks this binding as used up for the check at the top.
    this.target = null;
  }
}
