/*
 * Stand-in for the Crashlytics crash-reporting kit, which cannot be had here: log() writes to
 * android.util.Log instead of a remote service.
 */
package com.crashlytics.android;

import android.util.Log;

import io.fabric.sdk.android.Fabric;

public class Crashlytics extends Fabric.Kit {

    public static void log(int priority, String tag, String msg) {
        Log.println(priority, tag, msg);
    }
}
