/*
 * Runs LandingPageActivity under Robolectric with the input method already activated for every
 * test, and checks the redirect when activation is undone. When online the web view loads the
 * theme's landing URL, keeps URLs under it and hands any other URL to an ACTION_VIEW intent. When
 * offline a retry image shows, and a tap reloads. Results coming back to the activity decide
 * whether the all-set dialog shows again, and whether the drawer closes.
 */
package hr.lanreren.landing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.xwalk.core.XWalkView;


import hr.lanreren.FreshPrefService;
import hr.lanreren.KeyboardGlobalState;
import hr.lanreren.R;
import hr.lanreren.activity.ActivationActivity;
import hr.lanreren.activity.LandingPageActivity;
import hr.lanreren.activity.SettingsActivity;
import hr.lanreren.fragment.SettingsFragment;

@RunWith(RobolectricTestRunner.class)
public class LandingPageActivityTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = Landing.fresh();
        // Every test starts activated; a test that needs otherwise undoes it itself.
        Landing.activate(app);
    }

    @After
    public void tearDown() throws Exception {
        FreshPrefService.forget();
    }

    private ActivityController<LandingPageActivity> build() {
        return Robolectric.buildActivity(LandingPageActivity.class, new Intent(app, LandingPageActivity.class));
    }

    @Test
    public void notActivated_sendsToActivationAndShowsNothing() {
        // Both signs of activation are cleared: the finished flag and the default input method.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("keyActivationFinished", false).commit();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, null);
        LandingPageActivity activity = build().setup().get();
        assertEquals(ActivationActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertNull(ShadowDialog.getLatestDialog());
        // A redirect loads no URL and shows no dialog.
        assertNull(shadowOf((XWalkView) activity.findViewById(R.id.croswalkwebview)).getLastLoadedUrl());
    }

    @Test
    public void online_showsTheLandingUrl_andSendsOtherUrlsOut() {
        ActivityController<LandingPageActivity> controller = build().setup();
        LandingPageActivity activity = controller.get();
        XWalkView web = (XWalkView) activity.findViewById(R.id.croswalkwebview);
        String url = KeyboardGlobalState.keyboardTheme.landingPageUrl;
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.iv_no_connection_landing_page).getVisibility());

        // false means the web view keeps loading a URL under the landing URL itself and starts
        // nothing.
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url + "/more"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        // true means a URL from another host is taken away from the web view and opened with
        // ACTION_VIEW.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://elsewhere.example/"));
        Intent out = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, out.getAction());
        assertEquals("https://elsewhere.example/", out.getDataString());

        // the all-set dialog goes with the screen
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        controller.pause().stop().destroy();
        // Destroying the activity dismisses the dialog it showed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void offline_showsTheRetryImage_aTapRetries() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The online network info is kept so that it can be restored later for the retry.
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        // A null active network is what the activity treats as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        LandingPageActivity activity = build().setup().get();
        XWalkView web = (XWalkView) activity.findViewById(R.id.croswalkwebview);
        View offline = activity.findViewById(R.id.iv_no_connection_landing_page);
        assertEquals(View.VISIBLE, offline.getVisibility());
        assertEquals(View.INVISIBLE, web.getVisibility());
        assertNull(shadowOf(web).getLastLoadedUrl());

        shadowOf(cm).setActiveNetworkInfo(online);
        offline.performClick();
        // The tap checks the network again and now loads the landing URL.
        assertEquals(KeyboardGlobalState.keyboardTheme.landingPageUrl, shadowOf(web).getLastLoadedUrl());
        assertEquals(View.INVISIBLE, offline.getVisibility());
    }

    @Test
    public void allSetDialogUntilOk_andActivityResults() {
        ActivityController<LandingPageActivity> controller = build().setup();
        LandingPageActivity activity = controller.get();
        Dialog allSet = ShadowDialog.getLatestDialog();
        assertTrue(allSet.isShowing());
        allSet.dismiss();

        // 20901 answered with 10900 shows the dialog again, once, though the screen resumes after
        Intent video = new Intent(activity, SettingsActivity.class).setAction("actionGoToVideo");
        activity.startActivityForResult(video, 20901);
        controller.pause();
        // The result arrives while the activity is paused, before it resumes.
        shadowOf(activity).receiveResult(video, 10900, null);
        controller.resume();
        // Counted across the test: the first dialog plus exactly one more, although the screen
        // resumed.
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        Dialog again = ShadowDialog.getLatestDialog();
        assertNotSame(allSet, again);
        again.findViewById(R.id.all_set_dialog_ok).performClick();
        assertFalse(again.isShowing());
        controller.pause().resume();
        // Once OK is stored, resuming again shows no new dialog, so the latest dialog is still
        // this one.
        assertTrue(ShadowDialog.getLatestDialog() == again); // OK stored: no new dialog

        // the drawer's settings entry asks for 20900, whose result closes the drawer
        DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        activity.findViewById(R.id.btn_open_nav_drawer).performClick();
        Landing.settle(drawer);
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        assertTrue(activity.findViewById(R.id.btn_open_nav_drawer).getTranslationX() > 0); // the menu follows
        Landing.tapPreference((SettingsFragment) activity.getFragmentManager().findFragmentById(R.id.containerView), "keyFragmentSettings");
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        // The settings entry must be started for result with 20900.
        assertEquals(20900, settings.requestCode);
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_OK, null);
        Landing.settle(drawer);
        assertFalse(drawer.isDrawerOpen(Gravity.START));

        // an unpaid billing answer (no purchase data) opens nothing
        Intent buy = new Intent("buy");
        activity.startActivityForResult(buy, 32459);
        // Empties the queue of started activities, so that the check below only sees what the
        // result starts.
        while (shadowOf(activity).getNextStartedActivity() != null) { }
        shadowOf(activity).receiveResult(buy, Activity.RESULT_CANCELED, null);
        // A cancelled answer with no data starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
