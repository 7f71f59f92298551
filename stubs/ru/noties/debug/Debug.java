/*
 * Stand-in for the ru.noties.debug logging library, which no registry here serves: a small
 * replacement with only the calls the app makes. It logs through android.util.Log under the
 * caller's class name; a message with format specifiers is formatted with String.format, any other
 * gets the arguments written after it.
 */
package ru.noties.debug;

import android.util.Log;

public class Debug {

    private Debug() {
    }

    public static void d(String message, Object... args) {
        Log.d(tag(), format(message, args));
    }

    public static void e(String message, Object... args) {
        Log.e(tag(), format(message, args));
    }

    public static void e(Throwable throwable) {
        Log.e(tag(), String.valueOf(throwable.getMessage()), throwable);
    }

    private static String format(String message, Object... args) {
        if (args == null || args.length == 0) {
            return String.valueOf(message);
        }
        if (message != null && message.indexOf('%') >= 0) {
            return String.format(message, args);
        }
        StringBuilder text = new StringBuilder(String.valueOf(message));
        for (Object arg : args) {
            text.append(' ').append(arg);
        }
        return text.toString();
    }

    private static String tag() {
        for (StackTraceElement element : new Throwable().getStackTrace()) {
            if (!element.getClassName().equals(Debug.class.getName())) {
                String name = element.getClassName();
                return name.substring(name.lastIndexOf('.') + 1);
            }
        }
        return "Debug";
    }
}
