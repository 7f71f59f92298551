package hr.lanreren.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Holds the activity that opens links and the fallback used when custom tabs are not available.
 */
public class SimpleCustomChromeTabsHelper {

    private Activity activity;
    private CustomTabFallback fallback;

    public interface CustomTabFallback {
        void onCustomTabsNotAvailableFallback(String url);
    }

    public SimpleCustomChromeTabsHelper(Activity activity) {
        this.activity = activity;
    }

    public void setFallback(CustomTabFallback fallback) {
        this.fallback = fallback;
    }

    /**
     * Opens the URL in whatever app handles ACTION_VIEW, in its own task.
     */
    public static void fallBackToActionView(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
