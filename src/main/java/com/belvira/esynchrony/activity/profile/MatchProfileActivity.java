/*
 * Shows another member's profile: onCreate reads the member number from the intent, builds the tab
 * and pager views, then asks the server for the profile. On success it fills in the photos, title,
 * career line, action buttons, the right-side menu and three panel fragments that share one result
 * bundle, then starts a chain of one-time guide overlays. The ask-question state (remaining count
 * and allowed ids) lives in fields shared by the ask button, the QA panel and onActivityResult,
 * which reloads the profile after a question is asked. Favorite toggles flip isFavorite, and
 * keyBack reports it to the caller, while a date request or a reject closes the screen with a
 * result code.
 */
package com.belvira.esynchrony.activity.profile;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvira.esynchrony.PreferencesCenter;
import com.belvira.esynchrony.R;
import com.belvira.esynchrony.activity.account.LoginActivity;
import com.belvira.esynchrony.activity.question.AskQuestionActivity;
import com.belvira.esynchrony.activity.upgrade.PopUpgradeActivity;
import com.belvira.esynchrony.adapters.BaseFragmentStatePagerAdapter;
import com.belvira.esynchrony.database.question.QuestionData;
import com.belvira.esynchrony.database.question.Question_DataLoader;
import com.belvira.esynchrony.dialog.AlertDialogFragment;
import com.belvira.esynchrony.dialog.AnswerQuestionDialogFragment;
import com.belvira.esynchrony.dialog.PersonalityReportDialogFragment;
import com.belvira.esynchrony.dialog.ToastHelper;
import com.belvira.esynchrony.dialog.popupwindow.MatcherMenuPopupWindow;
import com.belvira.esynchrony.fragment.matchprofile.ShowPanelBasicInfoFragment;
import com.belvira.esynchrony.fragment.matchprofile.ShowPanelCompatibilityFragment;
import com.belvira.esynchrony.fragment.matchprofile.ShowPanelQAFragment;
import com.belvira.esynchrony.service.AuthFailureInfo;
import com.belvira.esynchrony.service.BusinessFailureResult;
import com.belvira.esynchrony.service.HandleAuthFailureService;
import com.belvira.esynchrony.service.matchprofile.GetMatchProfileResult;
import com.belvira.esynchrony.service.matchprofile.GetMatchProfileService;
import com.belvira.esynchrony.service.qa.AnswerQuestionResult;
import com.belvira.esynchrony.ui_business.userphoto.UIUserPagerPhoto;
import com.belvira.esynchrony.utils.StringHelper;
import com.prireza.commonlib.http.service.HttpFailureInfo;
import com.prireza.commonlib.widget.UINavigationBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import uk.co.deanwild.materialshowcaseview.IShowcaseListener;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

public class MatchProfileActivity extends MatchProfileActionActivity {
	/**
	 * Intent extra keys. onCreate reads INTENT_DATA_MACCNO from the extras bundle without a null
	 * check, so the launching intent must carry extras.
	 */
	public static final String INTENT_DATA_MACCNO="macc_no";
	public static final String INTENT_DATA_ISFAVORITE="isFavorite";
	/**
	 * Result codes passed back to the caller: 1 from backToHomePage after a date request or
	 * reject, 2 from keyBack when the favorite state changed.
	 */
	public static final int RESULTCODE_REQUESTADATE_ACTION_SUCCESS=1;
	public static final int RESULTCODE_SETFAVORITE_ACTION_SUCCESS=2;
	public static final int RESULTCODE_REJECT_SUCCESS=3;//reject success
	
	String m_macc_no;
	/**
	 * Questions still allowed today, computed as 5 minus the number already asked. For example, 3
	 * asked leaves 2, and any value of 0 or less disables the ask button.
	 */
	int m_can_askquestion_no;
	/**
	 * Passed unchanged to AskQuestionActivity, and replaced by the value it returns after a
	 * successful ask.
	 */
	String m_can_askquestionIds;
	
	String favoriteQuestionIds;
	
	UIUserPagerPhoto m_photo;
	TextView m_career;
	TextView m_personalitytitle;
	
	TabLayout m_tabLayout;
	ViewPager m_pager;
	LinearLayout menuLayout;
	/**
	 * Panel fragments in tab order: compatibility, basic info, then QA.
	 */
	protected Fragment[] m_list;
	
	LinearLayout m_requestforadate;
	LinearLayout m_askaquestion;
	
	boolean isFavorite;
	
