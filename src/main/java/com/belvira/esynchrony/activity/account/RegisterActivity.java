/*
 * Runs the email sign-up screen and a Facebook sign-up path. The email form is validated in the
 * same order as the merge screen, the password is MD5-hashed, and a RegisterService POST is sent
 * with this activity as both result and pre-handle listener. The Facebook path registers mCallBack
 * with a CallbackManager in onCreate, requests read permissions on a button click, receives the
 * login result through onActivityResult, fetches the user's email with a Graph "me" request and
 * posts an "fbSignUp" FacebookLoginService request. Both paths store the account, plus any
 * Facebook id and token, in PreferencesCenter before calling jumpToNextActivity; a 304 reply opens
 * MergeAccountActivity instead.
 */
package com.belvira.esynchrony.activity.account;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.StringRes;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvira.esynchrony.AccountPreferencesCenterHelper;
import com.belvira.esynchrony.AppApplication;
import com.belvira.esynchrony.PreferencesCenter;
import com.belvira.esynchrony.R;
import com.belvira.esynchrony.dialog.DialogUtils;
import com.belvira.esynchrony.dialog.ToastHelper;
import com.belvira.esynchrony.service.BusinessFailureResult;
import com.belvira.esynchrony.service.HandleHttpFailureService;
import com.belvira.esynchrony.service.IPerHandlerDataListener;
import com.belvira.esynchrony.service.user.AccountServiceResult;
import com.belvira.esynchrony.service.user.FacebookLoginService;
import com.belvira.esynchrony.service.user.OnUserLoginListener;
import com.belvira.esynchrony.service.user.RegisterService;
import com.belvira.esynchrony.ui.edittext.InputHelperEmail;
import com.belvira.esynchrony.ui_business.account.UILanguageChoice;
import com.belvira.esynchrony.utils.MD5Helper;
import com.belvira.esynchrony.utils.StringHelper;
import com.prireza.commonlib.http.service.HttpFailureInfo;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

