/*
 * Lets the user reschedule an existing date proposal. It loads the current schedule into the
 * inherited edit form, then sends the edited values with RechangeDateService. The form, navigation
 * bar and input checks come from BaseEditDateActivity. This class fills m_data from a bundle,
 * copies its three dates and venue into the form, and wires both the navigation bar's send action
 * and sendDateTv to checkSetDate. On success it shows a toast and, 200 ms later, returns the
 * updated CoordinationMatcherInfo with a success result code; leaving via back returns a back
 * result code with no data.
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
import com.belvira.esynchrony.service.date.setdate.RechangeDateService;
import com.prireza.commonlib.http.service.HttpFailureInfo;
import com.prireza.commonlib.utils.DateHelper;
import com.prireza.commonlib.widget.UINavigationBar;

public class ModifyDateActivity extends BaseEditDateActivity {

    /**
     * Rebuilds the schedule from the given bundle rather than starting empty, so the form opens
     * holding the dates and venue being changed.
     */
    @Override
    protected void initDefaultDateScheduleInfo(Bundle savedInstanceState) {
        m_data = CoordinationMatcherInfo.DateScheduleInfo.convertByBundle(savedInstanceState);
    }

    static final String tag_Class = ModifyDateActivity.class.getName();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run first, because the navigation bar, sendDateTv and the form fields used below
        // are inherited fields that this class never assigns.
        super.onCreate(savedInstanceState);
        m_navigationbar.setTitle(R.string.alertdialog_reschedule_title);
        m_navigationbar.setBackButton(new UINavigationBar.OnNavigateBackClickListener() {
            @Override
            public void onNavigateBack() {
                keyBack();
            }
        });
        m_navigationbar.setRightTextAction(R.string.send, ContextCompat.getColor(ModifyDateActivity.this, R.color.white),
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
        // Reads m_data, which this class assigns only in initDefaultDateScheduleInfo, so that
        // method must already have run.
        bangdingData();
    }
    private void bangdingData()
    {
        // Each of the three dates passes through DateHelper.convertToShortDate before it reaches
        // the form; the venue is copied as it is.
        setData(m_date1, DateHelper.convertToShortDate(m_data.dateDT1));
        setData(m_date2,DateHelper.convertToShortDate(m_data.dateDT2));
        setData(m_date3,DateHelper.convertToShortDate(m_data.dateDT3));
        setData(m_venue,m_data.venue);
    }

    /**
     * Does nothing unless checkIsAllInput passes. Otherwise it shows the progress dialog and posts
     * the edited data for m_macc_no, tagged with this class name. Auth and HTTP failures both open
     * LoginActivity, and business errors show the server's message as a toast.
     */
    private void checkSetDate() {
        if (checkIsAllInput()) {
            DialogUtils.showProgressLoading(ModifyDateActivity.this);
            RechangeDateService.buildService(m_macc_no, getInputData(), new HandleAuthFailureService.IAuthFailureListener() {
                @Override
                public void onAuthFailure(AuthFailureInfo i, String message) {
                    navegateToNewActivity(ModifyDateActivity.this, LoginActivity.class, null, 1);
                }

                @Override
                public void onHttpFailure(HttpFailureInfo i, String message) {
                    navegateToNewActivity(ModifyDateActivity.this, LoginActivity.class, null, 1);
                }
            }, new RechangeDateService.OnRechangeDateListener() {
                @Override
                public void onPerHandler(String tag) {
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

    private void setDateSuccess(final CoordinationMatcherInfo coordinationMatcherInfo) {
        ToastHelper.ShowTop(this, R.string.update_success);
        new Handler().postDelayed(new Runnable(){
            public void run() {
                backToHomePage(DateCoordinationFragment.RESULTCODE_MODIFYDATE_SUCCESS, coordinationMatcherInfo);}},200);
    }

    /**
     * Packs the returned info into the result intent's extras via AddInfoToBundle so the caller
     * can read the updated schedule, then sets the given result code and closes.
     */
    private void backToHomePage(int resultOk, CoordinationMatcherInfo coordinationMatcherInfo) {
        Intent intent = new Intent();
        Bundle b = new Bundle();
        CoordinationMatcherInfo.AddInfoToBundle(b, coordinationMatcherInfo);
        intent.putExtras(b);
        setResult(resultOk, intent);
        finish();
    }

    @Override
    protected void keyBack() {
        setResult(DateCoordinationFragment.RESULTCODE_MODIFYDATE_BACK);
        finish();
    }
}
