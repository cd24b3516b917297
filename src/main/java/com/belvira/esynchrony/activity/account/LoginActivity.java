/*
 * Signs the user in either with email and password through LoginService or with a Facebook account
 * through FacebookLoginService. Both paths end in loginSuccess, which stores the account data and
 * hands the result to jumpToNextActivity to pick the next screen. The Facebook path is
 * asynchronous and ordered: a button click starts LoginManager, its result returns through
 * onActivityResult to callbackManager and then mCallBack, which saves accessToken before calling
 * facebookLogin. Field errors show in labels under the inputs and hide themselves after
 * showErrorTime.
 */
package com.belvira.esynchrony.activity.account;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.StringRes;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvira.esynchrony.AccountPreferencesCenterHelper;
import com.belvira.esynchrony.AppApplication;
import com.belvira.esynchrony.PreferencesCenter;
import com.belvira.esynchrony.R;
import com.belvira.esynchrony.dialog.DialogUtils;
import com.belvira.esynchrony.service.BusinessFailureResult;
import com.belvira.esynchrony.service.HandleHttpFailureService;
import com.belvira.esynchrony.service.user.AccountServiceResult;
import com.belvira.esynchrony.service.user.FacebookLoginService;
import com.belvira.esynchrony.service.user.LoginService;
import com.belvira.esynchrony.service.user.OnUserLoginListener;
import com.belvira.esynchrony.ui.edittext.InputHelperEmail;
import com.belvira.esynchrony.ui_business.account.UILanguageChoice;
import com.belvira.esynchrony.utils.MD5Helper;
import com.belvira.esynchrony.utils.StringHelper;
import com.prireza.commonlib.device.DeviceManager;
import com.prireza.commonlib.http.service.HttpFailureInfo;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.Arrays;
import java.util.List;

