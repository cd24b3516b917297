/*
 * Shows the answers given before matching, through a UIPanel_QA that receives the QA data and both
 * photos from the GetMatchProfileResult in the arguments. The ask-question listener reaches the
 * panel only in onCreateView, so setAskQuestionListener must be called before the view is created.
 */
package com.belvira.esynchrony.fragment.matchprofile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belvira.esynchrony.R;
import com.belvira.esynchrony.fragment.BaseFragment;
import com.belvira.esynchrony.models.profile.QAInfo;
import com.belvira.esynchrony.service.matchprofile.GetMatchProfileResult;
import com.belvira.esynchrony.ui_business.profile.matchprofile.UIPanel_QA;

/**
 * 显示配对前回答
 *
 */
public class ShowPanelQAFragment extends BaseFragment {

    final static String tag_Class = "ShowPanelQAFragment";

    QAInfo m_qaData;

    String m_matchphoto;
    String m_myphoto;

    @Override
    public String getServiceTag() {
        return tag_Class;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.fragment_matchprofile_showpanel_qa, container, false);

        Bundle bundle = this.getArguments();
        GetMatchProfileResult result = (GetMatchProfileResult) bundle.getSerializable("getMatchProfileResult");
        m_qaData = result.QA;
        // result.photos must be non-null. The match photo is passed before the user's own photo.
        m_matchphoto = result.photos.matchImage;
        m_myphoto = result.photos.myImage;

        m_qa = (UIPanel_QA)view.findViewById(R.id.matchprofile_qa);
        m_qa.bandingData(m_qaData,m_matchphoto,m_myphoto);
        m_qa.setAskQuestionListener(askQuestionListener);

        return view;
    }

    UIPanel_QA m_qa;

    View.OnClickListener askQuestionListener;
    /**
     * Only stores the listener, which takes effect at the next onCreateView.
     */
    public void setAskQuestionListener(  View.OnClickListener l){
        this.askQuestionListener = l;
    }
}
