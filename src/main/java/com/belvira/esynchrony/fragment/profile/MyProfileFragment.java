/*
 * Loads the signed-in user's profile and builds the "my profile" screen: a photo pager, a career
 * summary line, a personality title that opens a report dialog, and three tabbed child fragments
 * fed the same result. loadingBusinessData fetches the profile, and on success getMyProfileSuccess
 * passes the result to bangding_basePanel and bangding_tabs; every failure shows the first-load
 * error panel. The edit button starts EditMyProfileActivity for a result, and onActivityResult
 * answers by showing a progress dialog and fetching again; onPerHandler hides that dialog. A
 * listener on each side keeps the ViewPager and the TabLayout in step.
 */
package com.belvira.esynchrony.fragment.profile;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvira.esynchrony.PreferencesCenter;
import com.belvira.esynchrony.R;
import com.belvira.esynchrony.activity.profile.EditMyProfileActivity;
import com.belvira.esynchrony.adapters.BaseFragmentStatePagerAdapter;
import com.belvira.esynchrony.dialog.DialogUtils;
import com.belvira.esynchrony.dialog.PersonalityReportDialogFragment;
import com.belvira.esynchrony.fragment.BaseNodeFragment;
import com.belvira.esynchrony.service.AuthFailureInfo;
import com.belvira.esynchrony.service.BusinessFailureResult;
import com.belvira.esynchrony.service.HandleAuthFailureService;
import com.belvira.esynchrony.service.profile.GetUserProfileResult;
import com.belvira.esynchrony.service.profile.GetUserProfileService;
import com.belvira.esynchrony.ui_business.userphoto.UIUserPagerPhoto;
import com.prireza.commonlib.http.service.HttpFailureInfo;
import com.prireza.commonlib.widget.TabLayout_Helper;

public class MyProfileFragment  extends BaseNodeFragment {

	final static String tag_Class = MyProfileFragment.class.getName();

	@Override
	public String getServiceTag() {
		return tag_Class;
	}
	
	@Override
	public void loadingBusinessData() {

		GetUserProfileService getProfileService = new GetUserProfileService(new GetUserProfileService.OnGetUserProfileListener() {
			
			@Override
			public void onSuccess(GetUserProfileResult result) {
				getMyProfileSuccess(result);
				
				
			}
			@Override
			public void onPerHandler(String serviceTag) {
				DialogUtils.hideProgressLoading();
			}
			
			@Override
			public void onBusinessError(BusinessFailureResult failureResult) {
				getMyProfileError();
			}

		}, new HandleAuthFailureService.IAuthFailureListener() {

			@Override
			public void onHttpFailure(HttpFailureInfo failureinfo, String method) {
				getMyProfileError();

			}

			@Override
			public void onAuthFailure(AuthFailureInfo failureinfo, String method) {
				getMyProfileError();

			}
		});
		getProfileService.buildJsonPostRequest(getServiceTag());

	}

	public void getMyProfileError() {
		show_firstLoadingErrorPanel();
	}

	/**
	 * Each call, including a reload after editing, calls initDataView and rebinds every field from
	 * the new result.
	 */
	public void getMyProfileSuccess(GetUserProfileResult result) {
		show_firstloadingSuccessResultPanel();
		
		View contentView = initDataView(R.layout.fragment_myprofile);
		bangding_basePanel(result,contentView);
		bangding_tabs(result,contentView);
	}

	@Override
	public void onResume() {
		super.onResume();
		
	}
	
	/**
	 * Request code passed when the edit screen is started; onActivityResult compares against it.
	 * The success result code is not checked there, so any return from the edit screen triggers a
	 * reload.
	 */
	public final static int REQUESTCODE_EDITE_MYPROFILE = 1;
	public final static int RESULTCODE_EDITE_MYPROFILE_SUCCESS= 21;