public class RegisterActivity extends AccountBaseActivity implements RegisterService.OnUserRegisterListener,
		IPerHandlerDataListener, HandleHttpFailureService.IHttpFailureListener, View.OnClickListener{
	/**
	 * Class name passed to build_PostRequest to tag this screen's requests.
	 */
	final static String tag_Class = RegisterActivity.class.getName();

	EditText emailEdit = null;
	EditText passwordEdit = null;

	TextView gotoLoginTxt = null;
	TextView tosLinkTxt = null;

	TextView emailErrorTxt;
	TextView passwordErrorTxt;
	ImageView showPasswordImg = null;
	private final static int showErrorTime = 3000;

	/**
	 * Language picker; hidden in onCreate but still configured, so a choice would restart this
	 * screen through refreshUI.
	 */
	UILanguageChoice m_lang = null;

	boolean showPasswordFlag = false;
    //Facebook
    CallbackManager callbackManager;
    /**
     * Read permissions requested on the first Facebook login; if either one shows up as just
     * denied in a login result, mCallBack stops the sign-up.
     */
    public static final List<String> LUNCHCLICK_PERMISSTION = Arrays.asList("public_profile","email");
    private TextView facebookBtn;
    /**
     * Token from the latest Facebook login; null until mCallBack succeeds, and checked in
     * onSuccess and loginSuccess to decide whether Facebook id and token are stored.
     */
    private AccessToken accessToken;
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, otherwise Android throws, so
		// this call has to come first.
		getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);

		setContentView(R.layout.activity_register);
		emailEdit = (EditText) findViewById(R.id.register_edit_email);
		emailEdit.setTypeface(Typeface.DEFAULT);
		passwordEdit = (EditText) findViewById(R.id.register_edit_password);
		passwordEdit.setTypeface(Typeface.DEFAULT);

		gotoLoginTxt = (TextView) findViewById(R.id.register_txt_gotoLogin);
		gotoLoginTxt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Returns to the login screen; keyBack makes the same call.
				navegateToNewActivity(RegisterActivity.this, LoginActivity.class, null, 2);
			}
		});
		emailErrorTxt = (TextView) findViewById(R.id.email_error_txt);
		passwordErrorTxt = (TextView) findViewById(R.id.password_error_txt);
		tosLinkTxt = (TextView) findViewById(R.id.tos_link_txt);
		// getText keeps the resource's styling spans, and LinkMovementMethod makes any links among
		// them clickable.
		tosLinkTxt.setText(getText(R.string.register_tos));
		tosLinkTxt.setMovementMethod(LinkMovementMethod.getInstance());

		showPasswordImg = (ImageView) findViewById(R.id.register_img_showpassword);
		showPasswordImg.setOnClickListener(new View.OnClickListener() {
			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View v) {
				showPasswordFlag = !showPasswordFlag;
				if (showPasswordFlag) {
					showPasswordImg.setImageResource(R.drawable.ic_visibility_white);
					passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				} else {
					showPasswordImg.setImageResource(R.drawable.ic_visibility_off_white);
					passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
				}

			}
		});

		Button submitBtn = (Button) findViewById(R.id.register_but_submit);
		submitBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String email = emailEdit.getText().toString().trim();
				String password = passwordEdit.getText().toString().trim();

				// Same checks and order as the merge screen, except that both fields empty gets
				// the fill-all message.
				if ("".equals(email) && "".equals(password)) {
					showEmailError(R.string.error_message_fill_all);
					return;
				}

				if (!StringHelper.checkByRegular(
						InputHelperEmail.REGULAR_EXPRESSION, email)) {
					showEmailError(R.string.error_message_email_not_correct);
					return;
				}

				emailErrorTxt.setVisibility(View.INVISIBLE);

				if ("".equals(password)) {

					showPasswordError(R.string.error_message_password_null);
					return;
				}

				// Six or more word characters only; trim has already removed outer spaces, so
				// inner spaces still fail.
				if (!StringHelper.checkByRegular("^\\w{6,}$", password)) {
					showPasswordError(R.string.error_message_password_invalid);
					return;
				}

				passwordErrorTxt.setVisibility(View.INVISIBLE);
				// The hashed password is sent; this activity receives the result callbacks and
				// onPerHandler, which closes the progress dialog raised just before.
				password = MD5Helper.md5(password);
				buildAndShowProgressDialog();
				new RegisterService(email, password, RegisterActivity.this, RegisterActivity.this).build_PostRequest(tag_Class);

			}
		});

		m_lang = (UILanguageChoice) findViewById(R.id.register_txt_lang);
		m_lang.setVisibility(View.GONE);
		m_lang.setDialogConfig(tag_Class, getFragmentManager(), new UILanguageChoice.OnRefreshUIListener() {
			@Override
			public void onRefresh() {
				refreshUI();
			}
		});
        // Facebook setup comes after setContentView because it looks up the button view.
        initFacebookLogin();
	}

	/**
	 * Shows an error under the email field for showErrorTime ms and focuses that field; each call
	 * posts its own hide runnable on the UI thread's looper.
	 */
	private void showEmailError(final @StringRes int message) {
		emailErrorTxt.setVisibility(View.VISIBLE);
		emailErrorTxt.setText(message);
		emailEdit.requestFocus();
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				emailErrorTxt.setVisibility(View.INVISIBLE);
			}
		}, showErrorTime);
	}

	private void showEmailError(final String message) {
		emailErrorTxt.setVisibility(View.VISIBLE);
		emailErrorTxt.setText(message);
		emailEdit.requestFocus();
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				emailErrorTxt.setVisibility(View.INVISIBLE);
			}
		}, showErrorTime);
	}

	private void showPasswordError(final @StringRes int message) {
		passwordErrorTxt.setVisibility(View.VISIBLE);
		passwordErrorTxt.setText(message);
		passwordEdit.requestFocus();
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				passwordErrorTxt.setVisibility(View.INVISIBLE);
			}
		}, showErrorTime);
	}



	/**
	 * Reopens this screen so its layout and text are inflated again.
	 */
	private void refreshUI() {
		navegateToNewActivity(this, RegisterActivity.class);
	}

    /**
     * 注册成功
     *
     * @param result
     */
	@Override
	public void onSuccess(AccountServiceResult result) {
        // An email registration can follow an earlier Facebook login on this screen; only then are
        // the Facebook id and token kept, otherwise the stored Facebook id is cleared.
        if(accessToken != null && StringHelper.isNotEmpty(accessToken.getUserId())){
            PreferencesCenter.getInstance().setFacebookId(accessToken.getUserId());
            PreferencesCenter.getInstance().setAccessToken(accessToken.getToken());
        }else {
            PreferencesCenter.getInstance().setFacebookId("");
        }
		AccountPreferencesCenterHelper.saveLoginAccountinfo(result);
		jumpToNextActivity(this, result);
	}

	/**
	 * 业务逻辑失败
	 */
	@Override
	public void onBusinessError(BusinessFailureResult result) {
		// Every register business error is shown under the email field with the server's text,
		// whatever its code.
		showEmailError(result.getMessage());
	}

	@Override
	protected void keyBack() {
		// Back returns to the login screen rather than closing the app.
		navegateToNewActivity(this, LoginActivity.class, null, 2);
	}

	/**
	 * 界面处理进度条
	 */
	@Override
	public void onPerHandler(String messageString) {
		closeProgressDialog();
	}

	// facebook Login
	private FacebookCallback<LoginResult> mCallBack = new FacebookCallback<LoginResult>() {
		@Override
		public void onSuccess(LoginResult loginResult) {
            // The token is kept before the permission check, so a later click can re-request any
            // declined permissions.
            accessToken = loginResult.getAccessToken();
			Set<String> recentlyDeniedPermissions = loginResult.getRecentlyDeniedPermissions();
			// If either required permission was just denied, the flow stops here without a Graph
			// request.
			if (!recentlyDeniedPermissions.isEmpty()) {
				for (String permission : recentlyDeniedPermissions) {
					if (LUNCHCLICK_PERMISSTION.contains(permission)) {
						return;
					}
				}
			}
			// Asks the Graph API only for the email field; optString yields an empty string when
			// the field is absent, and on a response error nothing further happens.
			GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(),
					new GraphRequest.GraphJSONObjectCallback() {
						@Override
						public void onCompleted(JSONObject jsonObj, GraphResponse response) {
							if (response.getError() == null) {
								String email = jsonObj.optString("email");
								facebookLogin(email);
							}
						}
					});

			Bundle parameters = new Bundle();
			parameters.putString("fields", "email");
			request.setParameters(parameters);
			request.executeAsync();
		}

		@Override
		public void onCancel() {
			// Cancel and error both hide the loading indicator and log out of Facebook, so the
			// next click starts a fresh login.
			DialogUtils.hideProgressLoading();
			LoginManager.getInstance().logOut();
		}

		@Override
		public void onError(FacebookException error) {
			DialogUtils.hideProgressLoading();
			LoginManager.getInstance().logOut();
		}
	};

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.facebook_login_btn:
                // The loading indicator shown here is hidden later by the login callbacks.
                DialogUtils.showProgressLoading(this);
                clickFacebookLogin();
                break;
        }
    }

    protected void clickFacebookLogin() {
        // When a token exists and some permissions were declined, only those are requested again;
        // otherwise the default pair is requested.
        if(accessToken != null && !accessToken.getDeclinedPermissions().isEmpty()){
            LoginManager.getInstance().logInWithReadPermissions(this, accessToken.getDeclinedPermissions());
        }else {
            LoginManager.getInstance().logInWithReadPermissions(this, LUNCHCLICK_PERMISSTION);
        }
    }

    protected void facebookLogin(final String email) {
        // Relies on accessToken already being set, which mCallBack does before the Graph request
        // that leads here.
        final String facebookId = accessToken.getUserId();
        DialogUtils.showProgressLoading(this);
        // Sends the Facebook email, an empty password, the Facebook token and user id with the
        // "fbSignUp" literal.
        FacebookLoginService httpRequestBase=new FacebookLoginService(email, "",accessToken.getToken() , facebookId, "fbSignUp", new OnUserLoginListener() {

            @Override
            public void onPerHandler(String messageString) {
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtils.hideProgressLoading();
                    }
                }, 200L);
            }
            
            @Override
            public void onSuccess(AccountServiceResult result) {
                loginSuccess(result);
            }

            @Override
            public void onBusinessError(BusinessFailureResult result) {
                DialogUtils.hideProgressLoading();
                // the email is already registered: offer to merge with the Facebook account
                if (result.getCode() == 304) {
                    Bundle bundle = new Bundle();
                    bundle.putString("facebook_id", facebookId);
                    // Passes the Facebook id as the facebook_id extra that MergeAccountActivity
                    // reads in mergeAccountLogin.
                    navegateToNewActivity(RegisterActivity.this, MergeAccountActivity.class, bundle, 1);
                } else {
                    // Other business errors appear as a long toast, since this path has no input
                    // field to attach them to.
                    ToastHelper.showLong(getApplicationContext(), result.getMessage());
                }

            }
        }, new HandleHttpFailureService.IHttpFailureListener(){
            @Override
            public void onHttpFailure(HttpFailureInfo exception, String messageString){
                // Network failures only hide the loading indicator.
                DialogUtils.hideProgressLoading();
        }
	});
        httpRequestBase.build_PostRequest(tag_Class);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding the result lets the Facebook SDK deliver the login outcome to mCallBack;
        // without it no Facebook callback fires.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Same storage as onSuccess plus the registerSuccess event; used for replies to the Facebook
     * sign-up request.
     */
    protected void loginSuccess(AccountServiceResult result) {

        if(accessToken != null && StringHelper.isNotEmpty(accessToken.getUserId())){
            PreferencesCenter.getInstance().setFacebookId(accessToken.getUserId());
            PreferencesCenter.getInstance().setAccessToken(accessToken.getToken());
        }else {
            PreferencesCenter.getInstance().setFacebookId("");
        }
        AccountPreferencesCenterHelper.saveLoginAccountinfo(result);
        AppApplication.getInstance().trackEvent("registerSuccess");

        jumpToNextActivity(this, result);

    }

    protected void initFacebookLogin() {
        // The manager must exist before any login result reaches onActivityResult; mCallBack is
        // registered on the LoginManager singleton.
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, mCallBack);

        // bindding id
        facebookBtn = (TextView) findViewById(R.id.facebook_login_btn);
        // register listener
        facebookBtn.setOnClickListener(this);
    }

    @Override
    public void onHttpFailure(HttpFailureInfo info, String message) {

    }
}
