/*
 * Connects a LayoutChooseDialogFragment to its inflated view. It fills the two text-view fields
 * and the check drawable, and routes clicks on both layout images to onLayoutSelected. unbind
 * undoes this once, detaching the listeners and clearing the references it set.
 */
package hr.lanreren.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hr.lanreren.R;

public class LayoutChooseDialogFragment_ViewBinding<T extends LayoutChooseDialogFragment> implements Unbinder {
  protected T target;

  /**
   * These are kept so that unbind can remove the click listeners from exactly these views.
   */
  private View view2131689672;

  private View view2131689674;

  @UiThread
  public LayoutChooseDialogFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mDialogTextNormal = Utils.findRequiredViewAsType(source, R.id.dialog_text_normal, "field 'mDialogTextNormal'", TextView.class);
    target.mDialogTextWide = Utils.findRequiredViewAsType(source, R.id.dialog_text_wide, "field 'mDialogTextWide'", TextView.class);
    view = Utils.findRequiredView(source, R.id.dialog_fragment_choose_layout_image1, "method 'onLayoutSelected'");
    view2131689672 = view;
    // DebouncingOnClickListener collapses rapid repeated clicks, so a fast double tap is handled
    // as one call to onLayoutSelected.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0) {
        target.onLayoutSelected(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_fragment_choose_layout_image2, "method 'onLayoutSelected'");
    view2131689674 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0) {
        target.onLayoutSelected(p0);
      }
    });
    Context context = source.getContext();
    Resources res = context.getResources();
    // The drawable is resolved with the source view's theme, so themed attributes inside it follow
    // the dialog's context.
    Resources.Theme theme = context.getTheme();
    target.mCheckDrawable = Utils.getDrawable(res, theme, R.drawable.ic_check);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target doubles as the bound flag; it is nulled at the end, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mDialogTextNormal = null;
    target.mDialogTextWide = null;

    view2131689672.setOnClickListener(null);
    view2131689672 = null;
    view2131689674.setOnClickListener(null);
    view2131689674 = null;

    this.target = null;
  }
}
