/*
 * Shows the interests section of a user profile, taken from a profile result passed in with the
 * fragment's arguments. onCreateView inflates the layout, finds five UILikeItem rows, reads the
 * serialized GetUserProfileResult under the "getUserProfileResult" key and calls bandingData,
 * which gives each row a label resource and the matching interests value. The arguments must be
 * set before the view is created, because the result is read during onCreateView.
 */
package com.belvira.esynchrony.fragment.profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belvira.esynchrony.R;
import com.belvira.esynchrony.fragment.BaseFragment;
import com.belvira.esynchrony.models.profile.InterestsInfo;
import com.belvira.esynchrony.service.profile.GetUserProfileResult;
import com.belvira.esynchrony.ui_business.profile.UILikeItem;

public class ShowLikesFragment extends BaseFragment
{
    static final String tag_Class=ShowLikesFragment.class.getName();

    @Override
    public String getServiceTag() {
        return tag_Class;
    }

    /**************************************************************************************
     UI
     **************************************************************************************/
    UILikeItem m_favoritefood;
    UILikeItem m_hobby;
    UILikeItem m_music;
    UILikeItem m_flim;
    UILikeItem m_holidaydes;

    /**************************************************************************************
     Data
     **************************************************************************************/
    InterestsInfo m_interestsInfo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);
        View view=inflater.inflate(R.layout.fragment_myprofile_showpanel_likes,container,false);
        // These rows must be found before bandingData runs, because it calls each field directly
        // and a null row would throw.
        m_favoritefood=(UILikeItem)view.findViewById(R.id.uilikeitem_favoritefood);
        m_hobby=(UILikeItem)view.findViewById(R.id.uilikeitem_hobby);
        m_flim=(UILikeItem)view.findViewById(R.id.uilikeitem_flim);
        m_music=(UILikeItem)view.findViewById(R.id.uilikeitem_music);
        m_holidaydes=(UILikeItem)view.findViewById(R.id.uilikeitem_holidaydes);

        //get data.
        m_interestsInfo =((GetUserProfileResult)getArguments().getSerializable("getUserProfileResult")).interestsInfo;
        // Binding happens once, at view creation, so a change to the arguments after this point is
        // not shown until the view is rebuilt.
        bandingData();
        return view;
    }

    /**
     * Pairs each row with a string resource for its label and one field of m_interestsInfo: food,
     * hobby, film, music and holiday, with m_flim taking the film value.
     */
    void bandingData()
    {
        m_favoritefood.bandingData(R.string.profile_attr_food,m_interestsInfo.food);
        m_hobby.bandingData(R.string.profile_attr_hobby,m_interestsInfo.hobby);
        m_flim.bandingData(R.string.profile_attr_film,m_interestsInfo.film);
        m_music.bandingData(R.string.profile_attr_music,m_interestsInfo.music);
        m_holidaydes.bandingData(R.string.profile_attr_holiday,m_interestsInfo.holiday);
    }

}
