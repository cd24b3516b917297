package com.belvira.esynchrony.ui_business.profile.myprofile;

import android.app.FragmentManager;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.belvira.esynchrony.database.columndata.ColumnDataInput;

import java.util.List;
import java.util.Map;

public class UIEditProfileAttrGroup extends LinearLayout {
    UIEditProfileAttr[]     m_list;

    public UIEditProfileAttrGroup(Context context) {
        this(context,null);
    }

    public UIEditProfileAttrGroup(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public void buildUIByList(List<ColumnDataInput> dataList, FragmentManager manager) {
        // Sized to the list, so an empty list gives an empty array. An empty array makes
        // checkAllInput return true and leaves getInputDatas' map unchanged.
        m_list = new UIEditProfileAttr[dataList.size()];
        for (int i=0;i<dataList.size();i++){
            UIEditProfileAttr attrItem = new UIEditProfileAttr(getContext());
            addView(attrItem);
            m_list[i] = attrItem;
            // The row is attached before initView fills it, and the same FragmentManager is shared
            // by every row.
            attrItem.initView(dataList.get(i),manager);
        }
    }

    public boolean checkAllInput(){
        boolean isallinput =true;
        // The loop does not stop at the first unanswered row, so is_input is asked of every row.
        // One unanswered row of three still yields false.
        for(int i=0;i<m_list.length;i++)
        {
            if(!m_list[i].is_input())
                isallinput =false;
        }
        return isallinput;
    }

    /**
     * Writes into the caller's map and returns that same map. A key already present, or a column
     * name repeated across rows, is overwritten by the later row's value.
     */
    public Map<String,String> getInputDatas(Map<String,String> datas){
        for(int i=0;i<m_list.length;i++)
        {
            String columnName = m_list[i].getColumnName();
            String value = m_list[i].getInputValue();
            datas.put(columnName,value);
        }
        return datas;
    }
}
