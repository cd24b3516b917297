/*
 * Builds a PayPal SDK configuration from the build environment and the stored state ID, then uses
 * it to start the PayPal background service or to open the payment screen. Both entry points call
 * getPaypalConfig again, so each reads the current preferences. The configuration and payment are
 * passed to the SDK as intent extras.
 */
package com.belvira.esynchrony.thirdpartyservice.paypal;

import android.app.Activity;
import android.content.Intent;

import com.belvira.esynchrony.PreferencesCenter;
import com.belvira.esynchrony.utils.SysConfiguration;
import com.paypal.android.sdk.payments.PayPalConfiguration;
import com.paypal.android.sdk.payments.PayPalPayment;
import com.paypal.android.sdk.payments.PayPalService;
import com.paypal.android.sdk.payments.PaymentActivity;

import java.math.BigDecimal;

public class PaypalService {

    private static String CONFIG_CLIENT_ID_DEBUG_MY = "YOUR_PAYPAL_CLIENT_ID_DEBUG_MY";
    private static String CONFIG_CLIENT_ID_DEBUG_HK = "YOUR_PAYPAL_CLIENT_ID_DEBUG_HK";
    private static String CONFIG_CLIENT_ID_DEBUG_OTHER = "YOUR_PAYPAL_CLIENT_ID_DEBUG_OTHER";

    private static String CONFIG_CLIENT_ID_RELEASE_MY = "YOUR_PAYPAL_CLIENT_ID_RELEASE_MY";
    private static String CONFIG_CLIENT_ID_RELEASE_HK = "YOUR_PAYPAL_CLIENT_ID_RELEASE_HK";
    private static String CONFIG_CLIENT_ID_RELEASE_OTHER = "YOUR_PAYPAL_CLIENT_ID_RELEASE_OTHER";

    /**
     * The environment type picks the mode: "debug" uses "sandbox" and "release" uses "live". The
     * state ID then picks the client ID: 2 and 3 have their own IDs, and any other value uses the
     * OTHER ID. Any other environment type leaves config null, and that null is what gets returned
     * and put into the intents.
     */
    public static PayPalConfiguration getPaypalConfig() {
        int stateID = PreferencesCenter.getInstance().getStateID();
        PayPalConfiguration config = null;
        switch (SysConfiguration.getEnvironmentType()) {
            case "debug": {
                if (stateID == 2) {//my
                    config = new PayPalConfiguration()
                            .environment("sandbox")
                            .clientId(CONFIG_CLIENT_ID_DEBUG_MY);
                } else if (stateID == 3) {//hk
                    config = new PayPalConfiguration()
                            .environment("sandbox")
                            .clientId(CONFIG_CLIENT_ID_DEBUG_HK);
                } else {//other
                    config = new PayPalConfiguration()
                            .environment("sandbox")
                            .clientId(CONFIG_CLIENT_ID_DEBUG_OTHER);
                }
            }
            break;
            case "release": {
                if (stateID == 2) {//my
                    config = new PayPalConfiguration()
                            .environment("live")
                            .clientId(CONFIG_CLIENT_ID_RELEASE_MY);
                } else if (stateID == 3) {//hk
                    config = new PayPalConfiguration()
                            .environment("live")
                            .clientId(CONFIG_CLIENT_ID_RELEASE_HK);
                } else {//other
                    config = new PayPalConfiguration()
                            .environment("live")
                            .clientId(CONFIG_CLIENT_ID_RELEASE_OTHER);
                }
            }
            break;
        }

        return config;
    }

    /**
     * This starts PayPalService as an Android service, with the configuration attached under the
     * SDK's configuration extra key.
     */
    public static void startPaypalService(Activity activity) {
        Intent intent = new Intent(activity, PayPalService.class);
        PayPalConfiguration config = getPaypalConfig();
        intent.putExtra("com.paypal.android.sdk.paypalConfiguration", config);
        activity.startService(intent);
    }

    /**
     * The payment is created with the intent "sale", and the custom string is attached to it.
     * PaymentActivity is started for a result, so the outcome comes back to the activity's
     * onActivityResult with the given requestCode.
     */
    public static void jumpToPay(Activity activity, int requestCode, String currency, BigDecimal amount, String detail, String custom) {
        PayPalPayment payment = new PayPalPayment(amount, currency, detail, "sale");
        payment.custom(custom);
        Intent intent = new Intent(activity, PaymentActivity.class);
        PayPalConfiguration config = getPaypalConfig();
        intent.putExtra("com.paypal.android.sdk.paypalConfiguration", config);
        intent.putExtra("com.paypal.android.sdk.payment", payment);
        activity.startActivityForResult(intent, requestCode);
    }
}
