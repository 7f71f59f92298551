/*
 * Serves as the process-wide application object. On start it stores itself in a static instance,
 * starts Crashlytics, prepares PrefService and the JSON type converters, and copies the saved
 * theme into KeyboardGlobalState. It then opens the default shared preferences and builds a
 * BillingProcessor. The billing handler marks each purchased product as "Owned" in those
 * preferences, using the product id as the key. When purchase history is restored, it re-marks
 * owned products whose ids contain the skin prefix. A single KeyboardBus is created lazily and
 * held statically.
 */
package hr.lanreren.application;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.crashlytics.android.Crashlytics;

import hr.lanreren.KeyboardGlobalState;
import hr.lanreren.adapter.KeyboardBus;
import hr.lanreren.service.PrefService;
import hr.lanreren.utils.JsonUtils;

import io.fabric.sdk.android.Fabric;

import ru.noties.debug.Debug;

public class IzzyApplication extends Application {

    private static IzzyApplication instance;
    private static KeyboardBus keyboardBus;
    private BillingProcessor billingProcessor;
    private SharedPreferences preferences;

    @Override
    public void onCreate() {
        super.onCreate();
        init();
    }

    /**
     * Order matters: PrefService must be initialised before getTheme is read, and preferences must
     * be assigned before the billing handler can write to it.
     */
    protected void init(){
        instance = this;
        Fabric.with(this, new Crashlytics());
        PrefService.init(getApplicationContext());
        JsonUtils.registerTypeConverters();
        KeyboardGlobalState.keyboardTheme = PrefService.instance().getTheme(getApplicationContext());
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        billingProcessor = setupBillingProcessor(this, "YOUR_LICENSE_KEY");
        billingProcessor.loadOwnedPurchasesFromGoogle();
    }

    /**
     * This is not synchronized, and the bus is static, so every caller in the process shares the
     * first one created.
     */
    public KeyboardBus getKeyboardBus() {
        if (keyboardBus == null) {
            keyboardBus = new KeyboardBus();
        }
        return keyboardBus;
    }

    public static IzzyApplication getInstance() {
        return instance;
    }

    public BillingProcessor getBillingProcessor() {
        return billingProcessor;
    }

    private BillingProcessor setupBillingProcessor(final Context context, final String myKey ){
        return new BillingProcessor(context, myKey, "YOUR_MERCHANT_ID", new BillingProcessor.IBillingHandler() {

            @Override
            public void onProductPurchased(String productId, TransactionDetails details) {
                Debug.d("onProductPurchased called: productId - %s, Transaction Details - %s", productId, details.toString());
                // Stores the product id as a key with the value "Owned", the same format
                // onPurchaseHistoryRestored writes.
                preferences.edit().putString(productId, "Owned").apply();
            }

            @Override
            public void onBillingError(int errorCode, Throwable error) {
                Crashlytics.log(Log.ERROR, "BILLING ERROR", "onBillingError called: errorCode - ".concat(Integer.toString(errorCode)));
                Debug.e("onBillingError called: errorCode - %d", errorCode);
            }

            @Override
            public void onBillingInitialized() {
                Debug.d("onBillingInitialized called");
            }

            @Override
            public void onPurchaseHistoryRestored() {
                Debug.d("onPurchaseHistoryRestored called");
                for (String productId : billingProcessor.listOwnedProducts()) {
                    Debug.d("Owned Managed Product: %s", productId);
                    // Only ids containing the skin prefix are written here; other owned products
                    // are logged but not stored.
                    if (productId.contains("hr.lanreren.skin.id.") && !preferences.contains("hr.lanreren.skin.id.")) {
                        Debug.d("Izzy theme found in purchases, adding it to shared preferences");
                        preferences.edit().putString(productId, "Owned").apply();
                    }
                }
            }
        });
    }
}