	/**
	 * Page shown after the adapter is set. A tab selection sets it, and onActivityResult forces it
	 * to 2 (the QA panel) so the reloaded profile reopens there.
	 */
	private int selectedPagePosition=0;
	private BaseFragmentStatePagerAdapter statePagerAdapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle extras=getIntent().getExtras();
		m_macc_no=extras.getString(INTENT_DATA_MACCNO);
		
		m_navigationbar.setTitle(" ");
		m_navigationbar.setBackGround(R.drawable.profile_subcatalog_bar);
		m_navigationbar.setBackButton(new UINavigationBar.OnNavigateBackClickListener() {
			@Override
			public void onNavigateBack() {
				keyBack();
			}
		});
		
		// The layout must be inflated here, before initView looks up its views; m_load then
		// switches between the loading, error and data panels.
		m_load.initDataView(R.layout.activity_matchprofile);
		selectedPagePosition=0;
		initView();
		
		loadingData();
	}
	/**
	 * Fetches the profile for m_macc_no, tagged with tag_Class. Success fills the screen, a
	 * business error shows the load-error panel, and both HTTP and auth failures open
	 * LoginActivity.
	 */
	private void loadingData(){
		GetMatchProfileService getMatchProfileService=new GetMatchProfileService(m_macc_no, new GetMatchProfileService.GetMatchProfileListener() {
			@Override
			public void onSuccess(GetMatchProfileResult result) {
				getMatchProfileSuccess(result);
			}
			@Override
			public void onPerHandler(String tag) {
				
			}
			@Override
			public void onBusinessError(BusinessFailureResult businessFailureResult) {
				m_load.showLoadError();
			}
		}, new HandleAuthFailureService.IAuthFailureListener() {
			@Override
			public void onHttpFailure(HttpFailureInfo info, String tag) {
				 navegateToNewActivity(MatchProfileActivity.this,
		                    LoginActivity.class, null, 1);
			}

			@Override
			public void onAuthFailure(AuthFailureInfo info, String tag) {
				  navegateToNewActivity(MatchProfileActivity.this,
		                    LoginActivity.class, null, 1);
			}
		});
		getMatchProfileService.build_PostRequest(tag_Class);
	}
	/**
	 * The data panel is shown before the guide and the views are filled. The guide can start first
	 * because each next overlay, including the one on menuLayout, only appears after the previous
	 * one is dismissed, and by then this method has set menuLayout.
	 */
	public void getMatchProfileSuccess(GetMatchProfileResult result){
		m_load.closeLoading();
		m_load.showDataPanel();

		showMatchInfoTip();

		initData(result);

		final boolean isShowReject;
		LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A fresh menu view is inflated on every load, so a reload after asking a question
		// replaces the previous right action.
		menuLayout=(LinearLayout)mInflater.inflate(R.layout.uimatchprofile_menu_but, null);
		m_navigationbar.setRightAction(menuLayout);
		
		// Seeded from the server here, then toggled locally by updateFavoriteSuccess.
		isFavorite=result.isfavor;
		// status 3: the match was refused, so no reject entry
		isShowReject=(result.approve_status!=3);
		// isShowReject is captured as final, so the menu reflects the approve status of this load.
		menuLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openMenu(v,isShowReject);
			}
		});
	}

	/**
	 * First of four guide overlays. Each is singleUse under its own key, so the library shows it
	 * only once, and dismissing one starts the next: tabs, date button, ask button, then menu.
	 * Exceptions while building or showing an overlay are swallowed, so the guide never stops the
	 * profile from loading.
	 */
	private void showMatchInfoTip() {
		try {
			final MaterialShowcaseView viewMatchInfo = new MaterialShowcaseView.Builder(this)
					.setTarget(m_tabLayout)
					.setDismissText(R.string.boarding_next)
					.setContentText(R.string.boarding_match_info)
					.withRectangleShape()
					.setDismissOnTouch(true)
					.singleUse("boarding_match_info")
					.setListener(new IShowcaseListener() {
						@Override
						public void onShowcaseDisplayed(MaterialShowcaseView showcaseView) {
						}

						@Override
						public void onShowcaseDismissed(MaterialShowcaseView showcaseView) {
							showApproveTip();
						}
					})
					.show();
		} catch (Exception e) {

		}
	}

	private void showApproveTip() {
		try {
			final MaterialShowcaseView viewApprove = new MaterialShowcaseView.Builder(this)
					.setTarget(m_requestforadate)
					.setDismissText(R.string.boarding_next)
					.setContentText(R.string.boarding_approve)
					.withRectangleShape()
					.setDismissOnTouch(true)
					.singleUse("boarding_approve")
					.setListener(new IShowcaseListener() {
						@Override
						public void onShowcaseDisplayed(MaterialShowcaseView showcaseView) {
						}

						@Override
						public void onShowcaseDismissed(MaterialShowcaseView showcaseView) {
							showAskQaTip();
						}
					})
					.show();
		} catch (Exception e) {

		}
	}

	private void showAskQaTip() {
		try {
			final MaterialShowcaseView viewAskQuestion = new MaterialShowcaseView.Builder(this)
					.setTarget(m_askaquestion)
					.setDismissText(R.string.boarding_next)
					.setContentText(R.string.boarding_ask_qa)
					.withRectangleShape()
					.setDismissOnTouch(true)
					.singleUse("boarding_ask_qa")
					.setListener(new IShowcaseListener() {
						@Override
						public void onShowcaseDisplayed(MaterialShowcaseView showcaseView) {
						}

						@Override
						public void onShowcaseDismissed(MaterialShowcaseView showcaseView) {
							showMatchMenuTip();
						}
					})
					.show();
		} catch (Exception e) {

		}
	}

	/**
	 * Last step of the chain, pointing at the menu. It sets no listener, so the chain ends here.
	 */
	private void showMatchMenuTip() {
		try {
			final MaterialShowcaseView viewQaMatchMenu = new MaterialShowcaseView.Builder(this)
					.setTarget(menuLayout)
					.setDismissText(R.string.boarding_done)
					.setContentText(R.string.boarding_match_menu)
					.withRectangleShape()
					.setDismissOnTouch(true)
					.singleUse("boarding_match_menu")
					.show();
		} catch (Exception e) {

		}
	}

	/**
	 * Builds a new popup on each click and passes the current isFavorite so it matches the local
	 * state. Favorite clicks go to updateMatcherFavorite, and reject clicks go to
	 * open_rejectDialog.
	 */
	public void openMenu(View v,boolean isShowReject){
		MatcherMenuPopupWindow menuPopupWindow=new MatcherMenuPopupWindow(MatchProfileActivity.this,m_macc_no);
		menuPopupWindow.setFavorite(isFavorite,new MatcherMenuPopupWindow.OnFavoriteClickListener() {
			@Override
			public void OnClick(String macc_no, boolean isFavorite) {
				updateMatcherFavorite(macc_no, isFavorite);
			}
		});
		menuPopupWindow.setReject(isShowReject, new MatcherMenuPopupWindow.OnRejectClickListener() {
			@Override
			public void OnClick(String macc_no) {
				open_rejectDialog(macc_no);
			}
		});
		menuPopupWindow.showPopupWindow(v);
	}
	
	private void initView(){
		m_photo=(UIUserPagerPhoto)findViewById(R.id.matchprofile_photo);
		m_career=(TextView)findViewById(R.id.matchprofile_career);
		m_personalitytitle=(TextView)findViewById(R.id.matchprofile_personalitytitle);
		m_tabLayout=(TabLayout) findViewById(R.id.matchprofile_tablayout);
		// One tab is made per string in the resource array. The pager's three panels rely on that
		// array having three entries.
		String[] mTabItems = getResources().getStringArray(R.array.matchprofile_tabtitles);
		setTabsItems(mTabItems);
		
		m_pager=(ViewPager)findViewById(R.id.matchprofile_pager);
		// A limit of 3 keeps all three panels alive, so swiping between them doesn't rebuild their
		// views.
		m_pager.setOffscreenPageLimit(3);
		m_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int position) {
			}
			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
			}
			@Override
			public void onPageSelected(int position) {
				// Keeps the tab in step with swipes. Selecting a tab fires onTabSelected, which
				// sets the same page again, so the two listeners settle after one round.
				m_tabLayout.getTabAt(position).select();
			}
		});
		m_tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabReselected(TabLayout.Tab tab) {
			}
			@Override
			public void onTabUnselected(TabLayout.Tab tab) {
			}
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				// The tag is the index set in setTabsItems. For example, the third tab carries tag
				// 2 and selects page 2, the QA panel.
				selectedPagePosition =Integer.valueOf(tab.getTag().toString());
				m_pager.setCurrentItem(selectedPagePosition);
			}
		});
	}
	private void initData(final GetMatchProfileResult result){
		
		m_photo.setPhotos(result.photos,PreferencesCenter.getInstance().getMatchGender(),this);
		m_navigationbar.setTitle(result.basic.nname);
		
		// Builds the line as work name, a comma, age, a bar, then nationality, for example
		// "Teacher, 30|France".
		m_career.setText(result.lifestyle.work_name+", "+result.basic.age+"|"+result.background.nationality);
		m_personalitytitle.setText(result.personality.resulttitle);
		m_personalitytitle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PersonalityReportDialogFragment.buildDialog(getFragmentManager(),result.personality,tag_Class);
			}
		});
		
		setActions(result);
		Bundle bundle=new Bundle();
		// All three fragments get this same bundle, holding the whole result under
		// "getMatchProfileResult".
		bundle.putSerializable("getMatchProfileResult", result);

		m_list=new Fragment[3];
		Fragment temp;
		temp=new ShowPanelCompatibilityFragment();
		temp.setArguments(bundle);
		m_list[0]=temp;
		
		temp=new ShowPanelBasicInfoFragment();
		temp.setArguments(bundle);
		m_list[1]=temp;
		
		temp=new ShowPanelQAFragment();
		temp.setArguments(bundle);
		m_list[2]=temp;
		((ShowPanelQAFragment) temp).setAskQuestionListener(askQuestionListener);
		
		// A new adapter on every load replaces the old fragments, and setCurrentItem then restores
		// selectedPagePosition.
		statePagerAdapter=new BaseFragmentStatePagerAdapter(getFragmentManager(),m_list);
		m_pager.setAdapter(statePagerAdapter);
		m_pager.setCurrentItem(selectedPagePosition);
		
		check_answerQuestion(result);
	}
	
	/**
	 * When needAnswers is non-empty, splits it on commas and looks up each id in the local
	 * question data for the user's language. For example, "4,9" yields two questions. It then
	 * opens the answer dialog, and the submitted answers go to submit_questionanswer for this
	 * member.
	 */
	private void check_answerQuestion(final GetMatchProfileResult result){
		String needanswerlist=result.QA.needAnswers;
		if(StringHelper.isEmpty(needanswerlist)) return;
		String[] questionids=needanswerlist.split(",");
		List<QuestionData> questions=new ArrayList<QuestionData>();
		for (int i = 0; i < questionids.length; i++) {
			QuestionData q= Question_DataLoader.getQuestionByID(PreferencesCenter.getInstance().getLanguage(), questionids[i]);
			questions.add(q);
		}
		String title="AskQuestion";
		AnswerQuestionDialogFragment.buildDialog(
				1, getFragmentManager(), 
				questions, title, new AnswerQuestionDialogFragment.OnSubmitListener() {
			@Override
			public void onSumit(Map<Integer, Integer> asws) {
				submit_questionanswer(asws, m_macc_no);
			}
		});
	}
	@Override
	protected void answerQuestionSuccess(AnswerQuestionResult result) {
		ToastHelper.Show(this, R.string.question_answer_success);
	}
	@Override
	public void updateFavoriteSuccess() {
		// The local flag is flipped only after the server reports success, and the toast text
		// follows the new state.
		isFavorite=!isFavorite;
		if(isFavorite)
			ToastHelper.ShowTop(MatchProfileActivity.this, R.string.favorite_success);
		else
			ToastHelper.ShowTop(MatchProfileActivity.this, R.string.unfavorite_success);
	}
	
	private void setTabsItems(String[] mTabItems){
		m_tabLayout.removeAllTabs();
		for (int i = 0,length=mTabItems.length; i < length; i++) {
			String tabString=mTabItems[i];
			TabLayout.Tab tab=m_tabLayout.newTab().setText(tabString);
			// The tab's index is stored as its tag; onTabSelected reads it back to choose the
			// page.
			tab.setTag(i);
			m_tabLayout.addTab(tab);
		}
	}
	
	private void setActions(final GetMatchProfileResult result){
		m_requestforadate=(LinearLayout)findViewById(R.id.matchprofile_action_requestforadate);
		m_requestforadate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Free users are sent to the upgrade pop-up with an approve-specific title, text
				// and background. Paid users must confirm in a dialog before requestADate is
				// called.
				if (false == PreferencesCenter.getInstance().isPaid()) {//提示是否进行升级
					Bundle bundle = new Bundle();
					bundle.putString("pop_title", getString(R.string.upgrade_pop_title_approve));
					bundle.putString("pop_content", getString(R.string.upgrade_pop_content_approve));
					bundle.putInt("pop_background", R.drawable.free_user_approve);
					popToNewActivity(MatchProfileActivity.this, PopUpgradeActivity.class,bundle);
				} else {
					new AlertDialogFragment().setTitle(getString(R.string.alertdialog_requestadate_title))
							.setMessage(getString(R.string.alertdialog_requestadate_message))
							.setNegativeButton(getString(R.string.not_agree_caps),null)
							.setPositiveButton(getString(R.string.agree_caps), new AlertDialogFragment.OnClickListener() {
								@Override
								public void onClick(int which) {
									requestADate(m_macc_no);
								}
							}).show(getFragmentManager(), "AlertDialog");
				}

			}
		});
		// The date button is visible only for approve_status 1 or 2; any other status hides it
		// with GONE.
		boolean approve_btn_visible=(result.approve_status==1||result.approve_status==2);
		setButton_visibility(m_requestforadate,approve_btn_visible);
		
		m_askaquestion=(LinearLayout)findViewById(R.id.matchprofile_action_askaquestion);
		m_askaquestion.setOnClickListener(askQuestionListener);
		// at most 5 questions may be asked per day
		m_can_askquestion_no=5-result.QA.todayAskedNumber;
		m_can_askquestionIds=result.QA.canAskQuestions;
		favoriteQuestionIds = result.QA.favoriteQuestions;
		// More than five asked gives a negative count, which also disables the button.
		setButton_enableStyle(m_askaquestion,m_can_askquestion_no>0?true:false);
	}
	
	View.OnClickListener askQuestionListener=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			askQuestion(m_can_askquestion_no,m_can_askquestionIds, favoriteQuestionIds);
		}
	};

	/**
	 * Request code 91 is the one onActivityResult checks. The extras carry the member, remaining
	 * count, allowed ids and favorite ids.
	 */
	private void askQuestion(int canaskquestion_no,String canaskquestionIds, String favoriteQuestionIds){
		Intent intent=new Intent();
		intent.putExtra(INTENT_DATA_MACCNO, m_macc_no);
		intent.putExtra("canaskquestion_no", canaskquestion_no);
		intent.putExtra("canaskquestionids", canaskquestionIds);
		intent.putExtra("faveriteQuestionIds", favoriteQuestionIds);
		intent.setClass(MatchProfileActivity.this, AskQuestionActivity.class);
		startActivityForResult(intent, 91);
	}

	@Override
	public void requestADateSuccess() {
		ToastHelper.ShowTop(this, R.string.request_date_success);
		
		// The 200 ms delay lets the toast appear before the screen finishes.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				backToHomePage(RESULTCODE_REQUESTADATE_ACTION_SUCCESS);
			}
		}, 200);
	}

	@Override
	public void rejectMatchSuccess() {
		ToastHelper.ShowTop(this, R.string.update_success);
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				backToHomePage(RESULTCODE_REQUESTADATE_ACTION_SUCCESS);
			}
		}, 200);
	}
	/**
	 * Sets only a result code, with no data intent, then closes the screen.
	 */
	private void backToHomePage(int resultcode){
		setResult(resultcode);
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Forwards the pause and resume lifecycle to the photo pager. It is skipped while the view
		// is still null.
		if(m_photo!=null) m_photo.onResume();
	}
	@Override
	protected void onPause() {
		super.onPause();
		if(m_photo!=null) m_photo.onPause();
	}

	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(requestCode==91){
			if(resultCode==AskQuestionActivity.RESULTCODE_ASKQUESTION_SUCCESS){
				// The returned "canaskquestion_no" is treated as the number already asked, so the
				// remaining count is 5 minus it; a missing extra defaults to 0 and gives 5.
				m_can_askquestion_no=5-data.getIntExtra("canaskquestion_no", 0);
				m_can_askquestionIds=data.getStringExtra("canaskquestionids");
				setButton_enableStyle(m_askaquestion,m_can_askquestion_no>0?true:false);
				// The reload rebuilds the adapter, and setCurrentItem then opens page 2, the QA
				// panel.
				selectedPagePosition=2;
				loadingData();
			}
			// After a favorite-question change, only the profile is reloaded; the local counts are
			// kept.
			if(resultCode==AskQuestionActivity.RESULTCODE_FAVERITE_QUESTION_SUCCESS){
				loadingData();
			}
		}
	}
	
	
	private void setButton_enableStyle(View v,boolean caneenable){
		if(caneenable){
			v.setEnabled(true);
		}else{
			v.setEnabled(false);
		}
	}
	private void setButton_visibility(View v,boolean visibility){
		if(visibility){
			v.setVisibility(LinearLayout.VISIBLE);
		}else{
			v.setVisibility(LinearLayout.GONE);
		}
	}
	
	
	/**
	 * When the inherited m_change_favorite is set, returns the current state under "isFavorite"
	 * with code 2. Otherwise the screen finishes without setting a result here.
	 */
	@Override
	public void keyBack() {
		if (m_change_favorite) {
			Intent intent = new Intent();
			intent.putExtra("isFavorite", isFavorite);
			setResult(RESULTCODE_SETFAVORITE_ACTION_SUCCESS, intent);
		}
		finish();
	}


}
