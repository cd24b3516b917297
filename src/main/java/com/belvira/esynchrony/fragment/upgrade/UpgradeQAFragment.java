/*
 * Shows four fixed help questions. onCreateView inflates the layout and binds the four question
 * views, then load_initview fills each one, numbered 1 to 4, from parallel title and answer string
 * arrays.
 */
package com.belvira.esynchrony.fragment.upgrade;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belvira.esynchrony.R;
import com.belvira.esynchrony.fragment.BaseFragment;
import com.belvira.esynchrony.ui_business.upgrade.UIUpgradeQuestionItem;

/**
 * Description:升级帮助界面
 */
public class UpgradeQAFragment extends BaseFragment {
	static final String tag_Class = UpgradeQAFragment.class.getName();
	UIUpgradeQuestionItem question1;
	UIUpgradeQuestionItem question2;
	UIUpgradeQuestionItem question3;
	UIUpgradeQuestionItem question4;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View rootView = inflater.inflate(R.layout.fragment_upgrade_qa, container, false);
		question1 = (UIUpgradeQuestionItem)rootView.findViewById(R.id.question1);
		question2 = (UIUpgradeQuestionItem)rootView.findViewById(R.id.question2);
		question3 = (UIUpgradeQuestionItem)rootView.findViewById(R.id.question3);
		question4 = (UIUpgradeQuestionItem)rootView.findViewById(R.id.question4);
		load_initview();
		return rootView;
	}
	@Override
	public String getServiceTag() {
		return tag_Class;
	}

	/**
	 * Entry i of titles pairs with entry i of answers, and both arrays need at least four entries,
	 * or the indexing throws.
	 */
	private void load_initview() {
		String[] titles = getResources().getStringArray(R.array.upgrade_qa_titles);
		String[] answers = getResources().getStringArray(R.array.upgrade_qa_answers);
		question1.setQuestion(1, titles[0], answers[0]);
		question2.setQuestion(2, titles[1], answers[1]);
		question3.setQuestion(3, titles[2], answers[2]);
		question4.setQuestion(4, titles[3], answers[3]);
	}
}
