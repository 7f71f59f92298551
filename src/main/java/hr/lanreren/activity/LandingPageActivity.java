/*
 * Shows the theme's landing web page in a Crosswalk XWalkView, with a settings drawer and an
 * offline placeholder image. onCreate can hand off to the flavor's own landing page. Otherwise it
 * inflates the layout, binds views through ButterKnife, installs SettingsFragment and sets up the
 * web view so that links leaving the landing page open outside it. onResume checks activation,
 * loads the page or shows the placeholder depending on connectivity, offers the all-set dialog and
 * resumes the web view; onPause and onDestroy pause and release it. Results from other screens
 * close the drawer, show the dialog or go to the billing processor, then refresh the settings
 * fragment.
 */
package hr.lanreren.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.antonyt.infiniteviewpager.InfinitePagerAdapter;

import hr.lanreren.FlavorConfig;
import hr.lanreren.KeyboardGlobalState;
import hr.lanreren.R;
import hr.lanreren.application.IzzyApplication;
import hr.lanreren.fragment.SettingsFragment;
import hr.lanreren.listener.CustomChromeTabsProvider;
import hr.lanreren.service.PrefService;
import hr.lanreren.utils.SimpleCustomChromeTabsHelper;
import hr.lanreren.utils.SystemUtils;

import org.xwalk.core.XWalkResourceClient;
import org.xwalk.core.XWalkView;

