package hr.lanreren.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * The landing page's link helper; links open through fallBackToActionView.
 */
public class SimpleCustomChromeTabsHelper {

    public interface CustomTabFallback {
        void onCustomTabsNotAvailableFallback(String url);
    }

    public SimpleCustomChromeTabsHelper(Activity activity) {
    }

    public void setFallback(CustomTabFallback fallback) {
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
