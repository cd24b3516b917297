/*
 * Shows the chosen package and its optional added services, passed in from the previous screen as
 * '#'-joined strings. The total is recalculated whenever the service checks change. On submit, a
 * '|'-separated bill string is built and PayPal is launched for the total, using request code 1.
 * onActivityResult takes the PayPal confirmation, appends the payment ID to the bill as txn_id,
 * and returns both to the caller through gotoBackActivity. Check indexes reported by the service
 * group are used directly as positions in m_addedServiceList, so the two must stay in the same
 * order.
 */
package com.belvira.esynchrony.activity.upgrade;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvira.esynchrony.AppApplication;
import com.belvira.esynchrony.PreferencesCenter;
import com.belvira.esynchrony.R;
import com.belvira.esynchrony.activity.BaseNavigaterActivity;
import com.belvira.esynchrony.fragment.upgrade.UpgradePackagesFragment;
import com.belvira.esynchrony.models.upgrade.AddedServiceItem;
import com.belvira.esynchrony.models.upgrade.PackageItem;
import com.belvira.esynchrony.thirdpartyservice.paypal.PaypalService;
import com.belvira.esynchrony.ui.group.UIBaseCheckGroup;
import com.belvira.esynchrony.ui_business.upgrade.UIAddedServiceGroup;
import com.belvira.esynchrony.ui_business.upgrade.UIPackageRadioItem;
import com.belvira.esynchrony.utils.CurrencySymbolHelper;
import com.belvira.esynchrony.utils.GaTrackKey;
import com.prireza.commonlib.widget.UINavigationBar;
import com.paypal.android.sdk.payments.PaymentConfirmation;

import io.intercom.android.sdk.Intercom;

import java.math.BigDecimal;

import org.json.JSONException;

public class PaymentActivity extends BaseNavigaterActivity implements UIBaseCheckGroup.OnCheckChangeListener {
    UIAddedServiceGroup m_addeds;
    UIPackageRadioItem m_packageitem;
    TextView paysumTv;
    TextView submitTv;
    PackageItem m_packageItem;
    /**
     * Filled in onCreate; getPaySum and payment treat each check index from m_addeds as a position
     * in this array.
     */
    AddedServiceItem[] m_addedServiceList;
    String m_currencysymb;
    /**
     * Full bill string: built in payment() and extended with txn_id when PayPal confirms the
     * payment.
     */
    String m_billInfo;

