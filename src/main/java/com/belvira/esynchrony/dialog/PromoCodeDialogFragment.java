/*
 * Asks the user for a promo code in a non-cancelable dialog with a cancel button and a confirm
 * button. The caller registers an OnClickListener through setPositiveListener. Confirm closes the
 * dialog and then passes the trimmed text to that listener, while cancel only closes it.
 */
package com.belvira.esynchrony.dialog;

import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.belvira.esynchrony.R;

public class PromoCodeDialogFragment extends DialogFragment {
    public interface OnClickListener {
        /**
         * Invoked when the positive button is clicked.
         *
         * @param promocode The entered promo code, trimmed.
         */
        void onClick(String promocode);

    }

    /**
     * While this is null, confirm just closes the dialog without reporting the entered code.
     */
    OnClickListener             positiveListener = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.BaseAlertDialogStyle);
    }

    public void setPositiveListener(OnClickListener listener) {
        positiveListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Turning off cancel on the fragment makes back presses and outside touches do nothing, so
        // the two buttons are the only ways to close the dialog.
        setCancelable(false);

        View dialogView = inflater.inflate(R.layout.dialog_promo_code, container, false);

        final EditText promoCodeEditTxt = (EditText)dialogView.findViewById(R.id.promo_code);

        TextView txt_negative = (TextView)dialogView.findViewById(R.id.alertdialog_txt_negative);
        txt_negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PromoCodeDialogFragment.this.dismiss();
            }
        });

        TextView txt_positive = (TextView)dialogView.findViewById(R.id.alertdialog_txt_positive);
        txt_positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs; the EditText is still held
                // through the final local, so its text can be read after dismissal.
                PromoCodeDialogFragment.this.dismiss();
                if (positiveListener != null) {
                    // Trimming turns "  ab12 " into "ab12". A blank field yields an empty string,
                    // which is still passed to the listener.
                    String promocode = promoCodeEditTxt.getText().toString().trim();
                    positiveListener.onClick(promocode);
                }
            }
        });
        return dialogView;
    }
}
