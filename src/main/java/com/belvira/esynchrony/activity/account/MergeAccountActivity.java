/*
 * Lets a user who signed in with Facebook link that identity to an existing email account. The
 * form checks the email and password locally, hashes the password with MD5Helper.md5 and posts it
 * with the facebook_id intent extra as an "fbMerge" FacebookLoginService request. Field errors
 * appear under the matching input and hide themselves after showErrorTime milliseconds. A
 * successful reply goes through loginSuccess, which stores the returned account and then hands off
 * to jumpToNextActivity. The facebook_id extra must be set by the launching screen;
 * RegisterActivity supplies it when its Facebook sign-up reply carries code 304.
 */
package com.belvira.esynchrony.activity.account;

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
import com.belvira.esynchrony.service.user.OnUserLoginListener;
import com.belvira.esynchrony.ui.edittext.InputHelperEmail;
import com.belvira.esynchrony.utils.MD5Helper;
import com.belvira.esynchrony.utils.StringHelper;
import com.prireza.commonlib.http.service.HttpFailureInfo;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class MergeAccountActivity extends AccountBaseActivity implements OnUserLoginListener,
		HandleHttpFailureService.IHttpFailureListener {
	/**
	 * Class name passed to build_PostRequest to tag the merge request.
	 */
	static final String tag_Class = MergeAccountActivity.class.getName();

	EditText emailEdit = null;
	EditText passwordEdit = null;

	TextView gotoRegisterTxt = null;
	TextView forgotPasswordTxt = null;
	TextView emailErrorTxt;
	TextView passwordErrorTxt;
	ImageView showPasswordImg = null;
	/**
	 * Milliseconds an inline field error stays visible before its delayed runnable hides it again.
	 */
	private final static int showErrorTime = 3000;
	/**
	 * Whether the password is currently shown as plain text; starts false (masked) and is flipped
	 * by the eye icon.
	 */
	boolean showPasswordFlag = false;

	Tracker mTracker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_merge);
		emailEdit = (EditText) findViewById(R.id.login_edit_email);
		// Forces Typeface.DEFAULT on both inputs so they render in the same font whatever the
		// layout's input types would otherwise pick.
		emailEdit.setTypeface(Typeface.DEFAULT);
		passwordEdit = (EditText) findViewById(R.id.login_edit_password);
		passwordEdit.setTypeface(Typeface.DEFAULT);
		gotoRegisterTxt = (TextView) findViewById(R.id.login_txt_gotoRegister);
		showPasswordImg = (ImageView) findViewById(R.id.login_img_showpassword);
		showPasswordImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Swapping the transformation method switches between plain and masked display
				// without touching the typed text; the icon is changed to match the new state.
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
		emailErrorTxt = (TextView) findViewById(R.id.email_error_txt);
		passwordErrorTxt = (TextView) findViewById(R.id.password_error_txt);
		Button submitBtn = (Button) findViewById(R.id.login_but_submit);
		submitBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checks run in order and stop at the first failure, so only one error shows per
				// press: both empty, then email format, then empty password, then password
				// pattern. Because of trim, a password of only spaces counts as empty.
				String email = emailEdit.getText().toString().trim();
				String password = passwordEdit.getText().toString().trim();

				// Both empty gets the email-invalid message; an empty email with a password falls
				// through to the regex check below and gets the not-correct message.
				if ("".equals(email) && "".equals(password)) {
					showEmailError(R.string.error_message_email_invalid);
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

				// At least six word characters (letters, digits, underscore) and nothing else:
				// "abc123" passes, while "abc12" and "abc 123" fail.
				if (!StringHelper.checkByRegular("^\\w{6,}$", password)) {
					showPasswordError(R.string.error_message_password_invalid);
					return;
				}

				passwordErrorTxt.setVisibility(View.INVISIBLE);
				// Only the MD5 form of the password leaves this screen; buildAndShowProgressDialog
				// raises one progress indicator here and mergeAccountLogin raises
				// DialogUtils.showProgressLoading as well.
				password = MD5Helper.md5(password);
				buildAndShowProgressDialog();
				mergeAccountLogin(email, password);

			}
		});
		gotoRegisterTxt.setText(StringHelper.build_UnderLineSpan(gotoRegisterTxt.getText().toString()));
		gotoRegisterTxt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				navegateToNewActivity(MergeAccountActivity.this, RegisterActivity.class);

			}
		});
		forgotPasswordTxt = (TextView) findViewById(R.id.login_txt_forgotpassword);
		forgotPasswordTxt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				jumptoForgotPasswordActivity();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		mTracker = AppApplication.getInstance().getTracker();
		mTracker.setScreenName("Login Page");
		mTracker.send(new HitBuilders.ScreenViewBuilder().build());
	}

	/**
	 * Shows a string-resource error under the email field, moves focus there and posts a hide
	 * after showErrorTime; new Handler() binds to the calling thread's looper, here the UI thread
	 * of the click handler.
	 */
	private void showEmailError(final @StringRes int messageId) {
		emailErrorTxt.setVisibility(View.VISIBLE);
		emailErrorTxt.setText(messageId);
		emailEdit.requestFocus();
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				emailErrorTxt.setVisibility(View.INVISIBLE);
			}
		}, showErrorTime);
	}

	/**
	 * Same as the resource version but for text supplied by the server, used for business errors
	 * that have no dedicated message.
	 */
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

	private void showPasswordError(final @StringRes int messageId) {
		passwordErrorTxt.setVisibility(View.VISIBLE);
		passwordErrorTxt.setText(messageId);
		passwordEdit.requestFocus();
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				passwordErrorTxt.setVisibility(View.INVISIBLE);
			}
		}, showErrorTime);
	}

	private void jumptoForgotPasswordActivity() {
		popToNewActivity(this, ForgotPasswordActivity.class);
	}

	/**
	 * Activity-level login callbacks; the merge request in mergeAccountLogin uses its own
	 * anonymous listener, whose 301 message differs from the one below.
	 */
	@Override
	public void onSuccess(AccountServiceResult result) {
		loginSuccess(result);
	}

	@Override
	public void onBusinessError(BusinessFailureResult result) {
		// Code 301 is shown at the email field, 302 at the password field, and any other code
		// shows the server's message under the email field.
		switch (result.getCode()) {
		case 301:
			showEmailError(R.string.error_message_email_not_registered);
			break;
		case 302:
			showPasswordError(R.string.error_message_password_incorrect);
			break;

		default:
			showEmailError(result.getMessage());
			break;
		}
	}

	@Override
	protected void keyBack() {
		showExitAppDialog();
	}

	@Override
	public void onHttpFailure(HttpFailureInfo info, String message) {

	}

	@Override
	public void onPerHandler(String messageString) {
		// Closes the dialog raised by buildAndShowProgressDialog.
		closeProgressDialog();
	}

	protected void loginSuccess(AccountServiceResult result) {
		// keep the Facebook picture across the account info overwrite
		String fbPicture = PreferencesCenter.getInstance().getFbPicture();
		AccountPreferencesCenterHelper.saveLoginAccountinfo(result);
		PreferencesCenter.getInstance().setFbPicture(fbPicture);
		// Records the merge success event before navigating; jumpToNextActivity receives the
		// server result as returned.
		AppApplication.getInstance().trackEvent("mergeAccountSuccess");
		jumpToNextActivity(this, result);

	}

	/**
	 * 合并账号登录
	 * 
	 * @param email
	 * @param password
	 */
	protected void mergeAccountLogin(String email, String password) {
		DialogUtils.showProgressLoading(this);
		// The Facebook user id comes from the launching intent; the literal "fbMerge" sets this
		// call apart from RegisterActivity's "fbSignUp" request to the same service.
		String facebookId = getIntent().getStringExtra("facebook_id");
		FacebookLoginService httpRequestBase = new FacebookLoginService(email, password, "", facebookId, "fbMerge",
				new OnUserLoginListener() {

					@Override
					public void onPerHandler(String messageString) {
						// The loading indicator is hidden 200 ms after the response is pre-handled
						// rather than immediately.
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
						switch (result.getCode()) {
						case 301:
							showEmailError(R.string.merge_message_email_not_registered);
							break;
						case 302:
							showPasswordError(R.string.error_message_password_incorrect);
							break;
						default:
							showEmailError(result.getMessage());
							break;
						}
					}
        }, new HandleHttpFailureService.IHttpFailureListener(){
            @Override
            public void onHttpFailure(HttpFailureInfo exception, String messageString){
                // Network failures only hide the loading indicator; no message is shown from this
                // listener.
                DialogUtils.hideProgressLoading();
            }
        });
        // Sends the POST tagged with this class name.
        httpRequestBase.build_PostRequest(tag_Class);
    }
}
