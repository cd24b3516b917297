/*
 * Shows a date proposal from the launch extras (photo, name, career line, venue and the candidate
 * dates as a radio group) and lets the user accept one of the dates. Submit posts the chosen slot
 * number and the account number from the extras through ApproveDateService. On success it shows a
 * tip and, after 200 ms, returns the updated CoordinationMatcherInfo to the caller. Back,
 * reschedule and success each finish with their own DateCoordinationFragment result code, so the
 * caller tells the outcomes apart by code. HTTP or auth failure opens LoginActivity instead.
 */
package com.belvira.esynchrony.activity.date.setdate;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.belvira.esynchrony.PreferencesCenter;
import com.belvira.esynchrony.R;
import com.belvira.esynchrony.activity.BaseOpenWindowActivity;
import com.belvira.esynchrony.activity.account.LoginActivity;
import com.belvira.esynchrony.dialog.DialogUtils;
import com.belvira.esynchrony.fragment.date.DateCoordinationFragment;
import com.belvira.esynchrony.dialog.ToastHelper;
import com.belvira.esynchrony.models.match_date.CoordinationMatcherInfo;
import com.belvira.esynchrony.service.AuthFailureInfo;
import com.belvira.esynchrony.service.BusinessFailureResult;
import com.belvira.esynchrony.service.HandleAuthFailureService;
import com.belvira.esynchrony.service.date.setdate.ApproveDateService;
import com.belvira.esynchrony.ui.group.UIBaseRadioGroup;
import com.belvira.esynchrony.ui_business.setdate.UIShowDateItem;
import com.belvira.esynchrony.ui_business.setdate.UIShowDateRadioGroup;
import com.belvira.esynchrony.ui_business.userphoto.UICircularUserPhoto;
import com.prireza.commonlib.http.service.HttpFailureInfo;
import com.prireza.commonlib.widget.UINavigationBar;

public class AgreeDateActivity extends BaseOpenWindowActivity{
    /**
     * Extras key for the account number sent with the approval request; the rest of the extras are
     * read by CoordinationMatcherInfo.convertByBundle.
     */
    public static final String INTENT_DATA_MACCNO = "macc_no";

    static final String tag_Class = AgreeDateActivity.class.getName();
    UIShowDateRadioGroup m_showdategroup;
    UICircularUserPhoto m_photo;
    TextView nameTv,m_career, m_venue_name;
    Button m_submit;

    CoordinationMatcherInfo coordinationMatcherInfo;
    String m_macc_no;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        // The screen needs launch extras: getExtras returns null when there are none, and this
        // line would then throw.
        m_macc_no = bundle.getString(INTENT_DATA_MACCNO);
        coordinationMatcherInfo = CoordinationMatcherInfo.convertByBundle(bundle);

        m_navigationbar.setTitle(R.string.date_proposal_caps);
        m_navigationbar.setBackButton(new UINavigationBar.OnNavigateBackClickListener() {
            @Override
            public void onNavigateBack() {
                keyBack();
            }
        });