public class LandingPageActivity extends AppCompatActivity implements CustomChromeTabsProvider,
        SimpleCustomChromeTabsHelper.CustomTabFallback, DrawerLayout.DrawerListener {

    /**
     * Fields bound by ButterKnife are not private, so the binding class can assign them.
     */
    @BindView(R.id.drawer_layout) DrawerLayout mDrawerLayout;
    @BindView(R.id.btn_open_nav_drawer) ImageView mMenuIcon;

    private SettingsFragment mSettingsFragment;
    private float mDrawerMaxTranslation;
    private InfinitePagerAdapter mPagerAdapter;
    private SimpleCustomChromeTabsHelper mChromeHelper;
    /**
     * The all-set dialog last shown; another is shown only once it has gone.
     */
    private Dialog mAllSetDialog;

    private XWalkView xWalkWebView;
    private XWalkResourceClient myResourceClient;

    @BindView(R.id.iv_no_connection_landing_page)
    ImageView offlineLandingPage;

    private ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {}
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Uses the flavor's own landing page whenever the current theme asks for one.
        if (KeyboardGlobalState.keyboardTheme != null && KeyboardGlobalState.keyboardTheme.flaworHasItsOwnLandingPage) {
            FlavorConfig.instance().startCustomLandingPageOfFlavor(this);
            finish();
        }

        setContentView(R.layout.activity_landing_page);
        ButterKnife.bind(this);

        init();
        if (savedInstanceState == null) {
            mChromeHelper = new SimpleCustomChromeTabsHelper(LandingPageActivity.this);
            mChromeHelper.setFallback(LandingPageActivity.this);
        }

        xWalkWebView = (XWalkView) findViewById(R.id.croswalkwebview);

        myResourceClient = new XWalkResourceClient(xWalkWebView) {
            @Override
            public boolean shouldOverrideUrlLoading(XWalkView view, String url) {
                // Any URL that does not contain the theme's landingPageUrl as a substring is
                // passed to ACTION_VIEW, and returning true keeps the web view from loading it.
                // URLs that do contain it load inside the web view.
                if (!url.contains(KeyboardGlobalState.keyboardTheme.landingPageUrl)) {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    startActivity(i);
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        };
        xWalkWebView.setResourceClient(myResourceClient);
        // Passing true also clears cached files on disk, so each creation fetches the page again.
        xWalkWebView.clearCache(true);
    }

    @OnClick(R.id.iv_no_connection_landing_page)
    public void onRefreshNoInternetLandingPage() {
        loadLandingPage();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The redirect happens only when activation is unfinished and the keyboard is either not
        // enabled or not selected. The return skips the page load and the dialog for this closing
        // activity.
        if ((!SystemUtils.isInputMethodEnabled(this) || !SystemUtils.isInputMethodSet(this))
                && !PrefService.instance().isActivationFinished()) {
            // Send to activation
            Intent intent = new Intent(this, ActivationActivity.class);
            startActivity(intent);
            finish();
            return;
        } else if (getIntent().getAction() != null && getIntent().getAction().equals("action.skins")) {
        }
        // The page is reloaded on every resume, so a connection that comes back while the user is
        // away shows up on return.
        loadLandingPage();
        showAllSetDialog();
        if (xWalkWebView != null) {
            xWalkWebView.resumeTimers();
            xWalkWebView.onShow();
        }
    }

    private void init() {
        mSettingsFragment = new SettingsFragment();
        float drawerLayoutPercentage = 85;
        // Same rule as the other landing page: 85 percent of the screen width in pixels.
        mDrawerMaxTranslation = (getResources().getDisplayMetrics().widthPixels * drawerLayoutPercentage) / 100;

        mMenuIcon.setColorFilter(ContextCompat.getColor(this, R.color.white));
        mDrawerLayout.addDrawerListener(this);
        getFragmentManager().beginTransaction()
                .replace(R.id.containerView, mSettingsFragment)
                .commit();
    }

    @OnClick(R.id.btn_open_nav_drawer)
    public void onOpenNavDrawerBtnClick() {
        if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
            mDrawerLayout.closeDrawer(Gravity.START);
        } else {
            mDrawerLayout.openDrawer(Gravity.START);
            // The settings shown are refreshed each time the drawer opens.
            mSettingsFragment.update();
        }
    }

    @Override
    public void onBackPressed() {
        if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
            mDrawerLayout.closeDrawer(Gravity.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public SimpleCustomChromeTabsHelper getChromeHelper() {
        return mChromeHelper;
    }

    @Override
    public void onCustomTabsNotAvailableFallback(String url) {
        SimpleCustomChromeTabsHelper.fallBackToActionView(this, url);
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
        float translationX = mDrawerMaxTranslation * slideOffset;
        float rotation = 90 * slideOffset;

        mMenuIcon.setTranslationX(translationX);
        mMenuIcon.setRotation(rotation);
    }

    @Override public void onDrawerOpened(View drawerView) {}
    @Override public void  onDrawerClosed(View drawerView) {}
    @Override public void onDrawerStateChanged(int newState) {}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 20900 only closes the drawer. 20901 shows the all-set dialog and closes the
        // drawer, but only when the result code is 10900. Any other code goes to the application's
        // billing processor; if it handles it, ThemePickerActivity opens and the fragment back
        // stack is popped once.
        if (requestCode == 20900) {
            mDrawerLayout.closeDrawer(Gravity.START);
        } else if (requestCode == 20901) {
            if (resultCode == 10900) {
                showAllSetDialog();
                mDrawerLayout.closeDrawer(Gravity.START);
            }
        } else if (((IzzyApplication) getApplication()).getBillingProcessor().handleActivityResult(requestCode, resultCode, data)) {
            Intent intent = new Intent(this, ThemePickerActivity.class);
            startActivity(intent);
            getSupportFragmentManager().popBackStack();
        }

        if (mSettingsFragment != null) {
            mSettingsFragment.update();
        }
    }

    private void showAllSetDialog() {
        // The dialog is shown only while PrefService is not yet all-set and no earlier dialog is
        // still showing, so repeated resumes don't stack dialogs. Only the OK button sets the
        // flag, so a dialog closed any other way comes back on the next resume.
        if (!PrefService.instance().isAllSet() && (mAllSetDialog == null || !mAllSetDialog.isShowing())) {
            final Dialog d = new Dialog(this);
            mAllSetDialog = d;
            d.requestWindowFeature(Window.FEATURE_NO_TITLE);

            View dialogView = LayoutInflater.from(this).inflate(R.layout.all_set_dialog_layout, null);
            dialogView.findViewById(R.id.all_set_dialog_ok).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (d != null && d.isShowing()) {
                        d.dismiss();
                    }
                    PrefService.instance().setAllSet(true);
                }
            });

            d.setContentView(dialogView);
            d.show();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (xWalkWebView != null) {
            xWalkWebView.pauseTimers();
            xWalkWebView.onHide();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here stops a dialog that is still showing from outliving its activity's
        // window.
        if (mAllSetDialog != null) {
            mAllSetDialog.dismiss();
        }
        if (xWalkWebView != null) {
            xWalkWebView.onDestroy();
        }
    }

    private void loadLandingPage() {
        // When offline, the placeholder takes the web view's place; tapping it runs this method
        // again.
        if (checkConnectivity()) {
            String url = KeyboardGlobalState.keyboardTheme.landingPageUrl;
            xWalkWebView.load(url, null);
            xWalkWebView.setVisibility(View.VISIBLE);
            offlineLandingPage.setVisibility(View.INVISIBLE);
        } else {
            offlineLandingPage.setVisibility(View.VISIBLE);
            xWalkWebView.setVisibility(View.INVISIBLE);
        }
    }

    private boolean checkConnectivity() {
        ConnectivityManager cm = (ConnectivityManager) getBaseContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, so that case counts as
        // offline.
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }
}
