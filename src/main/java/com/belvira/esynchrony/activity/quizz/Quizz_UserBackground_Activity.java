/*
 * Second quiz step. It adds one-time extra pairs to the panel's submit data. On each successful
 * submit it either moves the pager on or, after the last panel, opens the progress result screen.
 */
package com.belvira.esynchrony.activity.quizz;

import android.os.Bundle;

import com.belvira.esynchrony.R;
import com.prireza.commonlib.widget.UINavigationBar;

import java.util.Map;

public class Quizz_UserBackground_Activity extends QuizzBaseActivity {
	final static String tag_Class = Quizz_UserBackground_Activity.class
			.getName();

	/**
	 * Quiz step number returned by getStep.
	 */
	int step = 2;

	/**
	 * Set by the career spinner ("user_info:career_other"); these pairs are added to the next
	 * submit only and then dropped.
	 */
	private Map<String, String> m_extraMapData;

	public void setExtraMapData(Map<String, String> extraMapData) {
		// Replaces any pairs not yet sent; passing null clears them.
		m_extraMapData = extraMapData;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		m_navigationbar.setTitle(R.string.your_background);
	}

	@Override
	protected int getStep() {

		return step;
	}

	@Override
	protected String getTag() {
		return tag_Class;
	}

	@Override
	public Map<String, String> builderMapData() {
		Map<String, String> map = super.builderMapData();
		// Extra pairs are put in after the panel's value, so on a clash they replace it.
		if (m_extraMapData != null) {
			map.putAll(m_extraMapData);
			// Dropped after one use, so a later panel's submit does not carry the career pairs
			// again.
			m_extraMapData = null;
		}
		return map;
	}

	@Override
	public void onSuccess(int result, String nextStep) {

		// The last panel opens the 20% result screen, passing on the server's step and nextStep.
		if (m_current_input_index == m_list.length - 1) {
			Bundle b = new Bundle();
			b.putInt(Quizz_ProgressResult_ActivityQuizz.QUIZZ_STEP,
					Quizz_ProgressResult_ActivityQuizz.QUIZZ_STEP_1);
			b.putInt("step", result);
			b.putString("nextStep", nextStep);
			navegateToNewActivity(Quizz_UserBackground_Activity.this,
					Quizz_ProgressResult_ActivityQuizz.class, b);
		} else {

			// Otherwise the pager moves on. For example, going from panel 0 to panel 1 makes the
			// index 1, so the progress becomes 10 * 2 = 20, and the bar's back button returns to
			// the previous panel.
			m_current_input_index++;
			m_inputbase_viewPager.setCurrentItem(m_current_input_index);

			if (m_current_input_index > 0) {
				m_navigationbar
						.setBackButton(new UINavigationBar.OnNavigateBackClickListener() {
							@Override
							public void onNavigateBack() {
								previouItem();
							}
						});
			}
			// Ten percent per panel.
			m_inputsbase_progressBar.setProgress(10 * (m_current_input_index + 1));
		}

	}

}
