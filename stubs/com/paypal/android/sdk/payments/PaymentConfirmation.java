/*
 * Stand-in for the PayPal SDK's PaymentConfirmation (billing that cannot be reached here): only
 * made when a test's own call confirmed the next payment (see PaymentActivity.setNextConfirmation).
 */
package com.paypal.android.sdk.payments;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentConfirmation implements Parcelable {
    private final String environment;
    private final PayPalPayment payment;
    private final ProofOfPayment proofOfPayment;

    PaymentConfirmation(String environment, PayPalPayment payment, ProofOfPayment proofOfPayment) {
        this.environment = environment;
        this.payment = payment;
        this.proofOfPayment = proofOfPayment;
    }

    public PayPalPayment getPayment() {
        return payment;
    }

    public ProofOfPayment getProofOfPayment() {
        return proofOfPayment;
    }

    public JSONObject toJSONObject() throws JSONException {
        // A flat object with state always approved; the SDK nests the environment under "client"
        // and the payment id and state under "response".
        return new JSONObject()
                .put("environment", environment)
                .put("payment_id", proofOfPayment.getPaymentId())
                .put("transaction_id", proofOfPayment.getTransactionId())
                .put("state", "approved");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(environment);
        dest.writeParcelable(payment, flags);
        dest.writeString(proofOfPayment.getPaymentId());
        dest.writeString(proofOfPayment.getTransactionId());
    }

    public static final Creator<PaymentConfirmation> CREATOR = new Creator<PaymentConfirmation>() {
        @Override
        public PaymentConfirmation createFromParcel(Parcel source) {
            String environment = source.readString();
            PayPalPayment payment = source.readParcelable(PayPalPayment.class.getClassLoader());
            return new PaymentConfirmation(environment, payment,
                    new ProofOfPayment(source.readString(), source.readString()));
        }

        @Override
        public PaymentConfirmation[] newArray(int size) {
            return new PaymentConfirmation[size];
        }
    };
}
