/*
 * Runs a phone-verification step inside a one-panel quiz screen. The phone field is prefilled from
 * stored preferences, and pressing continue posts the six-character code, the phone number and the
 * stored state ID to the verification service. The activity serves as both the result listener and
 * the auth-failure listener for that request. onPerHandler closes the progress dialog, onSuccess
 * moves on to the registration-success screen, and business errors appear as a toast. Back asks
 * whether to exit the app instead of returning to an earlier screen.
 */
package com.belvira.esynchrony.activity.account;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.belvira.esynchrony.PreferencesCenter;
import com.belvira.esynchrony.R;
import com.belvira.esynchrony.activity.quizz.BaseQuizzOnePanelActivity;
import com.belvira.esynchrony.service.AuthFailureInfo;
import com.belvira.esynchrony.service.BusinessFailureResult;
import com.belvira.esynchrony.service.HandleAuthFailureService;
import com.belvira.esynchrony.service.user.VerifyPhoneNumberService;
import com.prireza.commonlib.http.service.HttpFailureInfo;

import java.util.HashMap;
import java.util.Map;

public class VerifyPhoneNumberActivityQuizz extends BaseQuizzOnePanelActivity implements VerifyPhoneNumberService.VerifyPhoneNumberListener, 
	HandleAuthFailureService.IAuthFailureListener{

	static final String tag_Class = VerifyPhoneNumberActivityQuizz.class.getName();
	
	EditText m_phoneno;
	
	EditText m_verificationcode;
	Button   m_resendpin;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		m_navigationbar.setTitle("Verify Phone Number");
		View child_view_panel =  this.loadViewByViewID(R.layout.activity_verify_phonenumber, m_contain);
		
		m_resendpin = (Button)child_view_panel.findViewById(R.id.verifyphoneno_but_resendpin);
		m_verificationcode = (EditText)child_view_panel.findViewById(R.id.verifyphoneno_edit_verificationcode);
		// Typing is capped at six characters, but submit still checks for exactly six, so a
		// shorter entry such as "1234" never reaches the server.
		m_verificationcode.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });
		m_phoneno = (EditText)child_view_panel.findViewById(R.id.verifyphoneno_edit_phoneno);
		// The number only prefills the field. The user may edit it, and submit sends whatever the
		// field holds at that moment.
		m_phoneno.setText(PreferencesCenter.getInstance().getHandphone());
		m_continue.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				VerifyPhoneNumberActivityQuizz.this.submit();
			}
		});
	}
	
	/**
	 * 提交
	 */
	public void submit(){
		// The dialog is shown before validation, so the early return below must close it again or
		// it would stay on screen.
		buildAndShowProgressDialog();
		String vcode = m_verificationcode.getText().toString();
		// A code of the wrong length ends the submit silently, with no message to the user.
		if (vcode.length() != 6)
		{
			closeProgressDialog();
			return ;
		}
		
		String handphone = m_phoneno.getText().toString();
		Map<String,String> p = new HashMap<String,String>();
		p.put("vcode", vcode);
		p.put("handphone", handphone );
		// A state ID must already be stored, since toString is called on it directly.
		p.put("cty_id", PreferencesCenter.getInstance().getStateID().toString() );
		// This activity is passed twice, once for the result callbacks and once for the
		// auth-failure callbacks.
		new VerifyPhoneNumberService(p,this,this).build_PostRequest(tag_Class);
	}

	@Override
	protected void keyBack() {
		// Back opens the exit-app dialog rather than closing just this screen.
		showExitAppDialog();
	}

	@Override
	public void onSuccess() {
		Toast.makeText(this, "Verify PhoneNumber Success!", Toast.LENGTH_SHORT).show();
		navegateToNewActivity(this, RegisterSuccessActivityQuizz.class);
	}

	@Override
	public void onBusinessError(BusinessFailureResult businessfailureresult) {
		Toast.makeText(this, businessfailureresult.getMessage(), Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onPerHandler(String tag_class) {
		closeProgressDialog();
	}

	@Override
	public void onHttpFailure(HttpFailureInfo httpfailureinfo,
			String tag_class) {
	}

	@Override
	public void onAuthFailure(AuthFailureInfo authfailureinfo,
			String tag_class) {
	}
	
}
