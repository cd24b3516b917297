/*
 * Shows the story section of a user profile, taken from a profile result passed in with the
 * fragment's arguments. onCreateView inflates the layout, finds the UIProfileStorys view, reads
 * the story field from the serialized GetUserProfileResult under the "getUserProfileResult" key,
 * and hands it over in bandingData.
 */
package com.belvira.esynchrony.fragment.profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belvira.esynchrony.R;
import com.belvira.esynchrony.fragment.BaseFragment;
import com.belvira.esynchrony.models.profile.StoryInfo;
import com.belvira.esynchrony.service.profile.GetUserProfileResult;
import com.belvira.esynchrony.ui_business.profile.UIProfileStorys;

public class ShowOtherFragment extends BaseFragment
{
    static final String tag_Class=ShowOtherFragment.class.getName();

    @Override
    public String getServiceTag() {
        return tag_Class;
    }


    /**************************************************************************************
     UI
     **************************************************************************************/
    UIProfileStorys m_storys;

    /**************************************************************************************
     Data
     **************************************************************************************/
    StoryInfo m_storyInfo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);
        View view=inflater.inflate(R.layout.fragment_myprofile_showpanel_other,container,false);
        m_storys=(UIProfileStorys) view.findViewById(R.id.myprofile_storys);

        //get data.
        m_storyInfo=((GetUserProfileResult)getArguments().getSerializable("getUserProfileResult")).story;

        // Needs m_storys to be found and m_storyInfo to be read first, so these three steps must
        // stay in this order.
        bandingData();
        return view;
    }

    /**
     * Hands the whole StoryInfo object to the view in one call, and the view lays out its own
     * items.
     */
    void bandingData()
    {
        m_storys.setDatas(m_storyInfo);
    }
}
