/*
 * Edit panel for two attribute groups, plus an optional map of extra key/value pairs that have no
 * input rows. setData supplies the two lists that onCreateView uses to build the groups, so it
 * must be called first. setExtraMapData can be called any time before getInputData. getInputData
 * merges the group values with the extra pairs and then drops the extra map, while checkIsAllInput
 * checks only the two groups.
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
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class EditOtherFragment extends BaseFragment implements IEditPanel {
    static final String tag_Class = EditOtherFragment.class.getName();

    @Override
    public String getServiceTag() {
        return tag_Class;
    }


    UIEditProfileAttrGroup m_lifestyle;
    UIEditProfileAttrGroup m_other;
    /**
     * Extra pairs are added only to the next getInputData result; null means there are none.
     */
    private Map<String , String> m_extraMapData;

    List<ColumnDataInput> m_datalifestyle;
    List<ColumnDataInput> m_dataother;

    public void setExtraMapData(Map<String , String> extraMapData)
    {
        m_extraMapData =extraMapData;

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View v = inflater.inflate(R.layout.fragment_editpanel_other, container, false);

        m_lifestyle = (UIEditProfileAttrGroup) v.findViewById(R.id.editprofileAttrs_lifestyle);
        m_other = (UIEditProfileAttrGroup) v.findViewById(R.id.editprofileAttrs_other);

        TextView updateTV = (TextView)v.findViewById(R.id.update_tv);
        updateTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((EditMyProfileActivity)getActivity()).submitUpdateInfo();
            }
        });

        // Builds both groups from the lists stored by setData, so those lists must already be set.
        bandingData();

        return v;
    }

    public void setData( List<ColumnDataInput> datalifestyle, List<ColumnDataInput> dataother)
    {
        m_datalifestyle = datalifestyle;
        m_dataother = dataother;
    }

    //region banding data
    public void bandingData()
    {
        m_lifestyle.buildUIByList(m_datalifestyle, getFragmentManager());
        m_other.buildUIByList(m_dataother, getFragmentManager());
    }
    //endregion

    @Override
    public Map<String, String> getInputData() {

        Map<String, String> inputDatas = new HashMap<>();

        m_lifestyle.getInputDatas(inputDatas);
        m_other.getInputDatas(inputDatas);

        // Extra pairs are put after the group values, so an extra key that matches a group key
        // replaces the group's value. Example: the group gives smoke=N and the extra map gives
        // smoke=Y, so the result holds smoke=Y.
        if(m_extraMapData != null)
        {
            Iterator<String> iterator = m_extraMapData.keySet().iterator();
            while (iterator.hasNext())
            {
                String key = iterator.next();
                String value  =m_extraMapData.get(key);

                inputDatas.put(key,value);
            }

            // Cleared after one merge, so a second getInputData call returns only group values
            // unless setExtraMapData is called again.
            m_extraMapData = null;
        }

        return inputDatas;
    }

    @Override
    public boolean checkIsAllInput() {

        boolean isOk = true;

        // checkAllInput runs before the && so that both groups are checked even after the first
        // one fails.
        isOk = m_lifestyle.checkAllInput() && isOk;
        isOk = m_other.checkAllInput() && isOk;

        return isOk;
    }

}
