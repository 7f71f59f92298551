/*
 * Binds the step1 view, which may be absent, under a source view to the wrapper's
 * onStepOptionClick through a debouncing click listener. unbind later detaches that listener and
 * drops the target.
 */
package hr.lanreren.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import hr.lanreren.R;

public class ActivationActivity$StepOptionsWrapper_ViewBinding<T extends ActivationActivity.StepOptionsWrapper> implements Unbinder {
  protected T target;

  private View mStep1View;

  @UiThread
  public ActivationActivity$StepOptionsWrapper_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = source.findViewById(R.id.step1);
    // The option layouts need not contain step1, so a missing view is skipped instead of raising
    // an error, and unbind then has nothing to clear for it.
    if (view != null) {
      mStep1View = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onStepOptionClick(p0);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    if (mStep1View != null) {
      mStep1View.setOnClickListener(null);
      mStep1View = null;
    }

    this.target = null;
  }
}
