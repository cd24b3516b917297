/*
 * Edit panel for a single group of profile attributes. setData stores the list and onCreateView
 * builds the group from it, so setData must run first. getInputData and checkIsAllInput then read
 * back the entered values and whether input is complete, and the update button asks the host
 * EditMyProfileActivity to submit.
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

public class EditLikesFragment extends BaseFragment implements IEditPanel
{
    static final String tag_Class= EditLikesFragment.class.getName();

    @Override
    public String getServiceTag() {
        return tag_Class;
    }

    UIEditProfileAttrGroup m_likes;

    /**
     * Read only once, when onCreateView builds the group. A later setData call does not change
     * what is shown.
     */
    List<ColumnDataInput> m_datalikes;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);

        View v = inflater.inflate(R.layout.fragment_editpanel_likes, container, false);

        m_likes = (UIEditProfileAttrGroup) v.findViewById(R.id.editprofileAttrs_likes);

        TextView updateTV = (TextView)v.findViewById(R.id.update_tv);
        // Works only when the host activity is an EditMyProfileActivity, because the cast throws
        // otherwise.
        updateTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((EditMyProfileActivity)getActivity()).submitUpdateInfo();
            }
        });


        bandingData();

        return v;
    }

    public void setData(List<ColumnDataInput> data)
    {
        m_datalikes = data;
    }


    //region banding data
    private void bandingData()
    {
        List<ColumnDataInput> datas = m_datalikes;
        m_likes.buildUIByList(datas, getFragmentManager());
    }
    //endregion

    @Override
    public Map<String, String> getInputData() {

        Map<String, String> inputDatas = new HashMap<>();

        m_likes.getInputDatas(inputDatas);

        return inputDatas;
    }

    @Override
    public boolean checkIsAllInput() {

        boolean isOk = true;

        // Keeps the same check-then-and pattern as the other panels, so the group's check always
        // runs.
        isOk = m_likes.checkAllInput() && isOk;

        return isOk;
    }

}
