/*
 * Lets the user change their password in a dialog sized to 90% of the screen width. Submit runs
 * local checks in order: each field must be at least six characters after trimming, and the two
 * new entries must be equal. The first failure stops the checks and puts focus and an error on
 * that field. When all checks pass, it shows the shared loading indicator from DialogUtils and
 * posts the old and new passwords through ResetPasswordService, tagged with getServiceTag. Each of
 * the three reset callbacks hides the indicator, business errors and success show a toast, and
 * only success dismisses the dialog; Cancel dismisses at once.
 */
package com.belvira.esynchrony.dialog;

import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvira.esynchrony.R;
import com.belvira.esynchrony.fragment.profile.SettingFragment;
import com.belvira.esynchrony.service.AuthFailureInfo;
import com.belvira.esynchrony.service.BusinessFailureResult;
import com.belvira.esynchrony.service.HandleAuthFailureService;
import com.belvira.esynchrony.service.user.ResetPasswordService;
import com.prireza.commonlib.http.service.HttpFailureInfo;

public class ChangePasswordDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Request tag passed to build_PostRequest through getServiceTag; it is the settings fragment's
     * class name, not this dialog's.
     */
    static final String tag_Class = SettingFragment.class.getName();

    private EditText	oldPassword;
    private EditText	newPassword;
    private EditText	reNewPassword;
    private TextView	tvCancel, tvSubmit;
    private View.OnClickListener  submitListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState)
    {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        View view = inflater.inflate(R.layout.dialogfragment_changepassword, container);
        initView(view);

        return view;

    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart can run when the fragment has no dialog, for example when it is not shown as
        // one, so the resize is skipped then.
        if (getDialog() == null) {
            return;
        }

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Width is 90% of the display width cast down to int, e.g. 1080 px gives 972 px; height
        // wraps the content.
        getDialog().getWindow().setLayout((int) (dm.widthPixels * 0.9), LinearLayout.LayoutParams.WRAP_CONTENT);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.BaseAlertDialogStyle);
    }

    private void initView(View view) {
        oldPassword = (EditText) view.findViewById(R.id.edit_previous_pw);
        newPassword = (EditText) view.findViewById(R.id.edit_new_pw);
        reNewPassword = (EditText) view.findViewById(R.id.edit_re_pw);
        tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(this);
        tvSubmit = (TextView) view.findViewById(R.id.tv_submit);
        tvSubmit.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        // Both text views share this handler, so the view id picks the action; any other id is
        // ignored.
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_submit:
                change_password();
                break;
            default:
                break;
        }
    }
    public String getServiceTag() {
        return tag_Class;
    }
    private void change_password() {

        // Each check sets its own error and returns, so only the first failing field is marked per
        // attempt.
        if(!check_length(oldPassword))
            return;
        if(!check_length(newPassword))
            return;
        if(!check_length(reNewPassword))
            return;
        // The match compares the untrimmed text that the request sends, so values differing
        // only in spaces fail this check.
        if (!newPassword.getText().toString()
                .equals(reNewPassword.getText().toString())) {
            reNewPassword.requestFocus();
            reNewPassword.setError(getString(R.string.pwd_not_same));
            return;
        }
        // This is the dismissable variant, so a tap or a back press can close the indicator before
        // the request finishes.
        DialogUtils.showProgressLoading(getActivity());
        ResetPasswordService.buildService(oldPassword.getText().toString(),
                newPassword.getText().toString(), new HandleAuthFailureService.IAuthFailureListener() {
                    @Override
                    public void onAuthFailure(AuthFailureInfo authFailureInfo, String msg) {

                    }

                    @Override
                    public void onHttpFailure(HttpFailureInfo httpFailureInfo, String msg) {

                    }
                },  new ResetPasswordService.OnResetPasswordListener() {

                    @Override
                    public void onPerHandler(String request) {
                        // The hide is delayed by 200 ms through a new Handler bound to the calling
                        // thread's looper.
                        new Handler().postDelayed
                                (new Runnable()
                                {
                                    public void run()
                                    {
                                        DialogUtils.hideProgressLoading();
                                    }
                                }, 200);
                    }

                    @Override
                    public void onBusinessError(BusinessFailureResult businessFailureResult) {
                        ToastHelper.ShowTop(getActivity(), businessFailureResult.getMessage());
                        DialogUtils.hideProgressLoading();

                    }

                    @Override
                    public void onSuccess() {
                        ToastHelper.ShowTop(getActivity(), R.string.pwd_changed);
                        DialogUtils.hideProgressLoading();
                        // Only a successful reset closes the dialog; after a business error it
                        // stays open so the fields can be edited and resubmitted.
                        dismissAllowingStateLoss();

                    }
                }
                ).build_PostRequest(getServiceTag());


    }
    private boolean check_length(EditText editText)
    {
        // Length is measured after trim, so e.g. "  abc12  " counts 5 and fails, while the
        // untrimmed text is what gets sent.
        if (editText.getText().toString().trim().length() < 6) {
            editText.requestFocus();
            editText.setError(getResources().getString(R.string.error_message_password_invalid));
            return false;
        }
        return  true;
    }
}
