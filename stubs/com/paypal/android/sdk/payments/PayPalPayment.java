/*
 * Stand-in for the PayPal SDK's PayPalPayment (billing that cannot be reached here): the payment
 * that the app asks the stand-in payment screen for.
 */
package com.paypal.android.sdk.payments;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigDecimal;

/**
 * Holds the amount, currency, description, intent and custom text that the app sets, and gives
 * them back unchanged through toJSONObject and the parcel; createFromParcel must read the fields
 * in the order that writeToParcel writes them.
 */
public class PayPalPayment implements Parcelable {
    private final BigDecimal amount;
    private final String currencyCode;
    private final String shortDescription;
    private final String paymentIntent;
    private String custom;

    public PayPalPayment(BigDecimal amount, String currencyCode, String shortDescription, String paymentIntent) {
        this.amount = amount;
        this.currencyCode = currencyCode;
        this.shortDescription = shortDescription;
        this.paymentIntent = paymentIntent;
    }

    public PayPalPayment custom(String custom) {
        this.custom = custom;
        return this;
    }

    public JSONObject toJSONObject() throws JSONException {
        return new JSONObject()
                .put("amount", amount.toPlainString())
                .put("currency_code", currencyCode)
                .put("short_description", shortDescription)
                .put("intent", paymentIntent)
                .put("custom", custom);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(amount.toPlainString());
        dest.writeString(currencyCode);
        dest.writeString(shortDescription);
        dest.writeString(paymentIntent);
        dest.writeString(custom);
    }

    public static final Creator<PayPalPayment> CREATOR = new Creator<PayPalPayment>() {
        @Override
        public PayPalPayment createFromParcel(Parcel source) {
            return new PayPalPayment(new BigDecimal(source.readString()), source.readString(), source.readString(),
                    source.readString()).custom(source.readString());
        }

        @Override
        public PayPalPayment[] newArray(int size) {
            return new PayPalPayment[size];
        }
    };
}