public class LoginActivity extends AccountBaseActivity implements OnUserLoginListener, HandleHttpFailureService.IHttpFailureListener,
        View.OnClickListener {

    final static String tag_Class = LoginActivity.class.getName();
    /**
     * Milliseconds an error label stays visible before its posted runnable hides it, i.e. 3
     * seconds.
     */
    private final static int showErrorTime = 3000;
    /**
     * Full read permission list, used unless a previous token recorded declined permissions.
     */
    public final static List<String> LUNCHCLICK_PERMISSTION = Arrays.asList("public_profile", "email", "user_birthday", "user_location", "user_photos");
    EditText emailEdit = null;
    EditText passwordEdit = null;
    TextView gotoRegisterTxt = null;
    TextView forgotPasswordTxt = null;
    TextView emailErrorTxt;
    TextView passwordErrorTxt;
    ImageView showPasswordImg = null;
    /**
     * False means the password is masked; the eye icon toggles it.
     */
    boolean showPasswordFlag = false;
    UILanguageChoice languageChoice;

    CallbackManager callbackManager;
    private TextView facebookBtn;

    /**
     * onSuccess keeps the token and starts the server login. onCancel and onError hide the loader
     * shown by onClick and log out of the LoginManager session.
     */
    private FacebookCallback<LoginResult> mCallBack = new FacebookCallback<LoginResult>() {
        @Override
        public void onSuccess(LoginResult loginResult) {
            accessToken = loginResult.getAccessToken();
            facebookLogin("");
        }

        @Override
        public void onCancel() {
            DialogUtils.hideProgressLoading();
            LoginManager.getInstance().logOut();
        }

        @Override
        public void onError(FacebookException error) {
            DialogUtils.hideProgressLoading();
            LoginManager.getInstance().logOut();
        }
    };
    Tracker mTracker;
    /**
     * Non-null only after a Facebook login succeeded in this activity instance. loginSuccess uses
     * it to decide which Facebook id to store.
     */
    private AccessToken accessToken;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        emailEdit = (EditText) findViewById(R.id.login_edit_email);
        emailEdit.setTypeface(Typeface.DEFAULT);

        passwordEdit = (EditText) findViewById(R.id.login_edit_password);
        passwordEdit.setTypeface(Typeface.DEFAULT);

        gotoRegisterTxt = (TextView) findViewById(R.id.login_txt_gotoRegister);
        showPasswordImg = (ImageView) findViewById(R.id.login_img_showpassword);
        showPasswordImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPasswordFlag = !showPasswordFlag;
                // HideReturnsTransformationMethod shows the password as plain text, while
                // PasswordTransformationMethod masks it again.
                if (showPasswordFlag) {
                    showPasswordImg.setImageResource(R.drawable.ic_visibility_white);
                    passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    showPasswordImg.setImageResource(R.drawable.ic_visibility_off_white);
                    passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });
        emailErrorTxt = (TextView) findViewById(R.id.email_error_txt);
        passwordErrorTxt = (TextView) findViewById(R.id.password_error_txt);
        Button submitBut = (Button) findViewById(R.id.login_but_submit);


        submitBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both values are trimmed, so whitespace-only input counts as empty and
                // surrounding spaces are never sent.
                String emailStr = emailEdit.getText().toString().trim();
                String passwordStr = passwordEdit.getText().toString().trim();

                // Only when both fields are empty does this message appear. An empty email with a
                // password present goes on to the format check below.
                if ("".equals(emailStr) && "".equals(passwordStr)) {
                    showEmailError(R.string.error_message_email_invalid);
                    return;
                }
                boolean emailCheck = StringHelper.checkByRegular(InputHelperEmail.REGULAR_EXPRESSION, emailStr);
                if (!emailCheck) {
                    showEmailError(R.string.error_message_email_not_correct);
                    return;
                }
                emailErrorTxt.setVisibility(View.INVISIBLE);

                if ("".equals(passwordStr)) {
                    showPasswordError(R.string.error_message_password_null);
                    return;
                }
                // The whole password must be at least six word characters (letters, digits or
                // underscore). For example, "abc12" fails with five characters and "abc_123"
                // passes.
                boolean passwordCheck = StringHelper.checkByRegular("^\\w{6,}$", passwordStr);
                if (!passwordCheck) {
                    showPasswordError(R.string.error_message_password_invalid);
                    return;
                }
                passwordErrorTxt.setVisibility(View.INVISIBLE);

                // Only the MD5 result reaches LoginService; the typed password is not passed on.
                passwordStr = MD5Helper.md5(passwordStr);

                buildAndShowProgressDialog();
                // This activity is both the login listener and the HTTP failure listener, so the
                // outcome arrives in onSuccess, onBusinessError, onPerHandler or onHttpFailure
                // below.
                LoginService serve = new LoginService(emailStr, passwordStr, DeviceManager.getUUID(LoginActivity.this), LoginActivity.this, LoginActivity.this);
                serve.build_PostRequest(tag_Class);

            }
        });


        gotoRegisterTxt.setText(StringHelper.build_UnderLineSpan(gotoRegisterTxt.getText().toString()));
        gotoRegisterTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navegateToNewActivity(LoginActivity.this, RegisterActivity.class);
            }
        });

        languageChoice = (UILanguageChoice) findViewById(R.id.login_txt_lang);
        // The selector is hidden but still configured, so its refresh callback keeps working if it
        // is shown.
        languageChoice.setVisibility(View.GONE); // 隐藏 多语言设置
        languageChoice.setDialogConfig(tag_Class, getFragmentManager(), new UILanguageChoice.OnRefreshUIListener() {

            @Override
            public void onRefresh() {
                refreshUI();
            }
        });
        forgotPasswordTxt = (TextView) findViewById(R.id.login_txt_forgotpassword);
        forgotPasswordTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumptoForgotPasswordActivity();
            }
        });
        initFacebookLogin();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The screen view is sent on every resume, not only when the activity is first created.
        mTracker = AppApplication.getInstance().getTracker();
        mTracker.setScreenName("Login Page");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }


    /**
     * Each call posts its own hide runnable, so overlapping errors cut each other short. For
     * example, errors at 0 s and 2 s hide the label at 3 s, only 1 s after the second error
     * appears.
     */
    private void showEmailError(@StringRes int resid) {
        emailErrorTxt.setVisibility(View.VISIBLE);
        emailErrorTxt.setText(resid);
        emailEdit.requestFocus();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                emailErrorTxt.setVisibility(View.INVISIBLE);
            }
        }, showErrorTime);
    }

    /**
     * Same as the resource variant, but shows a message string taken from the server.
     */
    private void showEmailError(String errorString) {
        emailErrorTxt.setVisibility(View.VISIBLE);
        emailErrorTxt.setText(errorString);
        emailEdit.requestFocus();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                emailErrorTxt.setVisibility(View.INVISIBLE);
            }
        }, showErrorTime);
    }

    private void showPasswordError(@StringRes int resid) {
        passwordErrorTxt.setVisibility(View.VISIBLE);
        passwordErrorTxt.setText(resid);
        passwordEdit.requestFocus();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                passwordErrorTxt.setVisibility(View.INVISIBLE);
            }
        }, showErrorTime);
    }


    // 跳转至 ForgotPasswordActivity
    private void jumptoForgotPasswordActivity() {
        popToNewActivity(this, ForgotPasswordActivity.class);
    }

    // 刷新UI
    private void refreshUI() {
        // Opens a fresh LoginActivity, so every view is inflated and bound again.
        navegateToNewActivity(LoginActivity.this, LoginActivity.class);
    }

    @Override
    public void onSuccess(AccountServiceResult result) {
        loginSuccess(result);
    }

    @Override
    public void onBusinessError(BusinessFailureResult failure) {
        // Codes 301 and 302 map to fixed messages under the email and password fields. Any other
        // code shows the server's message under the email field.
        switch (failure.getCode()) {
            case 301:
                showEmailError(R.string.error_message_email_not_registered);
                break;
            case 302:
                showPasswordError(R.string.error_message_password_incorrect);
                break;
            default:
                showEmailError(failure.getMessage());
                break;
        }
    }

    @Override
    public void onHttpFailure(HttpFailureInfo failure, String url) {

    }

    @Override
    protected void keyBack() {
        // Back asks whether to leave the app instead of just finishing this screen.
        showExitAppDialog();
    }

    //去掉进度
    @Override
    public void onPerHandler(String url) {
        // Closes the dialog opened by buildAndShowProgressDialog before the request was sent.
        closeProgressDialog();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.facebook_login_btn:
                // The loader stays up through the Facebook UI. mCallBack hides it on cancel or
                // error, and facebookLogin's listeners hide it after the server call.
                DialogUtils.showProgressLoading(this);
                clickFacebookLogin();
                break;
            default:
                break;
        }
    }

    protected void clickFacebookLogin() {
        // If an earlier token had declined permissions, only those are requested again; otherwise
        // the full list is asked for.
        if (accessToken != null && !accessToken.getDeclinedPermissions().isEmpty()) {
            LoginManager.getInstance().logInWithReadPermissions(this, accessToken.getDeclinedPermissions());
        } else {
            LoginManager.getInstance().logInWithReadPermissions(this, LUNCHCLICK_PERMISSTION);
        }
    }

    protected void facebookLogin(String code) {
        // Kept final so the listener below can put it into the merge bundle.
        final String fbId = accessToken.getUserId();
        DialogUtils.showProgressLoading(this);
        FacebookLoginService service = new FacebookLoginService(code, "", accessToken.getToken(), fbId, "fbLogin", new OnUserLoginListener() {
            @Override
            public void onSuccess(AccountServiceResult result) {
                loginSuccess(result);
            }

            @Override
            public void onBusinessError(BusinessFailureResult failure) {
                switch (failure.getCode()) {
                    case 301:
                        showEmailError(R.string.error_message_email_not_registered);
                        break;
                    case 302:
                        showPasswordError(R.string.error_message_password_incorrect);
                        break;
                    case 304://未merge账号
                        Bundle bundle = new Bundle();
                        bundle.putString("facebook_id",fbId);
                        // MergeAccountActivity receives the Facebook user id under "facebook_id"
                        // and is opened with the extra argument 1.
                        navegateToNewActivity(LoginActivity.this, MergeAccountActivity.class, bundle, 1);
                        break;
                    default:
                        showEmailError(failure.getMessage());
                        break;
                }
            }

            @Override
            public void onPerHandler(String url) {
                // Hiding waits 200 ms on a new Handler; HTTP failures hide the loader at once
                // instead.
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
        service.build_PostRequest(tag_Class);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The Facebook login result only reaches mCallBack through this call. It relies on
        // callbackManager having been created by initFacebookLogin in onCreate.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    protected void loginSuccess(AccountServiceResult result) {
        // The Facebook id and token are stored only when a Facebook token with a user id exists.
        // Otherwise the stored Facebook id is overwritten with an empty string.
        if (accessToken != null && StringHelper.isNotEmpty(accessToken.getUserId())) {
            PreferencesCenter.getInstance().setFacebookId(accessToken.getUserId());
            PreferencesCenter.getInstance().setAccessToken(accessToken.getToken());
        } else {
            PreferencesCenter.getInstance().setFacebookId("");
        }

        // Account data is saved and the event tracked before navigation, and result.step then
        // chooses the next screen.
        AccountPreferencesCenterHelper.saveLoginAccountinfo(result);

        AppApplication.getInstance().trackEvent("loginSuccess");
        jumpToNextActivity(this, result);
    }

    protected void initFacebookLogin() {
        // The callback is registered once per activity. Without it, mCallBack would never receive
        // the login result forwarded from onActivityResult.
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, mCallBack);

        facebookBtn = (TextView) findViewById(R.id.facebook_login_btn);
        // The activity itself handles the click, and onClick dispatches on the view id.
        facebookBtn.setOnClickListener(this);
    }
}
