/*
 * Shows the dates still being coordinated as swipeable cards and sends each card's action to the
 * activity that matches its coordination status. loadingBusinessData posts the list request. On
 * success it builds the data view, loads the cards with paid or unpaid empty-state content, and a
 * second later asks the parent DatesFragment for a boarding tip chosen by the first card. Card
 * taps start activities for result. onActivityResult copies the returned fields into the card at
 * the pager's current position and refreshes the adapter. Business, auth and HTTP failures all
 * show the first-load error panel.
 */
package com.belvira.esynchrony.fragment.date;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import com.belvira.esynchrony.PreferencesCenter;
import com.belvira.esynchrony.R;
import com.belvira.esynchrony.activity.MainActivity;
import com.belvira.esynchrony.activity.date.setdate.AgreeDateActivity;
import com.belvira.esynchrony.activity.date.setdate.ModifyDateActivity;
import com.belvira.esynchrony.activity.date.setdate.ReadDateActivity;
import com.belvira.esynchrony.activity.date.setdate.SetDateActivity;
import com.belvira.esynchrony.activity.profile.MatchProfileActivity;
import com.belvira.esynchrony.fragment.match_date.BaseCardListFragment;
import com.belvira.esynchrony.models.match_date.CoordinationMatcherInfo;
import com.belvira.esynchrony.service.AuthFailureInfo;
import com.belvira.esynchrony.service.BusinessFailureResult;
import com.belvira.esynchrony.service.HandleAuthFailureService;
import com.belvira.esynchrony.service.date.CoordinationDatesListResult;
import com.belvira.esynchrony.service.date.GetCoordinationDatesListService;
import com.belvira.esynchrony.ui_business.card.CoordinationCardPageAdapter;
import com.belvira.esynchrony.ui_business.card.UIDateBaseMactherCard;
import com.prireza.commonlib.http.service.HttpFailureInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DateCoordinationFragment extends BaseCardListFragment<CoordinationDatesListResult>
		implements HandleAuthFailureService.IAuthFailureListener, UIDateBaseMactherCard.OnCardClickListener<CoordinationMatcherInfo>
{

	static final String tag_Class = com.belvira.esynchrony.fragment.date.DateCoordinationFragment.class.getName();

	/**
	 * Empty-state tap: paid users are sent back to the main page, which requires the host activity
	 * to be a MainActivity; unpaid users go to the upgrade page.
	 */
	View.OnClickListener noDataClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if(PreferencesCenter.getInstance().isPaid()) {
				((MainActivity)getActivity()).jumpToMainPage();
			}else {
				jumpUpgradePage();
			}
		}
	};
	
	@Override
	public String getServiceTag()
	{
		return tag_Class;
	}

	@Override
	public void loadingBusinessData()
	{
		// The request sends an empty parameter map; the fragment itself, which implements the
		// auth-failure listener, is passed in next to the result callbacks.
		Map<String,String> paramData = new HashMap<String, String>();
		new GetCoordinationDatesListService(paramData, this, new GetCoordinationDatesListService.OnGetCoordinationDatesListListener() {
			@Override
			public void onSuccess(CoordinationDatesListResult result) {
				getCoordinationDatesListSuccess(result);				
			}
			
			@Override
			public void onBusinessError(BusinessFailureResult result) {
				show_firstLoadingErrorPanel();
			}

			@Override
			public void onPerHandler(String requestUUID) {

			}
		}).build_PostRequest(getServiceTag());
	}
	
	public void getCoordinationDatesListSuccess(final CoordinationDatesListResult result)
	{
		show_firstloadingSuccessResultPanel();
    	// The layout is inflated first because loadCardListView receives the returned view to
    	// fill.
    	View v = initDataView(R.layout.fragment_date_coord);
    	
    	if(PreferencesCenter.getInstance().isPaid()) {
    		// Paid users get no title (0) and no image (-1), only the content text; unpaid users
    		// get a title, content and a drawable.
    		loadCardListView(v, result.total, 0, R.string.coorddate_nodate_content, -1, result, noDataClickListener);
    	}else {
    		loadCardListView(v, result.total, R.string.coorddate_unpaid_title, R.string.coorddate_unpaid_content, R.drawable.no_paid_date_coordination, result, noDataClickListener);
    	}
    	
    	// The Handler binds to the calling thread's looper, so the tip runs there 1000 ms later;
    	// result is final so the Runnable can capture it.
    	new Handler().postDelayed(new Runnable() {
    		@Override
    			public void run() {
    				showBoardingTip(result);
    			}
    	}, 1000);
    }
	
	/**
	 * Only the first card decides the tip: action 1 shows the set-date tip, action 2 the view-date
	 * tip, and any other action, an empty list or API below 17 shows nothing. The parent must be a
	 * DatesFragment.
	 */
	private void showBoardingTip(CoordinationDatesListResult result) {
		if (result.coordinationMatcherList.size() > 0) {
			if (Build.VERSION.SDK_INT >= 17) {
				int action = result.coordinationMatcherList.get(0).getAction();
				if (action == 1) {
					((DatesFragment) getParentFragment()).showSetDpTip();
				} else if (action == 2) {
					((DatesFragment) getParentFragment()).showViewDpTip();
				}
			}
		}			
	}
	
	@Override
	protected void setCardPageAdpter(CoordinationDatesListResult result)
	{
		// Passing this fragment as the card listener routes OnPhotoClick and OnActionClick back
		// here.
		CoordinationCardPageAdapter adapter=new CoordinationCardPageAdapter(
				result.coordinationMatcherList, getActivity(), DateCoordinationFragment.this);
		// 20 px between pages, and two pages on each side of the current one are kept built.
		m_pager.setPageMargin(20);
		m_pager.setOffscreenPageLimit(2);
		m_pager.setNoScroll(false);
		m_pager.setAdapter(adapter);
		// forward touches on the container to the pager
		viewPagerContainer.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				// Touches on the container are passed to the pager, and its return value reports
				// whether the touch was consumed.
				return m_pager.dispatchTouchEvent(event);
			}
		});
	}
	
	@Override
	public void onAuthFailure(AuthFailureInfo authFailureInfo, String oldServiceTag)
	{
		show_firstLoadingErrorPanel();
	}

	@Override
	public void onHttpFailure(HttpFailureInfo httpFailureInfo, String oldServiceTag)
	{
		show_firstLoadingErrorPanel();
	}

	@Override
	public void OnPhotoClick(String acc_no)
	{
		Bundle b = new Bundle();
		// The profile activity reads the account under "macc_no"; onActivityResult has no branch
		// for REQUESTCODE_MATCHPROFILE, so its result is ignored.
		b.putString("macc_no", acc_no);
		int requestcode = REQUESTCODE_MATCHPROFILE;
		startActivityForResult(getActivity(), MatchProfileActivity.class, b, requestcode);
	}
	
	/**
	 * Result codes for set, agree and modify share their tens digit with the request code
	 * (3→31/32, 4→40–42, 5→51/52). Only the success codes and the agree repropose code are acted
	 * on.
	 */
	public static final int REQUESTCODE_MATCHPROFILE=1;
	public static final int REQUESTCODE_MODIFYDATE=5;
	public static final int REQUESTCODE_SETDATE=3;
	public static final int REQUESTCODE_AGREEDATE=4;
	public static final int REQUESTCODE_VIEWDATE=6;
	public static final int RESULTCODE_SETDATE_SUCCESS=32;
	public static final int RESULTCODE_AGREEDATE_SUCCESS=41;
	public static final int RESULTCODE_AGREEDATE_REPROPOSE=42;
	public static final int RESULTCODE_MODIFYDATE_BACK=51;
	public static final int RESULTCODE_MODIFYDATE_SUCCESS=52;
	public static final int RESULTCODE_SETDATE_BACK=31;
	public static final int RESULTCODE_AGREEDATE_BACK=40;
	
	@Override
	public void OnActionClick(CoordinationMatcherInfo info)
	{		
		// Status 1 opens set-date, 3 opens agree-date, and 2, 4, 5 and 6 open the read-only view;
		// any other status starts nothing.
		int status=info.coord_status;
		Bundle b = buildBundle(info);
		switch (status)
		{
			case 1:
				// requestcode is declared in case 1 but its scope is the whole switch block, so
				// the later cases assign it without redeclaring.
				int requestcode = REQUESTCODE_SETDATE;
				startActivityForResult(getActivity(), SetDateActivity.class, b, requestcode);
				break;
			case 3:
				requestcode = REQUESTCODE_AGREEDATE;
				startActivityForResult(getActivity(), AgreeDateActivity.class, b, requestcode);
				break;
			case 2:
			case 4:
			case 5:
			case 6:
				requestcode = REQUESTCODE_VIEWDATE;
				startActivityForResult(getActivity(), ReadDateActivity.class, b, requestcode);
				break;
		}
		
	}

	private Bundle buildBundle(CoordinationMatcherInfo info) {		
		Bundle b = new Bundle();
		String acc_no = info.acc_no;
		b.putString("macc_no", acc_no);
		// Besides the account under "macc_no", AddInfoToBundle adds the card's fields so the
		// launched activity can rebuild the card.
		CoordinationMatcherInfo.AddInfoToBundle(b, info);
		return b;
	}
	
	/**
	 * The three checks are independent ifs, and back codes fall through untouched. An agree result
	 * of 42 chains into ModifyDateActivity, whose success (52) returns here under
	 * REQUESTCODE_MODIFYDATE and updates the card.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if (requestCode == REQUESTCODE_AGREEDATE)
		{
			if (resultCode == RESULTCODE_AGREEDATE_SUCCESS)
			{
				updateCurrentCard(data);
			}
			if (resultCode == RESULTCODE_AGREEDATE_REPROPOSE)
			{
				// The card is taken from the pager's current position, so this assumes the pager
				// still shows the card that opened the agree screen.
				CoordinationMatcherInfo currentItem = ((CoordinationCardPageAdapter) m_pager.getAdapter()).getDatas().get(m_pager.getCurrentItem());
				Bundle b = buildBundle(currentItem);				
				startActivityForResult(getActivity(), ModifyDateActivity.class, b, REQUESTCODE_MODIFYDATE);
			}
		}
		if (requestCode == REQUESTCODE_SETDATE)
		{
			if (resultCode == RESULTCODE_SETDATE_SUCCESS)
			{
				updateCurrentCard(data);
			}

		}
		if (requestCode == REQUESTCODE_MODIFYDATE)
		{
			if (resultCode == RESULTCODE_MODIFYDATE_SUCCESS)
			{
				updateCurrentCard(data);
			}			
		}
	}
	
	/**
	 * Only coord_status, status, dateDT and dateScheduleInfo are copied from the returned extras
	 * into the existing card object, so its other fields stay. data must be non-null with extras,
	 * and the parent must be a DatesFragment.
	 */
	private void updateCurrentCard(Intent data)
	{
		CoordinationMatcherInfo info = CoordinationMatcherInfo.convertByBundle(data.getExtras());
		int index = m_pager.getCurrentItem();
		CoordinationCardPageAdapter adpter = ((CoordinationCardPageAdapter) m_pager.getAdapter());
		List<CoordinationMatcherInfo> datas = (adpter).getDatas();
		CoordinationMatcherInfo currentItem = datas.get(index);
		currentItem.coord_status = info.coord_status;
		currentItem.status = info.status;
		currentItem.dateDT = info.dateDT;
		currentItem.dateScheduleInfo = info.dateScheduleInfo;
		m_pager.getAdapter().notifyDataSetChanged();
		((DatesFragment)getParentFragment()).alterSetDatePopUpMsg();
	}
	
	private void removeCurrentCard()
	{
		int index = m_pager.getCurrentItem();
		CoordinationCardPageAdapter adpter = ((CoordinationCardPageAdapter) m_pager.getAdapter());
		List<CoordinationMatcherInfo> datas = (adpter).getDatas();
		// Removes from the list returned by getDatas, then notifies the adapter so the pager
		// redraws.
		datas.remove(index);
		m_pager.getAdapter().notifyDataSetChanged();
	}
}
