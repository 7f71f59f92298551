package hr.lanreren;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import hr.lanreren.service.PrefService;

/**
 * PrefService keeps the first context it is given, and Robolectric's sandbox keeps static fields from
 * one test to the next while each test gets a new application: this points it at the current test's
 * application, as a fresh process would.
 */
public final class FreshPrefService {

    /** Drops PrefService, so the next test's application starts it on its own preferences. */
    public static void forget() {
        ReflectionHelpers.setStaticField(PrefService.class, "prefService", null);
    }

    public static void reset() {
        forget();
        PrefService.init(RuntimeEnvironment.getApplication());
    }
}