	LinearLayout m_edit;
	private void bangding_basePanel(final GetUserProfileResult result,View contentView) {
		m_edit = (LinearLayout)contentView.findViewById(R.id.myprofile_edit);
		m_edit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivityForResult(getActivity(),EditMyProfileActivity.class,null,REQUESTCODE_EDITE_MYPROFILE);
				
			}
		});
		
		m_photo  = (UIUserPagerPhoto)contentView.findViewById(R.id.matchprofile_photo);
		m_photo.setPhotos(result.photos,PreferencesCenter.getInstance().getGender(),getActivity());
		
		
		m_career = (TextView)contentView.findViewById(R.id.profile_career);
		// Joins three fields into one line; for example, work "Engineer", age 30 and nationality
		// "Malaysian" give "Engineer, 30 | Malaysian".
		m_career.setText(result.lifestyle.work_name + ", " + result.basic.age + " | " + result.background.nationality);
		
		personalityTxt = (TextView)contentView.findViewById(R.id.profile_personality_title);
		personalityTxt.setText(result.personality.resulttitle);
		personalityTxt.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// The personality data of the captured result goes straight to the dialog; result
				// is final so this listener can reach it.
				PersonalityReportDialogFragment.buildDialog(getFragmentManager(), result.personality, getServiceTag());
			}});
		
	}
	
	
	UIUserPagerPhoto m_photo;
	TextView m_nname2age,m_career,personalityTxt;
		
	ViewPager m_pager;
	TabLayout m_tabLayout;
	protected Fragment[] m_list;
	
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reloads whatever the resultCode, a cancel included; the progress dialog shown here is
		// hidden by onPerHandler in loadingBusinessData.
		if (requestCode == REQUESTCODE_EDITE_MYPROFILE) {
			DialogUtils.showProgressLoading(getActivity());
			loadingBusinessData();
		}
	}	
	
	private void bangding_tabs(GetUserProfileResult result,View contentView) {
		
		m_tabLayout = (TabLayout) contentView.findViewById(R.id.matchprofile_tablayout);
		TabLayout_Helper.setTabsItems(getResources().getStringArray(R.array.myprofile_tabtitles), m_tabLayout);
				
		m_pager = (ViewPager) contentView.findViewById(R.id.matchprofile_pager);		
		// With three pages, a limit of 3 keeps every page alive, so swiping does not tear down the
		// child fragments.
		m_pager.setOffscreenPageLimit(3);
		
		// One Bundle holding the whole result under "getUserProfileResult" is shared by all three
		// child fragments; ShowBasicFragment reads it back by that key.
		Bundle bundle = new Bundle();
		bundle.putSerializable("getUserProfileResult", result);
		// Array order fixes the page order and should match R.array.myprofile_tabtitles, since tab
		// selection maps straight to a pager index.
		m_list = new Fragment[3];
		ShowBasicFragment basicFragment = new ShowBasicFragment();
		basicFragment.setArguments(bundle);
		m_list[0] = basicFragment;
		
		ShowLikesFragment likesFragment = new ShowLikesFragment();
		likesFragment.setArguments(bundle);
		m_list[1] = likesFragment;
		
		ShowOtherFragment otherFragment = new ShowOtherFragment();
		otherFragment.setArguments(bundle);
		m_list[2] = otherFragment;
		
		BaseFragmentStatePagerAdapter adapter = new BaseFragmentStatePagerAdapter(getChildFragmentManager_Support16(),m_list);
		m_pager.setAdapter(adapter);
		m_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener(){

			@Override
			public void onPageScrollStateChanged(int state) {}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

			@Override
			public void onPageSelected(int position) {
				// Moves the tab highlight when the user swipes between pages.
				m_tabLayout.getTabAt(position).select();
			}});
		
		m_tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
            public void onTabSelected(TabLayout.Tab tab) {				
				// The tab's tag is read as the page index, so its string form must be an integer;
				// a non-numeric tag makes valueOf throw NumberFormatException.
				Integer pos = Integer.valueOf(tab.getTag().toString());
                m_pager.setCurrentItem(pos);

            }

			@Override
			public void onTabReselected(TabLayout.Tab tab) {
				
			}                 

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
        });
	}
	
}
