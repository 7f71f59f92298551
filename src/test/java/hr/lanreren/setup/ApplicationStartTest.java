/*
 * Checks what starting the application leaves behind. IzzyApplication.getInstance() returns the
 * running application, and the keyboard theme is the one with id 17. Theme 17 reads "Not Owned",
 * and no preference key starts with the hr.lanreren.skin.id. prefix.
 */
package hr.lanreren.setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import hr.lanreren.KeyboardGlobalState;
import hr.lanreren.application.IzzyApplication;
import hr.lanreren.service.PrefService;

@RunWith(RobolectricTestRunner.class)
public class ApplicationStartTest {

    @Test
    public void startLoadsPreferencesAndDefaultThemeAndOwnsNoPurchase() {
        IzzyApplication app = (IzzyApplication) RuntimeEnvironment.getApplication();
        shadowOf(Looper.getMainLooper()).idle(); // the billing service connection answers

        assertSame(app, IzzyApplication.getInstance());
        assertEquals(17, KeyboardGlobalState.keyboardTheme.id);
        // no store on this machine: nothing is marked owned
        assertEquals("Not Owned", PrefService.instance().getThemeOwnershipStatus("17"));
        // Scanning every stored key catches an ownership entry for any theme id, not only 17. The
        // key is passed as the failure message so that the offending key is shown.
        for (String key : PreferenceManager.getDefaultSharedPreferences(app).getAll().keySet()) {
            assertFalse(key, key.startsWith("hr.lanreren.skin.id."));
        }
    }
}
