/*
 * Loads the dates still waiting for feedback, shows them as a horizontal row of head portraits (or
 * a no-data text when empty), and loads a feedback report page into a WebView. Tapping a portrait
 * opens SetDateFeedBackActivity with request code 22 and remembers the portrait's index. A success
 * result removes that portrait from the row. When the row is not empty, a two-step showcase tip
 * runs: pending feedback first, then the report section once it is dismissed.
 */
package com.belvira.esynchrony.fragment.date;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.belvira.esynchrony.PreferencesCenter;
import com.belvira.esynchrony.R;
import com.belvira.esynchrony.activity.date.SetDateFeedBackActivity;
import com.belvira.esynchrony.adapters.match_date.HeadPortraitListAdapter;
import com.belvira.esynchrony.adapters.match_date.HeadPortraitViewHolder;
import com.belvira.esynchrony.fragment.BaseNodeFragment;
import com.belvira.esynchrony.models.match_date.DateDetailInfo;
import com.belvira.esynchrony.service.AuthFailureInfo;
import com.belvira.esynchrony.service.HandleAuthFailureService;
import com.belvira.esynchrony.service.UriBuilder;
import com.belvira.esynchrony.service.date.GetWaitFeedbackListService;
import com.belvira.esynchrony.service.date.WaitFeedbackListResult;
import com.belvira.esynchrony.ui.UISectionBar;
import com.prireza.commonlib.http.service.HttpFailureInfo;

import uk.co.deanwild.materialshowcaseview.IShowcaseListener;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

public class DateFeedbackFragment extends BaseNodeFragment
{

	static final String tag_Class = DateFeedbackFragment.class.getSimpleName();
	/**
	 * These views are bound in getfeedbackPageSuccess and stay null until a load succeeds.
	 */
	UISectionBar m_needfeedback;
	RecyclerView m_awaiting;
	TextView m_nodata;
	UISectionBar m_report;
	WebView m_webView;

	@Override
	public String getServiceTag()
	{
		return tag_Class;
	}

	@Override
	public void loadingBusinessData()
	{
		// HTTP and auth failures both show the first-load error panel; unlike the card tabs, this
		// service has no business-error callback here.
		new GetWaitFeedbackListService(new HandleAuthFailureService.IAuthFailureListener() {
			@Override
			public void onHttpFailure(HttpFailureInfo httpFailureInfo, String oldServiceTag) {
				show_firstLoadingErrorPanel();				
			}
			
			@Override
			public void onAuthFailure(AuthFailureInfo authFailureInfo, String oldServiceTag) {
				show_firstLoadingErrorPanel();				
			}
		}, new GetWaitFeedbackListService.OnGetFeedbackPageListener()
		{

			@Override
			public void onSuccess(WaitFeedbackListResult result)
			{
				getfeedbackPageSuccess(result);				
			}

			@Override
			public void onPerHandler(String requestUUID)
			{

			}
		}
				).build_PostRequest(getServiceTag());
	}
	
	public void getfeedbackPageSuccess(final WaitFeedbackListResult result)
	{
		show_firstloadingSuccessResultPanel();
    	View v = initDataView(R.layout.fragment_date_feedback);
    	m_needfeedback=(UISectionBar)v.findViewById(R.id.datefeedback_sectionbar_needfeedback);
    	m_needfeedback.set_title(R.string.feedback_needfeedback_section_title);
    	m_report=(UISectionBar)v.findViewById(R.id.datefeedback_sectionbar_report);
    	m_report.set_title(R.string.feedback_report_section_title);
    	m_awaiting=(RecyclerView)v.findViewById(R.id.datefeedback_recyclerview_awaiting);
    	m_nodata=(TextView)v.findViewById(R.id.datefeedback_awaiting_nodata);
    	// The adapter is attached before the visibility switch, so the recycler is already filled
    	// when it becomes visible.
    	load_awaitingData(result);
    	// An empty list shows the no-data text, hides the row and skips the tips.
    	if (result.feedbackList.size() > 0)
    	{
    		m_nodata.setVisibility(View.GONE);
    		m_awaiting.setVisibility(View.VISIBLE);
    		showFeedbackTip();
    	}else {
    		m_nodata.setVisibility(View.VISIBLE);
    		m_awaiting.setVisibility(View.GONE);
    	}
    	
    	m_webView = (WebView) v.findViewById(R.id.datefeedback_webView);
    	// The report URL is built from the stored account number, language and token key.
    	m_webView.loadUrl(UriBuilder.getFeedbackReportURL(PreferencesCenter.getInstance().getAccNO(),
    			PreferencesCenter.getInstance().getLanguage(),
    			PreferencesCenter.getInstance().getTokenKey()));
    }
	