        // The reschedule action only closes this screen with the repropose result code and no
        // data; the caller decides what rescheduling means.
        m_navigationbar.setRightTextAction(R.string.alertdialog_reschedule_title,
                ContextCompat.getColor(this, R.color.white), 12, null, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        backToHomePage(DateCoordinationFragment.RESULTCODE_AGREEDATE_REPROPOSE);
                    }
                });

        // The content layout is inflated here, before the findViewById calls below, which find
        // nothing until it exists.
        m_load.closeLoading();
        m_load.showDataPanel();
        m_load.initDataView(R.layout.activity_date_agree);

        m_photo = (UICircularUserPhoto)findViewById(R.id.matchprofile_photo);
        nameTv = (TextView)findViewById(R.id.name);
        m_career = (TextView)findViewById(R.id.matchprofile_career);

        m_venue_name = (TextView)findViewById(R.id.readdate_venue_name);
        m_submit = (Button)findViewById(R.id.agreedate_submit);
        m_showdategroup = (UIShowDateRadioGroup)findViewById(R.id.agreedate_showdategroup);

        bandingData();
    }



    private void bandingData() {
        // Replaces the two-character sequence backslash plus n, not a real line break, so a venue
        // stored as "Cafe\nMain St" shows as "Cafe - Main St".
        m_venue_name.setText(coordinationMatcherInfo.dateScheduleInfo.venue.replace("\\n", " -"));
        m_photo.setUserphotoinfo(coordinationMatcherInfo.filename,PreferencesCenter.getInstance().getMatchGender());
        nameTv.setText(coordinationMatcherInfo.nname);
        // For career "Designer", age 30 and nationality "French" this shows "Designer, 30|French".
        m_career.setText(coordinationMatcherInfo.career +", "+coordinationMatcherInfo.age
                +"|"+coordinationMatcherInfo.nationality);
        UIShowDateItem.ShowDateItem items[] = UIShowDateItem.ShowDateItem.buildDates(coordinationMatcherInfo.dateScheduleInfo);
        // -1 starts with no item selected. The select listener is empty because the selection is
        // read only at submit time through get_selectItemIndex.
        m_showdategroup.setDatas(items, -1, new UIBaseRadioGroup.OnSingleSelectListener<UIShowDateItem.ShowDateItem>() {
            @Override
            public void onSingleSelect(int nGroupID, UIShowDateItem.ShowDateItem itemInfo) {

            }
        });

        m_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit_agreeDate();
            }
        });
    }

    private void submit_agreeDate() {
        // A 0-based index of the chosen date, or -1 while none is selected.
        int dateType = m_showdategroup.get_selectItemIndex();
        if(dateType == -1){
            Toast.makeText(this, getString(R.string.pls_select_date), Toast.LENGTH_LONG).show();
            return ;
        }

        // The service takes a 1-based slot number, so picking the second date (index 1) sends 2.
        dateType = dateType + 1;
        DialogUtils.showProgressLoading(this);
        ApproveDateService.buildService(m_macc_no, dateType, new HandleAuthFailureService.IAuthFailureListener() {
            @Override
            public void onHttpFailure(HttpFailureInfo httpFailureInfo, String response){
                // HTTP and auth failures are handled the same way, by sending the user to login.
                navegateToNewActivity(AgreeDateActivity.this, LoginActivity.class, null, 1);
            }

            @Override
            public void onAuthFailure(AuthFailureInfo authFailureInfo, String response) {
                navegateToNewActivity(AgreeDateActivity.this, LoginActivity.class, null, 1);
            }
        }, new ApproveDateService.OnApproveDateListener() {
            @Override
            public void onPerHandler(String response) {
                // Hides the progress dialog opened before the request, 200 ms after a response
                // arrives.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtils.hideProgressLoading();
                    }
                }, 200);
            }

            @Override
            public void onBusinessError(BusinessFailureResult businessFailureResult) {
                // Shows the server's message and keeps the screen open, so the user can pick again
                // or go back.
                ToastHelper.ShowTop(AgreeDateActivity.this, businessFailureResult.getMessage());
            }

            @Override
            public void onSuccess(final CoordinationMatcherInfo coordinationMatcherInfo) {
                agreeDateSuccess(coordinationMatcherInfo);
            }
        }).build_PostRequest(tag_Class);

    }


    /**
     * After the tip is shown, waits 200 ms, then finishes with the success code and the info the
     * server returned.
     */
    private void agreeDateSuccess(final CoordinationMatcherInfo coordinationMatcherInfo) {
        ToastHelper.ShowTop(this, R.string.agreedate_success_tip);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                backToHomePage(DateCoordinationFragment.RESULTCODE_AGREEDATE_SUCCESS, coordinationMatcherInfo);
            }
        }, 200);
    }


    /**
     * Packs the info into the result intent with AddInfoToBundle, so the caller can read it back
     * from the extras.
     */
    private void backToHomePage(int resultcode, CoordinationMatcherInfo coordinationMatcherInfo){
        Intent mintent = new Intent();
        Bundle bundle = new Bundle();
        CoordinationMatcherInfo.AddInfoToBundle(bundle,coordinationMatcherInfo);
        mintent.putExtras(bundle);
        setResult(resultcode, mintent);
        finish();
    }

    /**
     * Finishes with only a result code and no data intent.
     */
    private void backToHomePage(int resultcode){
        setResult(resultcode);
        finish();
    }
    /**
     * The navigation bar's back button also calls this, so both ways out report
     * RESULTCODE_AGREEDATE_BACK.
     */
    @Override
    protected void keyBack() {

        backToHomePage(DateCoordinationFragment.RESULTCODE_AGREEDATE_BACK);

    }


}
