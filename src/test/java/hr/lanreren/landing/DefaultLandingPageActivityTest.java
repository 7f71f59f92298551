/*
 * Runs DefaultLandingPageActivity under Robolectric, starting each test from the fresh preferences
 * and theme that Landing.fresh sets up. Without Landing.activate the activity sends the user to
 * activation. With it, the test checks the crown links split over two rows, the central banner,
 * the menu that opens the drawer, and a theme picked through the drawer that shows up in the
 * drawer's summary once the screen returns.
 */
package hr.lanreren.landing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import hr.lanreren.FreshPrefService;
import hr.lanreren.KeyboardGlobalState;
import hr.lanreren.R;
import hr.lanreren.activity.ActivationActivity;
import hr.lanreren.activity.DefaultLandingPageActivity;
import hr.lanreren.activity.ThemePickerActivity;
import hr.lanreren.fragment.SettingsFragment;
import hr.lanreren.model.Theme;

@RunWith(RobolectricTestRunner.class)
public class DefaultLandingPageActivityTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        // Resets PrefService, the global theme, the click debounce and other keyboard statics that
        // Robolectric would otherwise keep from an earlier test.
        app = Landing.fresh();
    }

    @After
    public void tearDown() throws Exception {
        // Pairs with FreshPrefService.reset, called inside Landing.fresh.
        FreshPrefService.forget();
    }

    private DefaultLandingPageActivity start() {
        // setup() runs create, start and resume, so any redirect has already been started when it
        // returns.
        return Robolectric.buildActivity(DefaultLandingPageActivity.class,
                new Intent(app, DefaultLandingPageActivity.class)).setup().get();
    }

    @Test
    public void newUser_isSentToActivation() {
        DefaultLandingPageActivity activity = start();
        // A fresh install has not finished activation, so the first started activity is
        // ActivationActivity.
        assertEquals(ActivationActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void crownLinksOpenTheirUrls_bannerOpensItsLink_menuOpensTheDrawer_whichFollowsAThemePick() {
        Landing.activate(app);
        ActivityController<DefaultLandingPageActivity> controller = Robolectric.buildActivity(
                DefaultLandingPageActivity.class, new Intent(app, DefaultLandingPageActivity.class)).setup();
        DefaultLandingPageActivity activity = controller.get();
        // Once activated, the screen stays put and starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNotNull(((ImageView) activity.findViewById(R.id.image_view_landing_page)).getDrawable());

        List<Theme.CrownElement> links = KeyboardGlobalState.keyboardTheme.crownLinks;
        LinearLayout top = (LinearLayout) activity.findViewById(R.id.top_landing_link_container);
        LinearLayout bottom = (LinearLayout) activity.findViewById(R.id.bot_landing_link_container);
        // At most 8 links are shown. With 5 links, indices 0, 2 and 4 go to the top row and 1 and
        // 3 to the bottom row, 5 in all.
        assertEquals(Math.min(links.size(), 8), top.getChildCount() + bottom.getChildCount());
        // even links go to the top row, odd ones to the bottom row
        bottom.getChildAt(0).performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The bottom row's first child is link 1, by the even/odd split.
        assertEquals(links.get(1).url, view.getDataString());

        activity.findViewById(R.id.central_link_image_id).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());

        activity.findViewById(R.id.btn_open_nav_drawer).performClick();
        // The drawer only reaches its open state after frames pass and the window is drawn.
        Landing.settle(activity.findViewById(R.id.drawer_layout));
        assertTrue(((DrawerLayout) activity.findViewById(R.id.drawer_layout)).isDrawerOpen(Gravity.START));
        // The menu button moves right as the drawer opens.
        assertTrue(activity.findViewById(R.id.btn_open_nav_drawer).getTranslationX() > 0);

        SettingsFragment drawer = (SettingsFragment) activity.getFragmentManager().findFragmentById(R.id.containerView);
        Landing.tapPreference(drawer, "keyTheme");
        // Pausing and stopping stands in for leaving the screen while the picker is in front.
        controller.pause().stop();
        // The picker is built from the intent that the drawer tap started.
        ListView themes = (ListView) Robolectric.buildActivity(ThemePickerActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get().findViewById(R.id.themeListView);
        themes.performItemClick(null, 1, themes.getAdapter().getItemId(1)); // Ocean
        // Coming back restarts and resumes the screen, and the drawer's summary must then show the
        // picked theme.
        controller.restart().resume();
        assertEquals("Ocean", drawer.findPreference("keyTheme").getSummary());
    }
}
