/*
 * Displays the basic-information tab of a profile. It reads the GetUserProfileResult that the
 * parent placed in its arguments and writes background and lifestyle fields into seven attribute
 * rows. The lifestyle part is also stored in a static field so that getWorkName can return the
 * work name without an instance.
 */
package com.belvira.esynchrony.fragment.profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belvira.esynchrony.R;
import com.belvira.esynchrony.fragment.BaseFragment;
import com.belvira.esynchrony.models.profile.GeneralBackgroundInfo;
import com.belvira.esynchrony.models.profile.GeneralLifeStyleInfo;
import com.belvira.esynchrony.service.profile.GetUserProfileResult;
import com.belvira.esynchrony.ui_business.profile.UIProfile_ShowAttrsItem;

public class ShowBasicFragment extends BaseFragment {

	final static String tag_Class = ShowBasicFragment.class.getName();

	UIProfile_ShowAttrsItem m_heightweight, m_identity, m_ethnicityLanguage,
			m_relationship, m_work, m_education, m_habit;
	/**
	 * Shared by all instances; holds the lifestyle of whichever instance most recently built its
	 * view.
	 */
	private static GeneralLifeStyleInfo s_lifeStyle;
	GeneralBackgroundInfo m_background;
	GeneralLifeStyleInfo m_lifeStyle;

	@Override
	public String getServiceTag() {
		return tag_Class;
	}

	/**
	 * Reads the static lifestyle, so it reflects the last view built rather than any one instance;
	 * s_lifeStyle stays null until some instance has run onCreateView.
	 */
	public static String getWorkName() {
		return s_lifeStyle.work_name;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		super.onCreateView(inflater, container, savedInstanceState);

		View rootView = inflater.inflate(
				R.layout.fragment_myprofile_showpanel_basic, container, false);

		m_heightweight = (UIProfile_ShowAttrsItem) rootView
				.findViewById(R.id.myprofile_backgroud_heightweight);
		m_identity = (UIProfile_ShowAttrsItem) rootView
				.findViewById(R.id.myprofile_backgroud_identity);
		m_ethnicityLanguage = (UIProfile_ShowAttrsItem) rootView
				.findViewById(R.id.myprofile_backgroud_ethnicityLanguage);
		m_relationship = (UIProfile_ShowAttrsItem) rootView
				.findViewById(R.id.myprofile_backgroud_relationship);
		m_work = (UIProfile_ShowAttrsItem) rootView
				.findViewById(R.id.myprofile_backgroud_work);
		m_education = (UIProfile_ShowAttrsItem) rootView
				.findViewById(R.id.myprofile_backgroud_education);
		m_habit = (UIProfile_ShowAttrsItem) rootView
				.findViewById(R.id.myprofile_backgroud_habit);

		// The key must match the one the parent fragment used in putSerializable.
		GetUserProfileResult result = (GetUserProfileResult) getArguments()
				.getSerializable("getUserProfileResult");

		m_background = result.background;
		m_lifeStyle = result.lifestyle;

		s_lifeStyle = m_lifeStyle;
		m_heightweight.setContext(m_background.appearence);
		// The identity row shows "nationality, religion", for example "Malaysian, Buddhist",
		// together with the ID verification flag. Work and education likewise pass their verify
		// flags, while the other rows take text only.
		m_identity.setContext(m_background.nationality + ", "
				+ m_background.religion, m_background.id_verify);
		m_ethnicityLanguage.setContext(m_background.ethnicityLanguage);
		m_relationship.setContext(m_background.relationship);
		m_work.setContext(m_lifeStyle.work_name, m_lifeStyle.work_verify);
		m_education.setContext(m_lifeStyle.edu_name, m_lifeStyle.edu_verify);
		m_habit.setContext(m_lifeStyle.habit);

		return rootView;
	}
}
