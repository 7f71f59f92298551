package hr.lanreren.setup;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import hr.lanreren.service.PrefService;

/**
 * PrefService keeps the first context it is given, and Robolectric's sandbox keeps static fields from
 * one test to the next: this points it at the current test's application, as a fresh process would.
 */
final class FreshPrefService {
    static void reset() throws Exception {
        Field field = PrefService.class.getDeclaredField("prefService");
        field.setAccessible(true);
        field.set(null, null);
        PrefService.init(RuntimeEnvironment.getApplication());
    }
}
