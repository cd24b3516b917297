/*
 * Stand-in for the PayPal SDK's ProofOfPayment (billing that cannot be reached here): the ids of a
 * payment that a test's own call confirmed (see PaymentActivity.setNextConfirmation).
 */
package com.paypal.android.sdk.payments;

public class ProofOfPayment {
    private final String paymentId;
    private final String transactionId;

    ProofOfPayment(String paymentId, String transactionId) {
        this.paymentId = paymentId;
        this.transactionId = transactionId;
    }

    public String getPaymentId() {
        return paymentId;
    }

    public String getTransactionId() {
        return transactionId;
    }
}
