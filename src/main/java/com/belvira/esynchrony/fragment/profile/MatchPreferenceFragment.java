/*
 * Fetches the user's match-flex preferences and renders one seek bar per returned item; moving a
 * bar posts the changed key and value back to the server. loadingBusinessData issues the fetch and
 * sends HTTP, auth and business failures alike to the first-load error panel. On success,
 * getMatchPreference_success inflates the layout and fills the container. Every seek bar shares
 * one listener that calls changeMatchFlex, which shows a progress dialog, sends the edit and
 * reports the outcome with a top toast.
 */
package com.belvira.esynchrony.fragment.profile;

import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.belvira.esynchrony.R;
import com.belvira.esynchrony.dialog.DialogUtils;
import com.belvira.esynchrony.dialog.ToastHelper;
import com.belvira.esynchrony.fragment.BaseNodeFragment;
import com.belvira.esynchrony.service.AuthFailureInfo;
import com.belvira.esynchrony.service.BusinessFailureResult;
import com.belvira.esynchrony.service.HandleAuthFailureService;
import com.belvira.esynchrony.service.profile.EditMatchFlexService;
import com.belvira.esynchrony.service.profile.GetMatchFlexResult;
import com.belvira.esynchrony.service.profile.GetMatchFlexService;
import com.belvira.esynchrony.ui_business.profile.myprofile.UIMatchFlexSeekBar;
import com.prireza.commonlib.http.service.HttpFailureInfo;

public class MatchPreferenceFragment extends BaseNodeFragment {

	final static String tag_Class = MatchPreferenceFragment.class.getName();
	
	@Override
	public String getServiceTag(){
		return tag_Class;
	}
	
	@Override
	public void loadingBusinessData() {
		
		GetMatchFlexService getMatchFlexService = new GetMatchFlexService(new HandleAuthFailureService.IAuthFailureListener() {

			
			@Override
			public void onHttpFailure(HttpFailureInfo failureinfo, String failureService) {
				show_firstLoadingErrorPanel();
			}

			@Override
			public void onAuthFailure(AuthFailureInfo failureinfo, String failureService) {
				show_firstLoadingErrorPanel();
			}
		}, new GetMatchFlexService.OnGetMatchFlexListener() {

			
			@Override
			public void onSuccess(GetMatchFlexResult result) {
				getMatchPreference_success(result);
				
			}

			// Left empty here because, unlike changeMatchFlex, loadingBusinessData itself opens no
			// progress dialog that would need hiding.
			@Override
			public void onPerHandler(String serviceTag) {
							
			}

			@Override
			public void onBusinessError(BusinessFailureResult failureResult) {
				show_firstLoadingErrorPanel();
			}
		}); 
		
		getMatchFlexService.build_PostRequest(getServiceTag());
	}
	
	LinearLayout m_contain;
	private void getMatchPreference_success(GetMatchFlexResult result){
		show_firstloadingSuccessResultPanel();
		
		View contentView = initDataView(R.layout.fragment_matchpreferences);
		m_contain = (LinearLayout) contentView.findViewById(R.id.matchpreferences_li_contain);
		
		UIMatchFlexSeekBar.OnMatchFlexChangeListener listener = new UIMatchFlexSeekBar.OnMatchFlexChangeListener() {
			
			@Override
			public void onMatchFlexChange(String key, String value) {
				changeMatchFlex(key, value);
			}
		};
		
		// Index i is passed with each item so a bar knows its position, and an empty list leaves
		// the container with no bars.
		for(int i =0;i < result.list.size();i++){
			UIMatchFlexSeekBar uiPanel = new UIMatchFlexSeekBar(getActivity());
			uiPanel.initView(result.list.get(i), i, listener);
			m_contain.addView(uiPanel);
		}
	}
	/**
	 * Shows the progress dialog before the request; onPerHandler dismisses it 200 ms later, and
	 * the success or failure callbacks choose the toast.
	 */
	private void changeMatchFlex(String key, String value){
		DialogUtils.showProgressLoading(getActivity());
		EditMatchFlexService.buildService(key, value, new HandleAuthFailureService.IAuthFailureListener() {
			
			// Network, auth and business failures all show the same change-error toast, so the
			// message does not tell them apart.
			@Override
			public void onHttpFailure(HttpFailureInfo failureinfo, String failureService) {
				ToastHelper.ShowTop(getActivity(), R.string.matchpreference_change_error);
			}
			
			@Override
			public void onAuthFailure(AuthFailureInfo failureinfo, String failureService) {
				ToastHelper.ShowTop(getActivity(), R.string.matchpreference_change_error);
			}
		}, new EditMatchFlexService.OnEditMatchFlexListener() {
			
			@Override
			public void onSuccess() {
				ToastHelper.ShowTop(getActivity(), R.string.update_success);				
			}
			
			@Override
			public void onPerHandler(String serviceTag) {
				// The dismissal is deferred 200 ms on a new Handler, which is bound to the calling
				// thread's looper, so the dialog stays up briefly even for fast responses.
				new Handler().postDelayed(new Runnable() {
		    		
		    		@Override
		    		public void run() {
		    			DialogUtils.hideProgressLoading();
		    		}
		    	}, 200);
				
			}
			
			@Override
			public void onBusinessError(BusinessFailureResult failureResult) {
				ToastHelper.ShowTop(getActivity(), R.string.matchpreference_change_error);
				
			}
		}).build_PostRequest(getServiceTag());
		
	}
	
}
