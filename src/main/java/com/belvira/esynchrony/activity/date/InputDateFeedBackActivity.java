/*
 * Collects date feedback through a sequence of input panels run by the base class. getIntentData
 * reads the '#'-joined follow-up candidate lists and the account number sent by
 * SetDateFeedBackActivity. init_builer_PanelDatas turns the language-specific column definitions
 * into PanelData entries with per-column limits and defaults. finishAllInputs posts the collected
 * answers, plus the account number, to the feedback service. On success it returns result code 21
 * with the account number, and an HTTP or auth failure opens the login screen.
 */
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

public class InputDateFeedBackActivity extends InputsBaseActivity{
	static final String tag_Class = InputDateFeedBackActivity.class.getName();
	/**
	 * SetDateFeedBackActivity uses this request code to start this screen and checks it again in
	 * its onActivityResult.
	 */
	public static final int ACTIVITY_REQUESTCODE_INPUT_DATEFEEDBACK = 2;
	/**
	 * The caller treats only this result code as success. Any other code, including the default
	 * cancel result after back, becomes its error code.
	 */
	public static final int ACTIVITY_RESULTCODE_INPUT_DATEFEEDBACK_SUCCESS = 21;
	
	/**
	 * These hold '#'-joined strings from the caller, for example codes "0#1" and names "A#B". They
	 * start empty but become null if the intent lacks a key.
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
		// The launching intent must carry extras here, unlike the null-checked read in
		// init_builer_PanelDatas.
		Bundle bundle = getIntent().getExtras();
		m_2ndmatch_code_list = bundle.getString(SetDateFeedBackActivity.INTENT_DATA_2NDMATCH_CODE_LIST);
		m_2ndmatch_accno_list = bundle.getString(SetDateFeedBackActivity.INTENT_DATA_2NDMATCH_ACCNO_LIST);
		m_2ndmatch_nname_list = bundle.getString(SetDateFeedBackActivity.INTENT_DATA_2NDMATCH_NNAME_LIST);
		m_macc_no = bundle.getString(SetDateFeedBackActivity.INTENT_DATA_MACCNO);
	}
	
	/**
	 * 构建数据源
	 */
	public void init_builer_PanelDatas() {
		// A null or empty code list, meaning the previous screen had no candidates, gives false.
		// That value is passed to the loader, which picks the column set.
		boolean isHasFollow = StringHelper.isNotEmpty(m_2ndmatch_code_list);
		ColumnData[] columnDatas = DateFeedbackColumnDataLoader.getList(PreferencesCenter.getInstance().getLanguage(),isHasFollow);
		
		String nextStep = "";
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// NEXT_STEP names the column to resume at. If no column matches, m_current_input_index
			// keeps its existing value.
			nextStep = bundle.getString(QuizzBaseActivity.NEXT_STEP);
		}
		
		this.m_list = new PanelData[columnDatas.length];
		for (int i = 0; i < columnDatas.length; i++) {
			PanelData panelData = new PanelData();
			ColumnData columnData = columnDatas[i];
			// The loaded ColumnData objects are changed in place before being attached to their
			// panels.
			if ("negative".equals(columnData.Column_Name)){	//负面评价设初始最大和最小值
				columnData.setMinNumber(0);
				columnData.setMaxNumber(3);
			}
			
			if ("seekbar".equals(columnData.Answer_Type)){	//设置seekbar默认值
				// Each seekbar starts at the string value "5" instead of being empty.
				panelData.setColumnInputValue("5");
			}
			
			if ("afterthought2".equals(columnData.Column_Name)){	//设置可以为空
				panelData.setAllowEmpty(true);
			}
			
			if ("followupid".equals(columnData.Column_Name)){	//设置再次约会参数
				// Candidate names become the choice labels and the position codes become the
				// values, so picking the second name with codes "0#1" submits "1".
				columnData.Answer_ValueNames = m_2ndmatch_nname_list;
				columnData.Answer_Values = m_2ndmatch_code_list;
				columnData.setMinNumber(0);
			}
			
			panelData.setColumnData(columnData);
			this.m_list[i] = panelData;
			// A null nextStep never matches. If several columns shared the name, the last one
			// would win.
			if (columnDatas[i].Column_Name.equals(nextStep)) {
				this.m_current_input_index = i;
			}
		}
	}
	
	public void finishAllInputs() {
		// The account number is added after the answers are gathered, so it overrides any answer
		// stored under the same key.
		Map<String, String> map = builderMapData();
		map.put("macc_no", this.m_macc_no);
		// The loading indicator is hidden on success and on a business error.
		DialogUtils.showProgressLoading(this);
		new SubmitFeedbackService(map, new HandleAuthFailureService.IAuthFailureListener() {
			public void onHttpFailure(HttpFailureInfo httpFailureInfo, String actionName) {
				// HTTP failure and auth failure are handled the same way: LoginActivity is opened
				// with request code 1.
				InputDateFeedBackActivity.this.navegateToNewActivity(InputDateFeedBackActivity.this, LoginActivity.class, null, 1);
			}
			
			public void onAuthFailure(AuthFailureInfo authFailureInfo, String actionName) {
				InputDateFeedBackActivity.this.navegateToNewActivity(InputDateFeedBackActivity.this, LoginActivity.class, null, 1);
			}
		},new SubmitFeedbackService.OnSubmitFeedbackListener() {
			public void onSuccess() {
				DialogUtils.hideProgressLoading();
				InputDateFeedBackActivity.this.submitDateFeedbackSuccess();
			}
			
			public void onBusinessError(BusinessFailureResult businessFailureResult) {
				// A business error only hides the loading indicator and leaves the user on the
				// inputs.
				DialogUtils.hideProgressLoading();
			}
			
			public void onPerHandler(String actionName){}
		}).build_PostRequest(tag_Class);
	}
	
	public void submitDateFeedbackSuccess() {
		ToastHelper.Show(this, R.string.appfeedbackdialog_submit_success);
		Intent intent = new Intent();
		intent.putExtra(SetDateFeedBackActivity.INTENT_DATA_MACCNO, m_macc_no);
		// The account number goes back with the success code so the caller can tell which date was
		// rated.
		setResult(ACTIVITY_RESULTCODE_INPUT_DATEFEEDBACK_SUCCESS, intent);
		finish();
	}
	
	protected void keyBack()
	{
		// No result is set here, so the caller receives the default cancel code and maps it to
		// error.
		finish();
	}
}
