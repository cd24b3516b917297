/*
 * Shows how well the user and a match fit: an overall percentage as a ring and a label, four
 * category bars, and five interest rows. All values come from the GetMatchProfileResult stored in
 * the fragment arguments under "getMatchProfileResult". onCreateView binds the views, copies the
 * compatibility and interests sections, and calls bandingData. A category bar is shown only when
 * its score is above zero and is hidden otherwise, while the interest rows are always filled.
 */
package com.belvira.esynchrony.fragment.matchprofile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvira.esynchrony.R;
import com.belvira.esynchrony.fragment.BaseFragment;
import com.belvira.esynchrony.models.profile.CompatibilityInfo;
import com.belvira.esynchrony.models.profile.InterestsInfo;
import com.belvira.esynchrony.service.matchprofile.GetMatchProfileResult;
import com.belvira.esynchrony.ui.UICircleProgress;
import com.belvira.esynchrony.ui_business.profile.UILikeItem;
import com.belvira.esynchrony.ui_business.profile.matchprofile.UICompatibilityBar;

/**
 * 显示匹配度信息
 *
 */
public class ShowPanelCompatibilityFragment extends BaseFragment {

    /**
     * Returned by getServiceTag to identify this fragment.
     */
    final static String tag_Class = "ShowPanelCompatibilityFragment";

    /**
     * Set in onCreateView and read by bandingData.
     */
    CompatibilityInfo m_compatibility;
    InterestsInfo m_interestsInfo;


    @Override
    public String getServiceTag() {
        return tag_Class;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_matchprofile_showpanel_compatibility, container, false);

        // The view fields are declared below this method but must be bound here, before
        // bandingData uses them.
        m_distance = (UICircleProgress) view.findViewById(R.id.matchprofile_progressBar_distance);
        m_distance_txt = (TextView) view.findViewById(R.id.matchprofile_distance_txt);

        m_compatibilityBar1 = (UICompatibilityBar) view.findViewById(R.id.compatibilityBar1);
        m_compatibilityBar2 = (UICompatibilityBar) view.findViewById(R.id.compatibilityBar2);
        m_compatibilityBar3 = (UICompatibilityBar) view.findViewById(R.id.compatibilityBar3);
        m_compatibilityBar4 = (UICompatibilityBar) view.findViewById(R.id.compatibilityBar4);

        m_favoritefood = (UILikeItem) view.findViewById(R.id.uilikeitem_favoritefood);
        m_hobby = (UILikeItem) view.findViewById(R.id.uilikeitem_hobby);
        m_flim = (UILikeItem) view.findViewById(R.id.uilikeitem_flim);
        m_music = (UILikeItem) view.findViewById(R.id.uilikeitem_music);
        m_holidaydes = (UILikeItem) view.findViewById(R.id.uilikeitem_holidaydes);

        Bundle bundle = this.getArguments();
        // Cast and dereferenced without a check, so the arguments must hold this key with a
        // matching result.
        GetMatchProfileResult result = (GetMatchProfileResult) bundle.getSerializable("getMatchProfileResult");
        m_compatibility = result.compatibility;

        m_interestsInfo = result.interestsInfo;

        // Runs during onCreateView, when the fragment is already attached, so bandingData's
        // getActivity() call has an activity.
        bandingData();

        return view;
    }

    /**
     * Both the ring and the text show the same distance value.
     */
    UICircleProgress m_distance;
    TextView m_distance_txt;

    UICompatibilityBar m_compatibilityBar1;
    UICompatibilityBar m_compatibilityBar2;
    UICompatibilityBar m_compatibilityBar3;
    UICompatibilityBar m_compatibilityBar4;

    UILikeItem m_favoritefood;
    UILikeItem m_hobby;
    UILikeItem m_flim;
    UILikeItem m_music;
    UILikeItem m_holidaydes;

    /**
     * Requires onCreateView's lookups and data copies to have run first.
     */
    public void bandingData(){
        m_distance.setDistance(m_compatibility.distance);
        String match = getActivity().getResources().getString(R.string.match);
        // With distance 85 and label text S, the result is "85% \n S": the percent ends the first
        // line and the label follows on the next after a space.
        m_distance_txt.setText(String.valueOf(m_compatibility.distance)+"% \n "+match);

        // Applies to each of the four bars. For example, money 0 sets bar 1 to GONE so it takes no
        // space, while culture 40 fills bar 2 with title 2 and the value 40.
        if (m_compatibility.money>0) {
            m_compatibilityBar1.bangdingData(R.string.matchprofile_uicompatibilitybar_title1, m_compatibility.money);
        }else {
            m_compatibilityBar1.setVisibility(View.GONE);
        }
        if (m_compatibility.culture>0) {
            m_compatibilityBar2.bangdingData(R.string.matchprofile_uicompatibilitybar_title2, m_compatibility.culture);
        }else {
            m_compatibilityBar2.setVisibility(View.GONE);
        }
        if (m_compatibility.readiness>0) {
            m_compatibilityBar3.bangdingData(R.string.matchprofile_uicompatibilitybar_title3, m_compatibility.readiness);
        }else {
            m_compatibilityBar3.setVisibility(View.GONE);
        }
        if (m_compatibility.agreeness>0) {
            m_compatibilityBar4.bangdingData(R.string.matchprofile_uicompatibilitybar_title4, m_compatibility.agreeness);
        }else {
            m_compatibilityBar4.setVisibility(View.GONE);
        }

        // Unlike the bars, the interest rows are filled with no check on their values.
        m_favoritefood.bandingData_showTip(R.string.profile_attr_food, m_interestsInfo.food);
        m_hobby.bandingData_showTip(R.string.profile_attr_hobby,m_interestsInfo.hobby);
        m_flim.bandingData_showTip(R.string.profile_attr_film, m_interestsInfo.film);
        m_music.bandingData_showTip(R.string.profile_attr_music, m_interestsInfo.music);
        m_holidaydes.bandingData_showTip(R.string.profile_attr_holiday,m_interestsInfo.holiday);

    }

    @Override
    public void onResume() {
        super.onResume();

    }
}
