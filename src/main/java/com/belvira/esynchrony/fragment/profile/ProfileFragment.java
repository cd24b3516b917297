/*
 * Hosts the profile section as a segmented container. It supplies segment titles from a string
 * array, fills the inherited m_list with three child fragments in position order, and reports a
 * screen-tracking name when a segment tab is reselected.
 */
package com.belvira.esynchrony.fragment.profile;

import android.app.Fragment;
import android.support.design.widget.TabLayout;
import android.view.View;

import com.belvira.esynchrony.AppApplication;
import com.belvira.esynchrony.R;
import com.belvira.esynchrony.activity.MainActivity;
import com.belvira.esynchrony.fragment.BaseSegmentFragment;
import com.belvira.esynchrony.utils.GaTrackKey;

/**
 * Top-level profile section with three segments: position 0 is the user's own profile, position 1
 * the match preferences and position 2 settings.
 */
public class ProfileFragment extends BaseSegmentFragment {

	final static String tag_Class = ProfileFragment.class.getName();

	@Override
	public String getServiceTag() {
		return tag_Class;
	}
	
	@Override
	public String[] buildSegmentTitles() {
		
		return getActivity().getResources().getStringArray(R.array.profile_tabtitles);
	}
	
	@Override
	public void buildFragmentList() {
		
		MainActivity mainActivity = (MainActivity)getActivity();
		// Opening this section makes the main activity's navigation bar visible; the cast assumes
		// the host activity is MainActivity.
		mainActivity.setNavigationBarVisibility(View.VISIBLE);
		
		// Order must match R.array.profile_tabtitles so each title sits over its fragment.
		m_list = new Fragment[3];
		m_list[0] = new MyProfileFragment();
		m_list[1] = new MatchPreferenceFragment();
		m_list[2] = new SettingFragment();
		
		// screen tracking
		m_segment.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
            public void onTabSelected(TabLayout.Tab tab) {	
				// do nothing here
				
			}
			@Override
			public void onTabReselected(TabLayout.Tab tab) {
			 	// Tracking fires only on reselection, not on first selection, and any position
			 	// other than 0 or 1 is reported as settings.
			 	if (tab.getPosition() == 0) {
			 		// My Profile
			 		AppApplication.getInstance().trackScreenName(GaTrackKey.PROFILE_MY);
				} else if (tab.getPosition() == 1) {
					AppApplication.getInstance().trackScreenName(GaTrackKey.PROFILE_MATCH);
				} else {
					// Settings
					AppApplication.getInstance().trackScreenName(GaTrackKey.PROFILE_SETTING);
				}
				
			}
			@Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
        });
		
	}
	
}
