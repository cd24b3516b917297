/*
 * Lets a user request a password reset by email. The submit button validates the address and posts
 * it through RetrieveNewPasswordService. On success, the request form is swapped for a
 * confirmation panel. A progress loader is shown before the request and hidden by the service
 * callbacks, while business errors appear as a toast and leave the form visible. Both the
 * navigation bar back action and the confirmation panel's button simply finish the activity.
 */
package com.belvira.esynchrony.activity.account;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.belvira.esynchrony.R;
import com.belvira.esynchrony.activity.BaseNavigaterActivity;
import com.belvira.esynchrony.dialog.DialogUtils;
import com.belvira.esynchrony.dialog.ToastHelper;
import com.belvira.esynchrony.service.BusinessFailureResult;
import com.belvira.esynchrony.service.HandleHttpFailureService;
import com.belvira.esynchrony.service.user.RetrieveNewPasswordService;
import com.belvira.esynchrony.ui.edittext.UICustomEditText;
import com.prireza.commonlib.http.service.HttpFailureInfo;
import com.prireza.commonlib.widget.UINavigationBar;

public class ForgotPasswordActivity extends BaseNavigaterActivity {

    /**
     * Passed to build_PostRequest as the request tag.
     */
    final static String tag_Class = ForgotPasswordActivity.class.getName();
    Button gotoBackButton;
    /**
     * Two panels of the same layout: the request form and the success message. Only
     * submit_retrieveNewPasswordSuccess switches between them.
     */
    LinearLayout sendEmailModuleLay, sendEmailSucModuleLay;
    Button submitButton;
    UICustomEditText emailEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgotpassword);
        initNavigateUI();

        m_navigationbar.setTitle(R.string.login_forgotpassword);
        m_navigationbar.setBackButton(new UINavigationBar.OnNavigateBackClickListener() {
            @Override
            public void onNavigateBack() {
                keyBack();
            }
        });

        submitButton = (Button) findViewById(R.id.forgotpassword_but_submit);
        emailEdit = (UICustomEditText) findViewById(R.id.forgotpassword_edit_email);
        emailEdit.setCustom_InputType("email");

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is read before validation but is only sent when check_InputData passes.
                String tempEmail = emailEdit.getText().toString();

                boolean _isError = false;
                View _focusView = null;

                if ( ! emailEdit.check_InputData() ){
                    emailEdit.show_ErrorMessage();
                    _focusView = emailEdit;
                    _isError = true;
                }

                // _focusView is assigned whenever _isError is set, so requestFocus never runs on a
                // null view.
                if (_isError){
                    _focusView.requestFocus();
                }else{
                    submitRetrieveNewPassword(tempEmail);
                }
            }
        });

        // These views are looked up after the submit listener is attached. That works because the
        // click, and the success callback it leads to, can only run after onCreate has returned.
        sendEmailModuleLay = (LinearLayout) findViewById(R.id.forgotpassword_li_sendEmail);
        sendEmailSucModuleLay = (LinearLayout) findViewById(R.id.forgotpassword_li_sendEmailSuccess);
        gotoBackButton = (Button) findViewById(R.id.forgotpassword_but_gotoBack);

        gotoBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    // 请求服务
    public void submitRetrieveNewPassword(String email) {
        // The loader is hidden in onPerHandler after a 200 ms delay, or at once in onHttpFailure.
        // onSuccess and onBusinessError do not hide it themselves.
        DialogUtils.showProgressLoading(this);

        RetrieveNewPasswordService serve = new RetrieveNewPasswordService(email, new RetrieveNewPasswordService.OnRetrieveNewPasswordListener() {
            @Override
            public void onSuccess() {
                submit_retrieveNewPasswordSuccess();
            }

            @Override
            public void onBusinessError(BusinessFailureResult failure) {
                // A business failure only shows its message; the form stays in place so the user
                // can edit the address and submit again.
                ToastHelper.Show(getApplicationContext(), failure.getMessage());
            }

            @Override
            public void onPerHandler(String url) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtils.hideProgressLoading();
                    }
                }, 200);
            }
        }, new HandleHttpFailureService.IHttpFailureListener() {
            @Override
            public void onHttpFailure(HttpFailureInfo failure, String url) {
                DialogUtils.hideProgressLoading();
            }
        });
        serve.build_PostRequest(tag_Class);
    }

    private void submit_retrieveNewPasswordSuccess() {
        sendEmailModuleLay.setVisibility(View.GONE);
        sendEmailSucModuleLay.setVisibility(View.VISIBLE);
    }

    @Override
    public void keyBack() {
        finish();
    }

}