    static final String tag_Class = PaymentActivity.class.getName();
    public static String INTENT_DATA_ADDEDSERVICELIST = "addedservicelist";
    public static String INTENT_DATA_PACKAGEITEM = "selectpackageItem";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);

        AppApplication.getInstance().trackScreenName(GaTrackKey.PAYMENT_SCREEN_2);

        initNavigateUI();
        ImageView normalChatBtn = (ImageView) findViewById(R.id.intercom_img);
        normalChatBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intercom.client().displayMessenger();
            }
        });
        m_navigationbar.setTitle(R.string.payment_title);
        m_navigationbar.setBackGround(R.drawable.profile_subcatalog_bar);
        m_navigationbar.setBackButton(new UINavigationBar.OnNavigateBackClickListener() {
            @Override
            public void onNavigateBack() {
                keyBack();
            }
        });
        Bundle bundle = getIntent().getExtras();
        String m_packageItemStr = bundle.getString(INTENT_DATA_PACKAGEITEM);
        // Expected format is "interval#price#permonth#cheaper#date_no". For example,
        // "12#30#3#10#5" gives interval 12, price 30, permonth 3, cheaper 10 and date_no 5. Too
        // few fields throws ArrayIndexOutOfBoundsException, and a non-numeric field throws
        // NumberFormatException.
        String[] packageItemtempStr = m_packageItemStr.split("#");
        m_packageItem = new PackageItem();
        m_packageItem.interval = Integer.valueOf(packageItemtempStr[0]);
        m_packageItem.price = Integer.valueOf(packageItemtempStr[1]);
        m_packageItem.permonth = Long.valueOf(packageItemtempStr[2]);
        m_packageItem.cheaper = Integer.valueOf(packageItemtempStr[3]);
        m_packageItem.date_no = Integer.valueOf(packageItemtempStr[4]);

        String[] addedServiceListStr = bundle.getStringArray(INTENT_DATA_ADDEDSERVICELIST);
        m_addedServiceList = new AddedServiceItem[addedServiceListStr.length];
        for (int temi = 0; temi < addedServiceListStr.length; temi++) {
            AddedServiceItem m_service = new AddedServiceItem();
            // Expected format is "code#title#price#content#image", so no field may contain '#'.
            // Only the price field is parsed as a number.
            String[] tempservice = addedServiceListStr[temi].split("#");
            m_service.code = tempservice[0];
            m_service.title = tempservice[1];
            m_service.price = Integer.valueOf(tempservice[2]);
            m_service.content = tempservice[3];
            m_service.image = tempservice[4];
            m_addedServiceList[temi] = m_service;
        }
        // 从上页面获取选择的packageitem datasource和addedservicelist datasource
        m_addeds = (UIAddedServiceGroup) findViewById(R.id.payment_checklist_addeds);
        // Registering this activity as the listener makes each check change call onCheckChange,
        // which redraws the total.
        m_addeds.setDatas(m_addedServiceList, null, this);

        m_packageitem = (UIPackageRadioItem) findViewById(R.id.payment_packageitem);
        m_packageitem.setData(m_packageItem, -1, null);

        m_currencysymb = CurrencySymbolHelper.getCurrentCurrencySymbol();
        paysumTv = (TextView) findViewById(R.id.payment_txt_paysum);
        // This shows the package price alone; later totals are written by onCheckChange.
        paysumTv.setText(m_packageItem.price + m_currencysymb);
        submitTv = (TextView) findViewById(R.id.payment_submit_tv);
        submitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payment();
            }
        });
    }

    private void payment() {
        // 开始付款
        long paySum = getPaySum(m_addeds.getCurrentCheck());

        int[] selectAdded = m_addeds.getCurrentCheck();
        int vip = 0;
        int lcdate = 0;
        int ebook = 0;
        for (int i = 0; i < selectAdded.length; i++) {
            // Check index 0 sets vip, 1 sets lcdate and 2 sets ebook. For example, checks [0, 2]
            // give vip:1, lcdate:0, ebook:1. Any other index sets no flag, but getPaySum still
            // adds its price.
            switch (selectAdded[i]) {
                case 0:
                    vip = 1;
                    break;
                case 1:
                    lcdate = 1;
                    break;
                case 2:
                    ebook = 1;
                    break;
            }
        }
        String accNO = PreferencesCenter.getInstance().getAccNO();
        String billInfo = "acc_no:" + accNO + "|date_no:" + m_packageItem.date_no + "|duration:" + m_packageItem.interval + "|vip:" + vip + "|lcdate:" + lcdate
                + "|ebook:" + ebook + "|plan:P";
        // When the state ID is 1, duration is fixed at 12 and the plan is O. Otherwise the package
        // interval is used with plan P.
        if (1 == PreferencesCenter.getInstance().getStateID().intValue()) {
            billInfo = "acc_no:" + accNO + "|date_no:" + m_packageItem.date_no + "|duration:12" + "|vip:" + vip + "|lcdate:" + lcdate + "|ebook:" + ebook
                    + "|plan:O";
        }

        // Only m_billInfo gets the client, paymode, amount and currency fields; PayPal itself
        // receives the shorter billInfo.
        m_billInfo = billInfo + "|client:android|paymode:paypal|mc_gross:" + paySum + "|mc_currency:" + CurrencySymbolHelper.getCurrentCurrencySymbol() + "|spName:IGNORE";

        // The PayPal service is started before jumpToPay. The 1 passed to jumpToPay is the request
        // code that onActivityResult checks.
        PaypalService.startPaypalService(this);
        PaypalService.jumpToPay(PaymentActivity.this, 1, CurrencySymbolHelper.getCurrentCurrencySymbol(), new BigDecimal(paySum),
                getResources().getString(R.string.payment_paypaltitle), billInfo);
    }

    /**
     * Adds each checked service's price to the package price, keeping the sum in a long. For
     * example, a package price of 30, service prices [5, 8, 10] and checks [0, 2] give 30 + 5 + 10
     * = 45.
     */
    private long getPaySum(int[] currentCheck) {
        long result = m_packageItem.price;
        for (int i = 0; i < currentCheck.length; i++) {
            result += m_addedServiceList[currentCheck[i]].price;
        }
        return result;
    }

    @Override
    public void onCheckChange(int[] selectctindexs) {
        long sumFinal = getPaySum(selectctindexs);
        paysumTv.setText(sumFinal + " " + m_currencysymb);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                // The confirmation is read from the result Intent under the PayPal SDK's extra
                // key. A null confirmation is ignored and leaves the screen open.
                PaymentConfirmation confirm = data.getParcelableExtra("com.paypal.android.sdk.paymentConfirmation");
                if (confirm != null) {
                    try {
                        Log.i("tag", confirm.toJSONObject().toString(4));
                        Log.i("tag", confirm.getPayment().toJSONObject().toString(4));
                        String payID = confirm.getProofOfPayment().getPaymentId();
                        confirm.getProofOfPayment().getTransactionId();
                        // Relies on payment() having already set m_billInfo; the txn_id field is
                        // added after the spName field.
                        m_billInfo += "|txn_id:" + payID;
                        Log.i("tag", "" + payID);
                        gotoBackActivity(payID);
                    } catch (JSONException e) {
                        Log.e("tag", "an extremely unlikely failure occurred: ", e);
                    }
                }
            } else if (resultCode == RESULT_CANCELED) {
                // Cancellation and an invalid configuration are only logged. The activity stays
                // open, so the user can submit again.
                Log.i("tag", "The user canceled.");
            } else if (resultCode == com.paypal.android.sdk.payments.PaymentActivity.RESULT_EXTRAS_INVALID) {
                Log.i("tag",
                        "An invalid Payment or PayPalConfiguration was submitted. Please see the docs.");
            }
        }
    }

    public void gotoBackActivity(String paypalID) {
        Intent newInent = new Intent();
        // Uses HandleBillActivity's extra names, which are the keys its onCreate reads.
        newInent.putExtra(HandleBillActivity.INTENT_DATA_PAYMENTID, paypalID);
        newInent.putExtra(HandleBillActivity.INTENT_DATA_BILLINFO, m_billInfo);
        // The success result carries the payment ID and bill info for HandleBillActivity.
        setResult(UpgradePackagesFragment.ACTIVITY_RESULTCODE_PAYMENT_SUCCESS, newInent);
        this.finish();

    }

    @Override
    protected void keyBack() {
        // The back button sets result code 1 and adds no extras.
        setResult(1);
        finish();
    }
}
