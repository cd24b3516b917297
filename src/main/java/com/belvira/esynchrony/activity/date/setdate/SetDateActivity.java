/*
 * Lets the user propose a new date. The inherited edit form starts from an empty schedule, and
 * once checkIsAllInput passes, the entered data is posted for m_macc_no with SetDateService. Both
 * the navigation bar's send action and sendDateTv trigger the same check and send. A successful
 * reply returns the created CoordinationMatcherInfo to the caller after a 200 ms delay with
 * RESULTCODE_SETDATE_SUCCESS; back returns RESULTCODE_SETDATE_BACK with no data.
 */
package com.belvira.esynchrony.activity.date.setdate;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.belvira.esynchrony.R;
import com.belvira.esynchrony.activity.account.LoginActivity;
import com.belvira.esynchrony.dialog.DialogUtils;
import com.belvira.esynchrony.fragment.date.DateCoordinationFragment;
import com.belvira.esynchrony.dialog.ToastHelper;
import com.belvira.esynchrony.models.match_date.CoordinationMatcherInfo;
import com.belvira.esynchrony.service.AuthFailureInfo;
import com.belvira.esynchrony.service.BusinessFailureResult;
import com.belvira.esynchrony.service.HandleAuthFailureService;
import com.belvira.esynchrony.service.date.setdate.SetDateService;
import com.prireza.commonlib.http.service.HttpFailureInfo;
import com.prireza.commonlib.widget.UINavigationBar;

public class SetDateActivity extends BaseEditDateActivity {
    /**
     * Starts from a blank schedule, unlike the reschedule screen, which rebuilds it from a bundle.
     */
    @Override
    protected void initDefaultDateScheduleInfo(Bundle savedInstanceState) {
        m_data=new CoordinationMatcherInfo.DateScheduleInfo();
    }

    static final String tag_Class = SetDateActivity.class.getName();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before the setup below, which uses the inherited navigation bar and sendDateTv that
        // this class never assigns.
        super.onCreate(savedInstanceState);
        m_navigationbar.setTitle(R.string.setdate_title);
        m_navigationbar.setBackButton(new UINavigationBar.OnNavigateBackClickListener() {
            @Override
            public void onNavigateBack() {
                keyBack();
            }
        });
        m_navigationbar.setRightTextAction(R.string.send, ContextCompat.getColor(SetDateActivity.this, R.color.white),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        checkSetDate();
                    }
                });
        sendDateTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkSetDate();
            }
        });
    }

    /**
     * Shows the progress dialog only after the inputs pass the check, and tags the request with
     * this class name. Auth and HTTP failures both open LoginActivity; business errors show the
     * server's message as a toast.
     */
    private void checkSetDate() {
        if (checkIsAllInput()) {
            DialogUtils.showProgressLoading(SetDateActivity.this);
            SetDateService.buildService(m_macc_no, getInputData(), new HandleAuthFailureService.IAuthFailureListener() {
                @Override
                public void onAuthFailure(AuthFailureInfo i, String message) {
                    navegateToNewActivity(SetDateActivity.this, LoginActivity.class, null, 1);
                }

                @Override
                public void onHttpFailure(HttpFailureInfo i, String message) {
                    navegateToNewActivity(SetDateActivity.this, LoginActivity.class, null, 1);
                }
            }, new SetDateService.OnSetDateListener() {
                @Override
                public void onPerHandler(String tag) {
                    // The progress dialog is hidden 200 ms after this callback rather than at
                    // once.
                    new Handler().postDelayed(new Runnable(){
                        public void run() {
                            DialogUtils.hideProgressLoading();}},200);
                }

                @Override
                public void onBusinessError(BusinessFailureResult r) {
                    ToastHelper.Show(getApplicationContext(),r.getMessage());
                }
                @Override
                public void onSuccess(final CoordinationMatcherInfo info) {
                    setDateSuccess(info);
                }
            }).build_PostRequest(tag_Class);
        }
    }

    /**
     * Unlike the reschedule screen, no toast is shown; the result is returned after a 200 ms
     * delay.
     */
    private void setDateSuccess(final CoordinationMatcherInfo info) {
        new Handler().postDelayed(new Runnable(){
            public void run() {
                backToHomePage(DateCoordinationFragment.RESULTCODE_SETDATE_SUCCESS,info);}},200);
    }

    /**
     * Puts the returned info into the result intent's extras via AddInfoToBundle, sets the given
     * code and closes, handing the new schedule to the caller.
     */
    private void backToHomePage(int resultOk, CoordinationMatcherInfo coordinationMatcherInfo) {
        Intent intent = new Intent();
        Bundle b = new Bundle();
        CoordinationMatcherInfo.AddInfoToBundle(b,coordinationMatcherInfo);
        intent.putExtras(b);
        setResult(resultOk, intent);
        finish();
    }

    @Override
    protected void keyBack() {
        setResult(DateCoordinationFragment.RESULTCODE_SETDATE_BACK);
        finish();
    }
}
