/*
 * Displays a match's background, lifestyle and stories, taken from a GetMatchProfileResult stored
 * in the fragment arguments under "getMatchProfileResult". onCreateView inflates the layout, binds
 * one attribute row per field and the stories view, copies the three result sections into fields,
 * and then calls bandingData to write them into the rows. The arguments must hold that key before
 * the view is created, because the result and its sections are dereferenced without a null check.
 */
package com.belvira.esynchrony.fragment.matchprofile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belvira.esynchrony.R;
import com.belvira.esynchrony.fragment.BaseFragment;
import com.belvira.esynchrony.models.profile.GeneralBackgroundInfo;
import com.belvira.esynchrony.models.profile.GeneralLifeStyleInfo;
import com.belvira.esynchrony.models.profile.StoryInfo;
import com.belvira.esynchrony.service.matchprofile.GetMatchProfileResult;
import com.belvira.esynchrony.ui_business.profile.UIProfileStorys;
import com.belvira.esynchrony.ui_business.profile.UIProfile_ShowAttrsItem;

/**
 * 显示基本信息
 *
 */
public class ShowPanelBasicInfoFragment extends BaseFragment {

    /**
     * Returned by getServiceTag to identify this fragment.
     */
    final static String tag_Class = "ShowPanelBasicInfoFragment";

    /**
     * Set in onCreateView from the result and read by bandingData.
     */
    GeneralBackgroundInfo m_background;
    GeneralLifeStyleInfo  m_lifeStyle;
    StoryInfo             m_storysData;

    UIProfile_ShowAttrsItem m_heightweight;
    UIProfile_ShowAttrsItem m_identity;
    UIProfile_ShowAttrsItem m_ethnicityLanguage;
    UIProfile_ShowAttrsItem m_relationship;
    UIProfile_ShowAttrsItem m_work;
    UIProfile_ShowAttrsItem m_education;
    UIProfile_ShowAttrsItem m_habit;

    UIProfileStorys m_storys;

    @Override
    public String getServiceTag() {
        return tag_Class;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_matchprofile_showpanel_basicinfo, container, false);

        m_heightweight = (UIProfile_ShowAttrsItem) view.findViewById(R.id.matchprofile_backgroud_heightweight);
        m_identity = (UIProfile_ShowAttrsItem) view.findViewById(R.id.matchprofile_backgroud_identity);
        m_ethnicityLanguage = (UIProfile_ShowAttrsItem) view.findViewById(R.id.matchprofile_backgroud_ethnicityLanguage);
        m_relationship = (UIProfile_ShowAttrsItem) view.findViewById(R.id.matchprofile_backgroud_relationship);
        m_work = (UIProfile_ShowAttrsItem) view.findViewById(R.id.matchprofile_backgroud_work);
        m_education = (UIProfile_ShowAttrsItem) view.findViewById(R.id.matchprofile_backgroud_education);
        m_habit = (UIProfile_ShowAttrsItem) view.findViewById(R.id.matchprofile_backgroud_habit);

        m_storys = (UIProfileStorys) view.findViewById(R.id.matchprofile_storys);

        Bundle bundle = this.getArguments();
        // The result is cast and used directly, so a missing key or a wrong type fails here.
        GetMatchProfileResult result = (GetMatchProfileResult) bundle.getSerializable("getMatchProfileResult");
        m_background = result.background;
        m_lifeStyle = result.lifestyle;
        m_storysData = result.story;

        // Runs after every row has been looked up, because bandingData writes into those fields.
        bandingData();

        return view;
    }

    /**
     * Depends on onCreateView having set both the views and the data fields, so calling it earlier
     * fails on null fields. The two-argument setContext calls pass a verify value along with the
     * text.
     */
    public void bandingData(){
        this.m_heightweight.setContext(m_background.appearence);
        // Joins nationality and religion with ", ", so "A" and "B" become "A, B". Java string
        // concatenation turns a null part into the text "null".
        this.m_identity.setContext(m_background.nationality+", "+m_background.religion,m_background.id_verify);
        this.m_ethnicityLanguage.setContext(m_background.ethnicityLanguage);
        this.m_relationship.setContext(m_background.relationship);
        this.m_work.setContext(m_lifeStyle.work_name,m_lifeStyle.work_verify);
        this.m_education.setContext(m_lifeStyle.edu_name,m_lifeStyle.edu_verify);
        this.m_habit.setContext(m_lifeStyle.habit);
        m_storys.setDatas(m_storysData);
    }

}
