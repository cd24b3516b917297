/*
 * After a PayPal payment, this screen sends the bill string to the server and then polls the
 * server for the order's membership status until the order is reported completed and paid. One
 * Handler and one Runnable are reused for every poll, and m_requestCount limits how many times a
 * poll is rescheduled. When a result confirms payment, the VIP and paid flags are saved in
 * PreferencesCenter and the loading dialog is hidden. The loading dialog cannot be dismissed by
 * the user, so only a confirmed result or the count check in onPerHandler hides it. The button
 * returns the upgrade-success result code to the caller.
 */
package com.belvira.esynchrony.activity.upgrade;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvira.esynchrony.AppApplication;
import com.belvira.esynchrony.PreferencesCenter;
import com.belvira.esynchrony.R;
import com.belvira.esynchrony.activity.BaseNavigaterActivity;
import com.belvira.esynchrony.dialog.DialogUtils;
import com.belvira.esynchrony.fragment.upgrade.UpgradePackagesFragment;
import com.belvira.esynchrony.service.AuthFailureInfo;
import com.belvira.esynchrony.service.BusinessFailureResult;
import com.belvira.esynchrony.service.HandleAuthFailureService;
import com.belvira.esynchrony.service.upgrade.GetUpdateMembershipResult;
import com.belvira.esynchrony.service.upgrade.GetUpdateMembershipService;
import com.belvira.esynchrony.service.upgrade.SubmitBillService;
import com.belvira.esynchrony.utils.GaTrackKey;
import com.prireza.commonlib.http.service.HttpFailureInfo;

import io.intercom.android.sdk.Intercom;

import java.util.HashMap;
import java.util.Map;

public class HandleBillActivity extends BaseNavigaterActivity implements GetUpdateMembershipService.OnGetUpdateMembershipListener,
        HandleAuthFailureService.IAuthFailureListener, SubmitBillService.OnSubmitBillServiceListener {
    /**
     * Request tag passed to build_PostRequest for both the bill submission and every status poll.
     */
    static final String tag_Class = HandleBillActivity.class.getName();
    public static String INTENT_DATA_PAYMENTID = "paypal_paymentID";
    public static String INTENT_DATA_BILLINFO = "billInfo";
    TextView m_user;
    String paypalID;
    String m_billInfo;
    private Runnable mRunnable;
    /**
     * Number of re-polls scheduled so far; it starts at 0 and onSuccess stops raising it at 6.
     */
    int m_requestCount = 0;
    private Handler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paysuccess);

        AppApplication.getInstance().trackScreenName(GaTrackKey.PAYMENT_SUCCESS);

        initNavigateUI();
        ImageView chatImg = (ImageView) findViewById(R.id.intercom_img);
        chatImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intercom.client().displayMessenger();
            }
        });

        if (PreferencesCenter.getInstance().getCanChat()) {
            chatImg.setVisibility(View.VISIBLE);
        } else {
            chatImg.setVisibility(View.GONE);
        }

        m_navigationbar.setTitle(R.string.paysuccess_title);
        m_user = (TextView) findViewById(R.id.paysuccess_txt_user);
        // The layout text holds an "[x]" placeholder that is replaced by the user's nickname.
        m_user.setText(m_user.getText().toString().replace("[x]", PreferencesCenter.getInstance().getNname()));

        // The launching intent must carry both extras set by PaymentActivity.gotoBackActivity;
        // getExtras returns null when an intent has no extras at all.
        Bundle bundle = getIntent().getExtras();
        paypalID = bundle.getString(INTENT_DATA_PAYMENTID);
        m_billInfo = bundle.getString(INTENT_DATA_BILLINFO);
        // The bill (package, added services, txn_id) goes to the server first; the polls below
        // then find the order confirmed.
        new SubmitBillService(m_billInfo, this, this).build_PostRequest(tag_Class);

        DialogUtils.showCannotDismissProgressLoading(this);

        mHandler = new Handler();
        mRunnable = new Runnable() {
            @Override
            public void run() {
                getUpdateMembershipInfo();
            }
        };
        // The first poll runs one second after creation; later polls post this same Runnable again
        // from onSuccess.
        mHandler.postDelayed(mRunnable, 1000);

        Button buyBtn = (Button) findViewById(R.id.see_matches_btn);
        buyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
    }

    private void goBack() {
        // Sets only the result code, with no Intent, so the caller receives no extras from this
        // screen.
        setResult(UpgradePackagesFragment.ACTIVITY_RESULTCODE_UPGRADEMEMBERSHIP_SUCCESS);
        finish();
    }

    private void getUpdateMembershipInfo() {
        Map<String, String> params = new HashMap<>();
        // The server looks up the order by the PayPal payment ID received from PaymentActivity.
        params.put("order_num", paypalID);

        GetUpdateMembershipService getUpdateMembershipService = new GetUpdateMembershipService(params, this, this);
        getUpdateMembershipService.build_PostRequest(tag_Class);
    }

    @Override
    public void onSuccess(GetUpdateMembershipResult getUpdateMembershipResult) {
        // Both conditions must hold: a completed order that is not yet marked paid still falls
        // through to the retry branch.
        if (getUpdateMembershipResult.completed == 1 && getUpdateMembershipResult.is_paid) {
            DialogUtils.hideProgressLoading();
            PreferencesCenter.getInstance().setVip(getUpdateMembershipResult.is_vip);
            PreferencesCenter.getInstance().setPaid(getUpdateMembershipResult.is_paid);
            return;
        }

        // Payment not confirmed yet: poll the server again
        if (m_requestCount < 6) {
            m_requestCount++;
            // Timing example: the first poll runs at about 1 s and each unconfirmed reply
            // schedules another poll 2 s later. With the cap of 6 re-polls, at most 7 status
            // requests are sent. After that, an unconfirmed reply schedules nothing more.
            mHandler.postDelayed(mRunnable, 2 * 1000);
            return;
        }
    }

    @Override
    public void onPerHandler(String s) {
        // The dialog is hidden here once at least five re-polls have been scheduled, whatever the
        // outcome of the current request.
        if (m_requestCount >= 5) {
            DialogUtils.hideProgressLoading();
        }
    }

    /**
     * A failed request schedules no further poll and leaves the dialog as it is; the same holds
     * for the two empty handlers below.
     */
    @Override
    public void onHttpFailure(HttpFailureInfo failureInfo, String failureMessage) {

    }

    @Override
    public void onAuthFailure(AuthFailureInfo authFailureInfo, String failureMessage) {

    }

    @Override
    public void onBusinessError(BusinessFailureResult failureResult) {

    }
}
