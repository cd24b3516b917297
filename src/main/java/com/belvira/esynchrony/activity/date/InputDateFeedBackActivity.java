package com.belvira.esynchrony.activity.date;

import android.content.Intent;
import android.os.Bundle;

import com.belvira.esynchrony.PreferencesCenter;
import com.belvira.esynchrony.R;
import com.belvira.esynchrony.activity.account.LoginActivity;
import com.belvira.esynchrony.activity.input.InputsBaseActivity;
import com.belvira.esynchrony.activity.quizz.QuizzBaseActivity;
import com.belvira.esynchrony.database.columndata.ColumnData;
import com.belvira.esynchrony.database.columndata.DateFeedbackColumnDataLoader;
import com.belvira.esynchrony.dialog.DialogUtils;
import com.belvira.esynchrony.dialog.ToastHelper;
import com.belvira.esynchrony.service.AuthFailureInfo;
import com.belvira.esynchrony.service.BusinessFailureResult;
import com.belvira.esynchrony.service.HandleAuthFailureService;
import com.belvira.esynchrony.service.date.SubmitFeedbackService;
import com.belvira.esynchrony.ui_business.input.PanelData;
import com.belvira.esynchrony.utils.StringHelper;
import com.prireza.commonlib.http.service.HttpFailureInfo;
import com.prireza.commonlib.widget.UINavigationBar;

import java.util.Map;

/**
 * Input flow for date feedback, started by SetDateFeedBackActivity with request code 2 and
 * reporting back through setResult.
 */
public class InputDateFeedBackActivity extends InputsBaseActivity{
	static final String tag_Class = InputDateFeedBackActivity.class.getName();
	public static final int ACTIVITY_REQUESTCODE_INPUT_DATEFEEDBACK = 2;
	public static final int ACTIVITY_RESULTCODE_INPUT_DATEFEEDBACK_SUCCESS = 21;
	
	/**
	 * The lists arrive '#'-joined from SetDateFeedBackActivity; the code list holds the indices
	 * 0..n-1.
	 */
	String m_2ndmatch_code_list = "";
	String m_2ndmatch_accno_list = "";
	String m_2ndmatch_nname_list = "";
	String m_macc_no = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		m_navigationbar.setTitle(R.string.appfeedbackdialog_title );
		m_navigationbar.setBackButton(new UINavigationBar.OnNavigateBackClickListener() {
			public void onNavigateBack() {
				keyBack();
			}
		});
	}
	
	@Override
	protected void getIntentData() {
		// Extras are read without a null check, so this screen must always be started with the
		// bundle from SetDateFeedBackActivity.
		Bundle localBundle = getIntent().getExtras();
		m_2ndmatch_code_list = localBundle.getString(SetDateFeedBackActivity.INTENT_DATA_2NDMATCH_CODE_LIST);
		m_2ndmatch_accno_list = localBundle.getString(SetDateFeedBackActivity.INTENT_DATA_2NDMATCH_ACCNO_LIST);
		m_2ndmatch_nname_list = localBundle.getString(SetDateFeedBackActivity.INTENT_DATA_2NDMATCH_NNAME_LIST);
		m_macc_no = localBundle.getString(SetDateFeedBackActivity.INTENT_DATA_MACCNO);
	}
	
	/**
	 * 构建数据源
	 */
	public void init_builer_PanelDatas() {
		// An empty code list means there was no one to follow up with, so the loader gets false.
		boolean isHasFollow = StringHelper.isNotEmpty(m_2ndmatch_code_list);
		ColumnData[] arrayOfColumnData = DateFeedbackColumnDataLoader.getList(PreferencesCenter.getInstance().getLanguage(),isHasFollow);
		
		String str = "";
		Bundle localBundle = getIntent().getExtras();
		if (localBundle != null) {
			// Optional column name to start from; if nothing matches, m_current_input_index keeps
			// its prior value.
			str = localBundle.getString(QuizzBaseActivity.NEXT_STEP);
		}
		
		this.m_list = new PanelData[arrayOfColumnData.length];
		for (int i = 0; i < arrayOfColumnData.length; i++) {
			PanelData localPanelData = new PanelData();
			ColumnData localColumnData = arrayOfColumnData[i];
			// Settings are written onto the loaded ColumnData objects themselves, not onto copies.
			if ("negative".equals(localColumnData.Column_Name)){	//负面评价设初始最大和最小值
				localColumnData.setMinNumber(0);
				localColumnData.setMaxNumber(3);
			}
			
			if ("seekbar".equals(localColumnData.Answer_Type)){	//设置seekbar默认值
				// Seekbars begin at "5", so they count as answered even if untouched.
				localPanelData.setColumnInputValue("5");
			}
			
			if ("afterthought2".equals(localColumnData.Column_Name)){	//设置可以为空
				localPanelData.setAllowEmpty(true);
			}
			
			// The follow-up choice takes the matcher names as labels and the index list as values,
			// e.g. "0#1" with "Ann#Bo"; min 0 presumably allows no pick.
			if ("followupid".equals(localColumnData.Column_Name)){	//设置再次约会参数
				localColumnData.Answer_ValueNames = m_2ndmatch_nname_list;
				localColumnData.Answer_Values = m_2ndmatch_code_list;
				localColumnData.setMinNumber(0);
			}
			
			localPanelData.setColumnData(localColumnData);
			this.m_list[i] = localPanelData;
			if (arrayOfColumnData[i].Column_Name.equals(str)) {
				this.m_current_input_index = i;
			}
		}
	}
	
	public void finishAllInputs() {
		Map<String, String> localMap = builderMapData();
		// macc_no is added after the panel answers, so it replaces any answer with that key.
		localMap.put("macc_no", this.m_macc_no);
		DialogUtils.showProgressLoading(this);
		new SubmitFeedbackService(localMap, new HandleAuthFailureService.IAuthFailureListener() {
			public void onHttpFailure(HttpFailureInfo paramHttpFailureInfo, String paramString) {
				// Both network and auth failures send the user to login, and the loading dialog
				// stays up.
				InputDateFeedBackActivity.this.navegateToNewActivity(InputDateFeedBackActivity.this, LoginActivity.class, null, 1);
			}
			
			public void onAuthFailure(AuthFailureInfo paramAuthFailureInfo, String paramString) {
				InputDateFeedBackActivity.this.navegateToNewActivity(InputDateFeedBackActivity.this, LoginActivity.class, null, 1);
			}
		},new SubmitFeedbackService.OnSubmitFeedbackListener() {
			public void onSuccess() {
				DialogUtils.hideProgressLoading();
				InputDateFeedBackActivity.this.submitDateFeedbackSuccess();
			}
			
			public void onBusinessError(BusinessFailureResult paramBusinessFailureResult) {
				DialogUtils.hideProgressLoading();
			}
			
			// Nothing happens before the result is handled; the dialog is hidden in onSuccess and
			// onBusinessError.
			public void onPerHandler(String paramString){}
		}).build_PostRequest(tag_Class);
	}
	
	public void submitDateFeedbackSuccess() {
		ToastHelper.Show(this, R.string.appfeedbackdialog_submit_success);
		Intent localIntent = new Intent();
		localIntent.putExtra(SetDateFeedBackActivity.INTENT_DATA_MACCNO, m_macc_no);
		// The result code 21 tells SetDateFeedBackActivity to report success.
		setResult(ACTIVITY_RESULTCODE_INPUT_DATEFEEDBACK_SUCCESS, localIntent);
		finish();
	}
	
	protected void keyBack()
	{
		finish();
	}
}
