/*
 * Base RecyclerView row holder for matcher summaries. The constructor finds the photo and the two
 * text views once, and setSummaryMatcher_Data fills them from a BaseMatcherSummaryInfo. It passes
 * the distance, the photo file name and the match gender stored in PreferencesCenter to the photo
 * view.
 */
package com.belvira.esynchrony.adapters.match_date;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belvira.esynchrony.PreferencesCenter;
import com.belvira.esynchrony.R;
import com.belvira.esynchrony.models.BaseMatcherSummaryInfo;
import com.belvira.esynchrony.ui_business.userphoto.UIUserDistancePhoto;

/**
 * Declared abstract, so only subclasses are created, although it declares no abstract methods.
 */
public abstract class BaseSummaryMatcherViewHolder extends RecyclerView.ViewHolder{
    protected UIUserDistancePhoto m_userphoto;  //头像
    protected TextView m_name2age;              //用户名
    protected TextView m_career2ethnicity;      //职业、年龄

    public BaseSummaryMatcherViewHolder(View itemView) {
        super(itemView);
        m_userphoto = (UIUserDistancePhoto) itemView.findViewById(R.id.uibaselistitem_userphoto);
        m_name2age = (TextView) itemView.findViewById(R.id.uibaselistitem_txt_name2age);
        m_career2ethnicity = (TextView) itemView.findViewById(R.id.uibaselistitem_txt_career2ethnicity);
    }

    public void setSummaryMatcher_Data(BaseMatcherSummaryInfo datas){
        m_userphoto.setUserinfo(datas.distance,datas.filename, PreferencesCenter.getInstance().getMatchGender());
        m_name2age.setText(datas.nname);
        // Joins career and age with a comma, for example career "Teacher" and age 28 give
        // "Teacher, 28".
        m_career2ethnicity.setText(datas.career+", "+datas.age);
    }

}
