/*
 * Stand-in for the Fabric crash-reporting service's start call, which cannot be had here: it starts
 * nothing and sends nothing anywhere.
 */
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    public static void with(Context context, Kit... kits) {
    }

    /**
     * A service plugged into Fabric.
     */
    public static class Kit {
    }
}
