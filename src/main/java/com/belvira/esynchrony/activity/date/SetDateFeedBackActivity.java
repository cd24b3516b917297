/*
 * Shows the details of a finished date before its feedback is entered. onCreate reads the account
 * number and loadData fetches the matcher information. The success handler fills the detail views
 * and builds three '#'-joined lists from the returned candidates. The continue button passes those
 * lists and the account number to InputDateFeedBackActivity for a result. onActivityResult
 * converts that answer into this screen's own success or error code and finishes, so the opener
 * sees a single outcome for both steps. Back returns the error code, and an HTTP or auth failure
 * opens the login screen.
 */
package com.belvira.esynchrony.activity.date;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belvira.esynchrony.PreferencesCenter;
import com.belvira.esynchrony.R;
import com.belvira.esynchrony.activity.BaseOpenWindowActivity;
import com.belvira.esynchrony.activity.account.LoginActivity;
import com.belvira.esynchrony.models.match_date.DateDetailInfo;
import com.belvira.esynchrony.models.match_date.FinishDateMatcherInfo;
import com.belvira.esynchrony.service.AuthFailureInfo;
import com.belvira.esynchrony.service.BusinessFailureResult;
import com.belvira.esynchrony.service.HandleAuthFailureService;
import com.belvira.esynchrony.service.date.GetFeedbackMatcherInfoResult;
import com.belvira.esynchrony.service.date.GetFeedbackMatcherInfoService;
import com.belvira.esynchrony.ui_business.userphoto.UICircularUserPhoto;
import com.prireza.commonlib.http.service.HttpFailureInfo;
import com.prireza.commonlib.widget.UINavigationBar;

public class SetDateFeedBackActivity extends BaseOpenWindowActivity{
	static final String tag_Class = SetDateFeedBackActivity.class.getName();
	
	String m_2ndmatch_code_list = "";
	String m_2ndmatch_accno_list = "";
	String m_2ndmatch_nname_list = "";
	/**
	 * InputDateFeedBackActivity reads its extras and builds its result intent with these keys, so
	 * both screens must use the same values.
	 */
	public static String INTENT_DATA_2NDMATCH_CODE_LIST = "2ndmatch_code_list";
	public static String INTENT_DATA_2NDMATCH_ACCNO_LIST = "2ndmatch_accno_list";
	public static String INTENT_DATA_2NDMATCH_NNAME_LIST = "2ndmatch_nname_list";
	public static String INTENT_DATA_MACCNO = "maccno";

	String m_maccNO = "";
	
	/**
	 * These codes are returned to whichever activity opened this screen.
	 */
	public static final int ACTIVITY_RESULTCODE_ERROE = 0; //0为错误
	public static final int ACTIVITY_RESULTCODE_SUCCESS = 1;	//1成功
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Intent intent = this.getIntent();
		// The intent must carry extras, and the account number is the only value read from them.
		Bundle b = intent.getExtras();
		m_maccNO = b.getString(INTENT_DATA_MACCNO);
		
		m_navigationbar.setTitle(R.string.appfeedbackdialog_title);
		m_navigationbar.setBackButton(new UINavigationBar.OnNavigateBackClickListener() {
			public void onNavigateBack() {
				keyBack();
			}
		});
		
