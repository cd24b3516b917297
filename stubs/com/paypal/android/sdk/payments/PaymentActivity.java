/*
 * Stand-in for the PayPal SDK's PaymentActivity (billing that cannot be reached here): nothing is
 * paid, so the screen closes with RESULT_CANCELED. Only a test's own call to setNextConfirmation
 * makes the next payment screen close with RESULT_OK and a PaymentConfirmation of the payment asked
 * for. A request without a payment or configuration closes with RESULT_EXTRAS_INVALID.
 */
package com.paypal.android.sdk.payments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PaymentActivity extends Activity {
    public static final String EXTRA_PAYMENT = "com.paypal.android.sdk.payment";
    public static final String EXTRA_RESULT_CONFIRMATION = "com.paypal.android.sdk.paymentConfirmation";
    public static final int RESULT_EXTRAS_INVALID = 2;

    private static ProofOfPayment nextConfirmation;

    /**
     * For tests only: the next payment screen confirms its payment with these ids, once. Null
     * withdraws a confirmation that was not used yet.
     */
    public static synchronized void setNextConfirmation(String paymentId, String transactionId) {
        nextConfirmation = paymentId == null ? null : new ProofOfPayment(paymentId, transactionId);
    }

    private static synchronized ProofOfPayment takeNextConfirmation() {
        ProofOfPayment proof = nextConfirmation;
        nextConfirmation = null;
        return proof;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PayPalConfiguration config = getIntent().getParcelableExtra("com.paypal.android.sdk.paypalConfiguration");
        PayPalPayment payment = getIntent().getParcelableExtra(EXTRA_PAYMENT);
        // Only missing extras give RESULT_EXTRAS_INVALID here; the SDK also rejects a payment that
        // is not processable.
        if (config == null || payment == null) {
            setResult(RESULT_EXTRAS_INVALID);
        } else {
            ProofOfPayment proof = takeNextConfirmation();
            if (proof == null) {
                setResult(RESULT_CANCELED);
            } else {
                Intent result = new Intent();
                result.putExtra(EXTRA_RESULT_CONFIRMATION, new PaymentConfirmation(config.getEnvironment(), payment, proof));
                setResult(RESULT_OK, result);
            }
        }
        finish();
    }
}
