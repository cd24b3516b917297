/*
 * Thank-you screen that puts the user's nickname into the layout text and closes when its button
 * is pressed. It uses the same layout and behaviour as PayErrorActivity: the "[x]" placeholder
 * becomes the nickname inside a coral (#FF7F50) font tag, rendered through HttpHelper.fromHtml.
 */
package com.belvira.esynchrony.activity.upgrade;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belvira.esynchrony.PreferencesCenter;
import com.belvira.esynchrony.R;
import com.belvira.esynchrony.activity.BaseNavigaterActivity;
import com.prireza.commonlib.utils.HttpHelper;

public class PaySuccessActivity extends BaseNavigaterActivity {

	TextView m_user;

	Button m_submit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_thankspay);
		initNavigateUI();
		m_user = (TextView) findViewById(R.id.thankspay_txt_user);
		// The nickname is inserted as HTML, so it is the text returned by fromHtml, not the raw
		// string, that appears on screen.
		m_user.setText(HttpHelper.fromHtml(m_user.getText().toString().replace("[x]", "<font color='#FF7F50'> " + PreferencesCenter.getInstance().getNname() + "</font>")));
		m_navigationbar.setTitle(R.string.thankspay_title);

		m_submit = (Button) findViewById(R.id.thankspay_but_submit);
		m_submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				closeAndfeedback();
			}
		});

	}

	/**
	 * Only calls finish and sets no result, so the caller gets the default result.
	 */
	private void closeAndfeedback() {
		finish();
	}
}