		// The content layout is not inflated until the response arrives, so the views below do not
		// exist before then.
		loadData();
	}
	
	/**
	 * 加载服务器数据
	 */
	private void loadData(){
        //以http post参数的形式传递参数
        new GetFeedbackMatcherInfoService(m_maccNO ,
        		new HandleAuthFailureService.IAuthFailureListener() {//自定义回调interface
                    // Both failure kinds open LoginActivity with request code 1. onActivityResult
                    // ignores that request code.
                    public void onAuthFailure(
                    		AuthFailureInfo authfailureinfo, String tag_class) {
                    	SetDateFeedBackActivity.this.navegateToNewActivity(SetDateFeedBackActivity.this, LoginActivity.class, null, 1);
                    }
                    public void onHttpFailure(
                    		HttpFailureInfo httpfailureinfo, String tag_class) {
                    	SetDateFeedBackActivity.this.navegateToNewActivity(SetDateFeedBackActivity.this, LoginActivity.class, null, 1);
                    }
                },
                new GetFeedbackMatcherInfoService.OnGetFinishDateMatcherListListener(){
                    //实现Successinterface获取结果
                    public void onSuccess(GetFeedbackMatcherInfoResult result){
                    	// Only this callback clears the loading state, so a business error leaves
                    	// the screen loading.
                    	SetDateFeedBackActivity.this.getFinishDateMatcherListSuccess(result);
                    }
                    public void onPerHandler(String tag_class){
                    }
                    public void onBusinessError(
                    		BusinessFailureResult businessfailureresult) {
                    }
                }).build_PostRequest(tag_Class);
    }
	
	/**
	 * 加载数据
	 * @param result
	 */
	private void getFinishDateMatcherListSuccess(GetFeedbackMatcherInfoResult result){
		// Loading is closed and the data layout inflated first, because the findViewById calls
		// below look up views that exist only in that layout.
		m_load.closeLoading();
		m_load.showDataPanel();
		this.m_load.initDataView(R.layout.activity_date_setfeedback);
		
		FinishDateMatcherInfo[] list = result.list;
		DateDetailInfo dateDetailInfo = result.dateDetailInfo;
		
		// A '#' goes before every entry except the first. For example, candidates A (account 11)
		// and B (account 22) give codes "0#1", accounts "11#22" and names "A#B". The codes are
		// list positions, not account numbers. An empty list leaves all three strings empty.
		for(int i = 0; i < list.length; i++){
			if(i > 0){
				m_2ndmatch_code_list += "#";
				m_2ndmatch_accno_list += "#";
				m_2ndmatch_nname_list += "#";
			}
			
			FinishDateMatcherInfo info = list[i];
			m_2ndmatch_code_list += i;
			m_2ndmatch_accno_list += info.acc_no;
			m_2ndmatch_nname_list += info.nname;
		}
		
		UICircularUserPhoto photo = (UICircularUserPhoto)findViewById(R.id.setfeedback_photo);
		// The photo is styled with the match gender from preferences, not with a value from the
		// response.
		photo.setUserphotoinfo(dateDetailInfo.filename, PreferencesCenter.getInstance().getMatchGender());
		TextView nname2age = (TextView)findViewById(R.id.setfeedback_nname2age);
		nname2age.setText(dateDetailInfo.nname + ", " + dateDetailInfo.age );
		TextView career = (TextView)findViewById(R.id.setfeedback_career);
		career.setText(dateDetailInfo.career + ", " + dateDetailInfo.nationality);
		TextView date = (TextView)findViewById(R.id.setfeedback_date);
		date.setText(dateDetailInfo.dateDT);
		TextView venue = (TextView)findViewById(R.id.setfeedback_venue);
		venue.setText(dateDetailInfo.venue);
		Button gotoinput = (Button)findViewById(R.id.setfeedback_gotoinput);
		gotoinput.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// The button starts the input step and does not finish this screen; the result
				// arrives in onActivityResult.
				SetDateFeedBackActivity.this.succssToBack();
			}
		});
	}
	
	/**
	 * 成功到下一步
	 */
	private void succssToBack(){
		Bundle bundle = new Bundle();
		bundle.putString(INTENT_DATA_2NDMATCH_CODE_LIST, m_2ndmatch_code_list);
		bundle.putString(INTENT_DATA_2NDMATCH_ACCNO_LIST, m_2ndmatch_accno_list);
		bundle.putString(INTENT_DATA_2NDMATCH_NNAME_LIST, m_2ndmatch_nname_list);
		bundle.putString(INTENT_DATA_MACCNO, m_maccNO);
		// This request code lets onActivityResult recognise the feedback screen's answer.
		startActivityForResult(this, InputDateFeedBackActivity.class, bundle, InputDateFeedBackActivity.ACTIVITY_REQUESTCODE_INPUT_DATEFEEDBACK);
	}
	
	protected void keyBack() {
		// Back sets the error code explicitly before finishing.
		setResult(ACTIVITY_RESULTCODE_ERROE);
		finish();
	}
	
	/**
	 * 接收返回
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results for other request codes, such as the login launch, are ignored, and this screen
		// stays open.
		if (requestCode == InputDateFeedBackActivity.ACTIVITY_REQUESTCODE_INPUT_DATEFEEDBACK){
			// Only code 21 counts as success. A back press on the input screen returns the default
			// cancel code and is reported as error.
			if (resultCode == InputDateFeedBackActivity.ACTIVITY_RESULTCODE_INPUT_DATEFEEDBACK_SUCCESS){
				setResult(ACTIVITY_RESULTCODE_SUCCESS);
			}else{
				setResult(ACTIVITY_RESULTCODE_ERROE);
			}
			finish();
		}
	}
}