	private void showFeedbackTip() {
		// The tip is skipped when the fragment is detached or the target view is missing, and any
		// exception is swallowed so a failed tip never breaks the page. singleUse makes the
		// library show it only once per id.
		try {
			if (getActivity() == null || getActivity().findViewById(R.id.feedback_layout) == null) {
				return;
			}
			
			new MaterialShowcaseView.Builder(getActivity())
				.setTarget(getActivity().findViewById(R.id.feedback_layout))
				.setDismissText(R.string.boarding_next)
				.setContentText(R.string.boarding_pending_feedback)
				.withRectangleShape()
				.setDismissOnTouch(true)
				.singleUse("boarding_pending_feedback")
				.setListener(new IShowcaseListener() {
					
					@Override
					public void onShowcaseDisplayed(MaterialShowcaseView showcaseView) {
					}
					
					@Override
					public void onShowcaseDismissed(MaterialShowcaseView showcaseView) {
						// Dismissing the first tip starts the report tip, so the two always appear
						// in this order.
						showFeedbackReportTip();
					}
				})
			    .show();
		} catch (Exception e) {
		}
	}
	
	private void showFeedbackReportTip() {
		try {
			// Same guards as the first tip, with its own single-use id.
			if (getActivity() == null || getActivity().findViewById(R.id.feedback_report_view) == null) {
				return;
			}
			
			new MaterialShowcaseView.Builder(getActivity())
				.setTarget(getActivity().findViewById(R.id.feedback_report_view))
				.setDismissText(R.string.boarding_done)
				.setContentText(R.string.boarding_feedback_report)
				.withRectangleShape()
				.setDismissOnTouch(true)
				.singleUse("boarding_feedback_report")
				.show();
		} catch (Exception e) {
		}
	}

	private void load_awaitingData(WaitFeedbackListResult result)
	{
		LinearLayoutManager llm = new LinearLayoutManager(getActivity());
		// Horizontal orientation lays the portraits out as one scrolling row.
		llm.setOrientation(LinearLayoutManager.HORIZONTAL);
		m_awaiting.setLayoutManager(llm);
		HeadPortraitListAdapter adapter = new HeadPortraitListAdapter(
				getActivity(), result.feedbackList, new HeadPortraitViewHolder.OnHeadPortraitListClickListener()
				{
					@Override
					public void OnClick(DateDetailInfo info, int index)
					{
						jumpToFeedbackReport(info,index);
					}
				});
		m_awaiting.setAdapter(adapter);
	}
	
	/**
	 * Index of the portrait whose feedback screen is open; -1 when none is pending.
	 */
	int m_currentActionIndex = -1;

	private void jumpToFeedbackReport(DateDetailInfo info, int index)
	{		
		m_currentActionIndex = index;
		
		Bundle b = new Bundle();
		b.putString(SetDateFeedBackActivity.INTENT_DATA_MACCNO, info.acc_no);
		// 22 is the request code matched in onActivityResult.
		startActivityForResult(getActivity(), SetDateFeedBackActivity.class, b, 22);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if (requestCode == 22)
		{
			// Any result other than success leaves the portrait in place. On success the item is
			// deleted from the adapter's data, notifyItemRemoved animates just that row, and the
			// index is reset to -1.
			if (resultCode == SetDateFeedBackActivity.ACTIVITY_RESULTCODE_SUCCESS)
			{
				// remove current data
				((HeadPortraitListAdapter) m_awaiting.getAdapter()).deleteDataFromIndex(m_currentActionIndex);
				
				m_awaiting.getAdapter().notifyItemRemoved(m_currentActionIndex);
				
				m_currentActionIndex = -1;
			}
		}
	}

}
