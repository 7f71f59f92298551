/*
 * Builds the component name of KeyboardService from the given context and checks it against two
 * things: the system's list of enabled input methods and the secure setting that holds the
 * selected default. It also opens the system input method picker and the input method settings
 * screen. It unregisters receivers without failing on ones that were never registered. All methods
 * are static and keep no state between calls.
 */
package hr.lanreren.utils;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import hr.lanreren.service.KeyboardService;

/**
 * Asks the system about this app's input method (KeyboardService).
 */
public class SystemUtils {

    /**
     * A new ComponentName is made on each call; equals compares package and class name, so
     * instances need not be shared.
     */
    private static ComponentName inputMethod(Context context) {
        return new ComponentName(context, KeyboardService.class);
    }

    public static boolean isInputMethodEnabled(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Enabled is not the same as selected, so this can be true while isInputMethodSet is
        // false.
        for (InputMethodInfo info : imm.getEnabledInputMethodList()) {
            if (info.getComponent().equals(inputMethod(context))) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when this input method is the one currently selected.
     */
    public static boolean isInputMethodSet(Context context) {
        String current = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
        // The setting holds a flattened "package/class" string; unflattenFromString gives null for
        // a string without a slash, and equals(null) is false.
        return current != null && inputMethod(context).equals(ComponentName.unflattenFromString(current));
    }

    public static void openInputMethodPicker(Context context) {
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).showInputMethodPicker();
    }

    public static void startInputMethodSettingsActivity(Context context) {
        Intent intent = new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS);
        // This flag is required when starting an activity from a non-Activity context such as a
        // service.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * A receiver that is not registered is ignored.
     */
    public static void unregisterReceiver(Context context, BroadcastReceiver receiver) {
        try {
            // Because of this catch, a second call for the same receiver does no harm.
            context.unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            // not registered
        }
    }
}
