/*
 * Fills LandingPageActivity's bound fields from the given root view and connects the two bound
 * views' clicks to the drawer toggle and the page refresh. unbind clears the fields and removes
 * the listeners; a second call throws.
 */
package hr.lanreren.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hr.lanreren.R;

public class LandingPageActivity_ViewBinding<T extends LandingPageActivity> implements Unbinder {

  protected T target;


  /**
   * Kept only so unbind can remove the click listener set on this view.
   */
  private View view2131689602;

  private View view2131689612;

  @UiThread
  public LandingPageActivity_ViewBinding(final T target, View source) {

    this.target = target;

    View view;
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
    // findRequiredView throws with the given description if the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.btn_open_nav_drawer, "field 'mMenuIcon' and method 'onOpenNavDrawerBtnClick'");
    target.mMenuIcon = Utils.castView(view, R.id.btn_open_nav_drawer, "field 'mMenuIcon'", ImageView.class);
    view2131689602 = view;

    // The debouncing listener drops quick repeat clicks before calling the activity's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {

      @Override
      public void doClick(View p0) {

        target.onOpenNavDrawerBtnClick();
      }

    });


    view = Utils.findRequiredView(source, R.id.iv_no_connection_landing_page, "field 'offlineLandingPage' and method 'onRefreshNoInternetLandingPage'");
    target.offlineLandingPage = Utils.castView(view, R.id.iv_no_connection_landing_page, "field 'offlineLandingPage'", ImageView.class);
    view2131689612 = view;

    view.setOnClickListener(new DebouncingOnClickListener() {

      @Override
      public void doClick(View p0) {

        target.onRefreshNoInternetLandingPage();
      }

    });


  }

  @Override
  @CallSuper
  public void unbind() {

    T target = this.target;

    // A second unbind has nothing left to clear and fails loudly.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }


    target.mDrawerLayout = null;

    target.mMenuIcon = null;

    target.offlineLandingPage = null;


    view2131689602.setOnClickListener(null);

    view2131689602 = null;

    view2131689612.setOnClickListener(null);

    view2131689612 = null;


    this.target = null;
  }

}
