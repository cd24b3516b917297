/*
 * Quiz screen for step 3 titled match_criteria. Each success advances one question; after the last
 * it opens the progress-result screen as stage 2 with the returned step and nextStep.
 */
package com.belvira.esynchrony.activity.quizz;

import android.os.Bundle;

import com.belvira.esynchrony.R;
import com.prireza.commonlib.widget.UINavigationBar;

public class Quizz_MatchCriteria_Activity extends QuizzBaseActivity {
	final static String tag_Class = Quizz_MatchCriteria_Activity.class
			.getName();

	int step = 3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		m_navigationbar.setTitle(R.string.match_criteria);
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
	public void onSuccess(int result, String nextStep) {

		// Only the last index leaves the screen; stage 2 makes the result screen show 40%.
		if (m_current_input_index == m_list.length - 1) {
			Bundle b = new Bundle();
			b.putInt(Quizz_ProgressResult_ActivityQuizz.QUIZZ_STEP,
					Quizz_ProgressResult_ActivityQuizz.QUIZZ_STEP_2);
			b.putInt("step", result);
			b.putString("nextStep", nextStep);
			navegateToNewActivity(Quizz_MatchCriteria_Activity.this,
					Quizz_ProgressResult_ActivityQuizz.class, b);
		} else {

			m_current_input_index++;
			m_inputbase_viewPager.setCurrentItem(m_current_input_index);

			// After the increment the index is at least 1, so the navigation Back button is wired
			// to step to the previous question.
			if (m_current_input_index > 0) {
				m_navigationbar
						.setBackButton(new UINavigationBar.OnNavigateBackClickListener() {
							@Override
							public void onNavigateBack() {
								previouItem();
							}
						});
			}
			// Progress grows by 10 per question: reaching index 3 sets 40.
			m_inputsbase_progressBar.setProgress(10 * (m_current_input_index + 1));
		}

	}

}
