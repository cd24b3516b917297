/*
 * Shows upcoming dates as swipeable cards, using the same result and card model as the
 * coordination tab. loadingBusinessData posts the request. On success it builds the data view with
 * paid or unpaid empty-state content and, if any dates exist on API 17 or later, has the parent
 * DatesFragment show the upcoming tip at once. Both card taps, photo and action, open the match's
 * profile. Business, auth and HTTP failures all show the first-load error panel.
 */
package com.belvira.esynchrony.fragment.date;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.belvira.esynchrony.PreferencesCenter;
import com.belvira.esynchrony.R;
import com.belvira.esynchrony.activity.MainActivity;
import com.belvira.esynchrony.activity.profile.MatchProfileActivity;
import com.belvira.esynchrony.fragment.match_date.BaseCardListFragment;
import com.belvira.esynchrony.models.match_date.CoordinationMatcherInfo;
import com.belvira.esynchrony.service.AuthFailureInfo;
import com.belvira.esynchrony.service.BusinessFailureResult;
import com.belvira.esynchrony.service.HandleAuthFailureService;
import com.belvira.esynchrony.service.date.CoordinationDatesListResult;
import com.belvira.esynchrony.service.date.GetUpcomingDatesListService;
import com.belvira.esynchrony.ui_business.card.UIDateBaseMactherCard;
import com.belvira.esynchrony.ui_business.card.UpcomingCardPageAdapter;
import com.prireza.commonlib.http.service.HttpFailureInfo;

import java.util.List;

public class DateUpcomingFragment extends BaseCardListFragment<CoordinationDatesListResult>
		implements HandleAuthFailureService.IAuthFailureListener, UIDateBaseMactherCard.OnCardClickListener<CoordinationMatcherInfo>
{

	static final String tag_Class = com.belvira.esynchrony.fragment.date.DateUpcomingFragment.class.getName();

	/**
	 * Paid users return to the main page through MainActivity; unpaid users go to the upgrade
	 * page.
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
		// This fragment handles auth and HTTP failures; no parameter map is passed, unlike the
		// coordination request.
		new GetUpcomingDatesListService(this, new GetUpcomingDatesListService.OnGetUpcomingDatesListListener() {
			@Override
			public void onSuccess(CoordinationDatesListResult result) {
				getUpcomingDatesListSuccess(result);
			}
			
			// Business errors and HTTP or auth failures show the error panel, as on the
			// coordination tab.
			@Override
			public void onBusinessError(BusinessFailureResult result) {
				show_firstLoadingErrorPanel();
			}

			@Override
			public void onPerHandler(String requestUUID) {		
			}
		}).build_PostRequest(getServiceTag());
	}
	
	public void getUpcomingDatesListSuccess(final CoordinationDatesListResult result)
	{
		show_firstloadingSuccessResultPanel();
    	View v = initDataView(R.layout.fragment_date_upcoming1);
    	if(PreferencesCenter.getInstance().isPaid()) {
    		// Paid users get content text only (title 0, image -1); unpaid users get a title,
    		// content and a drawable.
    		loadCardListView(v, result.total, 0, R.string.upcomingdate_nodate_content, -1, result, noDataClickListener);
    	}else {
    		loadCardListView(v, result.total, R.string.upcomingdate_unpaid_title, R.string.upcomingdate_unpaid_content, R.drawable.no_paid_date_upcoming, result, noDataClickListener);
    	}
    	
    	// The tip is gated on result.total rather than the list size, and it is shown straight
    	// away with no delay.
    	if (result.total > 0) {
    		if (Build.VERSION.SDK_INT >= 17) {
    			((DatesFragment) getParentFragment()).showUpcomingTip();
    		}    		
    	}
    }
	
	@Override
	protected void setCardPageAdpter(CoordinationDatesListResult result)
	{
		// Same pager settings as the coordination tab, but there is no touch forwarding from the
		// container.
		UpcomingCardPageAdapter adapter=new UpcomingCardPageAdapter(
				result.coordinationMatcherList, getActivity(), DateUpcomingFragment.this);
		m_pager.setPageMargin(20);
		m_pager.setOffscreenPageLimit(2);
		m_pager.setNoScroll(false);
		m_pager.setAdapter(adapter);
	}
	
	@Override
	public void onAuthFailure(AuthFailureInfo authFailureInfo, String oldServiceTag) {
		show_firstLoadingErrorPanel();
	}

	@Override
	public void onHttpFailure(HttpFailureInfo httpFailureInfo, String oldServiceTag) {
		show_firstLoadingErrorPanel();
	}

	@Override
	public void OnPhotoClick(String acc_no)
	{
		Bundle b = new Bundle();
		b.putString("macc_no", acc_no);
		int requestcode = REQUESTCODE_MATCHPROFILE;
		startActivityForResult(getActivity(), MatchProfileActivity.class, b, requestcode);
	}
	
	/**
	 * No onActivityResult is overridden here, so results from these requests are not handled by
	 * this class.
	 */
	public static final int REQUESTCODE_MATCHPROFILE=1;
	public static final int REQUESTCODE_MODIFYDATE=2;

	/**
	 * The card's status is not checked; every action tap opens the profile, like a photo tap.
	 */
	@Override
	public void OnActionClick(CoordinationMatcherInfo info)
	{		
		String acc_no = info.acc_no;
		Bundle b = new Bundle();
		b.putString("macc_no", acc_no);
		startActivityForResult(getActivity(), MatchProfileActivity.class, b, REQUESTCODE_MATCHPROFILE);		
	}
	
	private void removeCurrentCard()
	{
		int index = m_pager.getCurrentItem();
		UpcomingCardPageAdapter adpter = ((UpcomingCardPageAdapter) m_pager.getAdapter());
		List<CoordinationMatcherInfo> datas = (adpter).getDatas();
		// Removes the current card from the list returned by getDatas, then notifies the adapter
		// so the pager redraws.
		datas.remove(index);
		m_pager.getAdapter().notifyDataSetChanged();
	}	
}
