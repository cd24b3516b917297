/*
 * Edit panel for two groups of profile attributes shown in one layout. The host first passes in
 * the two attribute lists with setData. onCreateView then inflates the layout, finds both
 * UIEditProfileAttrGroup views and builds their rows from those lists, so setData has to come
 * before the view is created. Later the host reads the entered values through getInputData and
 * validates them through checkIsAllInput. The update button hands the submit back to the host
 * activity.
 */
package com.belvira.esynchrony.fragment.profile;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvira.esynchrony.R;
import com.belvira.esynchrony.activity.profile.EditMyProfileActivity;
import com.belvira.esynchrony.database.columndata.ColumnDataInput;
import com.belvira.esynchrony.fragment.BaseFragment;
import com.belvira.esynchrony.ui_business.profile.myprofile.UIEditProfileAttrGroup;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EditBasicFragment extends BaseFragment implements IEditPanel
{
    static final String tag_Class= EditBasicFragment.class.getName();

    @Override
    public String getServiceTag() {
        return tag_Class;
    }

    UIEditProfileAttrGroup m_appearence;
    UIEditProfileAttrGroup m_personbackgroud;

    /**
     * These lists are stored by setData and read only while the view is built. Replacing them
     * after onCreateView does not rebuild the groups.
     */
    List<ColumnDataInput> m_appearenceInfos;
    List<ColumnDataInput> m_backgroundInfos;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View v = inflater.inflate(R.layout.fragment_editpanel_basic, container, false);

        m_appearence = (UIEditProfileAttrGroup) v.findViewById(R.id.editprofileAttrs_appearence);
        m_personbackgroud = (UIEditProfileAttrGroup) v.findViewById(R.id.editprofileAttrs_personbackgroud);

        TextView updateTV = (TextView)v.findViewById(R.id.update_tv);
        // The host activity must be an EditMyProfileActivity, or the cast throws
        // ClassCastException when the button is clicked.
        updateTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((EditMyProfileActivity)getActivity()).submitUpdateInfo();
            }
        });

        bandingData();

        return v;
    }

    public void setData(List<ColumnDataInput> appearenceDatas, List<ColumnDataInput> backgroundDatas)
    {
        m_appearenceInfos = appearenceDatas;
        m_backgroundInfos = backgroundDatas;
    }

    //region banding data
    private void bandingData()
    {
        List<ColumnDataInput> appearenceDatas = m_appearenceInfos;
        m_appearence.buildUIByList(appearenceDatas, getFragmentManager());

        List<ColumnDataInput> backgroundDatas = m_backgroundInfos;
        m_personbackgroud.buildUIByList(backgroundDatas, getFragmentManager());
    }
    //endregion

    @Override
    public Map<String, String> getInputData() {

        // Both groups write into this one map, so the result holds the entries of both groups
        // together.
        Map<String, String> inputDatas = new HashMap<>();

        m_appearence.getInputDatas(inputDatas);
        m_personbackgroud.getInputDatas(inputDatas);

        return inputDatas;
    }

    @Override
    public boolean checkIsAllInput() {

        boolean isOk = true;

        // checkAllInput is called before the && so that the second group is still checked after
        // the first one fails. With isOk first, short-circuiting would skip it. Example: first
        // false, second true gives false, and both groups still ran their checks.
        isOk = m_appearence.checkAllInput() && isOk;
        isOk = m_personbackgroud.checkAllInput() && isOk;

        return isOk;
    }
}
