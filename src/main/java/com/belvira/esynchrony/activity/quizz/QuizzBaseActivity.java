/*
 * Common driver for the multi-question quiz screens. Each subclass supplies a step number and a
 * request tag; init_builer_PanelDatas loads that step's column definitions in the user's language
 * and wraps each in a PanelData, optionally opening at the column named by the NEXT_STEP extra.
 * When all inputs are finished, the collected answers plus the step are posted through
 * SubmitQuizzService with this activity as listener, and the progress dialog opened before the
 * request is closed in onPerHandler. Failures are shown as long toasts, while success handling is
 * left to each subclass.
 */
package com.belvira.esynchrony.activity.quizz;

import android.os.Bundle;
import android.widget.Toast;

import com.belvira.esynchrony.PreferencesCenter;
import com.belvira.esynchrony.activity.input.QuizzInputsBaseActivity;
import com.belvira.esynchrony.database.columndata.ColumnData;
import com.belvira.esynchrony.database.columndata.QuizzColumnDataLoader;
import com.belvira.esynchrony.service.AuthFailureInfo;
import com.belvira.esynchrony.service.BusinessFailureResult;
import com.belvira.esynchrony.service.HandleAuthFailureService;
import com.belvira.esynchrony.service.quizz.SubmitQuizzService;
import com.belvira.esynchrony.ui_business.input.PanelData;
import com.prireza.commonlib.http.service.HttpFailureInfo;

import java.util.Map;

public abstract class QuizzBaseActivity extends QuizzInputsBaseActivity implements
	SubmitQuizzService.SubmitQuizzListener, HandleAuthFailureService.IAuthFailureListener {

	/**
	 * Intent extra key naming the Column_Name of the question a screen should open at.
	 */
	public static String NEXT_STEP = "nextStep";

	protected abstract int getStep();

	protected abstract String getTag();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void init_builer_PanelDatas() {
		int step = getStep();
		ColumnData[] mylist = QuizzColumnDataLoader.getList(step,
				1, PreferencesCenter.getInstance()
						.getLanguage());

		m_list = new PanelData[mylist.length];

		// Starts as the empty string, so a screen started without extras matches no column; if
		// nothing matches, m_current_input_index keeps the value the parent gave it.
		String nextStep = "";
		Bundle mybundle = getIntent().getExtras();
		if (mybundle != null) {
			nextStep = mybundle.getString(NEXT_STEP);
		}

		for (int index = 0; index < mylist.length; index++) {

			PanelData adata = new PanelData();
			adata.setColumnData(mylist[index]);
			adata.setStep(getStep());
			m_list[index] = adata;

			// Exact name match; if two columns share the name, the later index wins because the
			// loop keeps overwriting.
			if (mylist[index].Column_Name.equals(nextStep)) {
				m_current_input_index = index;
			}
		}

	}

	@Override
	protected void keyBack() {

		// Index 0 is the first question, so Back offers to exit the app instead of stepping back;
		// any later index returns to the previous question.
		if (m_current_input_index < 1) {
			showExitAppDialog();
		} else {
			previouItem();
		}
	}

	@Override
	public void onHttpFailure(HttpFailureInfo failureInfo, String message) {
		Toast.makeText(this, failureInfo.Message, Toast.LENGTH_LONG)
				.show();
	}

	@Override
	public void onAuthFailure(AuthFailureInfo failureInfo, String message) {

	}

	@Override
	public void onBusinessError(BusinessFailureResult failureInfo) {
		Toast.makeText(this, failureInfo.getMessage(), Toast.LENGTH_LONG)
				.show();
	}

	@Override
	public void finishAllInputs() {
		buildAndShowProgressDialog();
		Map<String, String> request_param = builderMapData();
		// Added after builderMapData, so the screen's step replaces any answer already stored
		// under the key step.
		request_param.put("step", String.valueOf(getStep()));
		// This activity serves as both listeners, so success, HTTP, business and completion
		// callbacks all come back here.
		new SubmitQuizzService(request_param, this, this).build_PostRequest(getTag());
	}

	@Override
	public void onPerHandler(String message) {
		// Closes the dialog opened in finishAllInputs.
		closeProgressDialog();
	}
}
