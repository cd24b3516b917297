/*
 * Quiz screen for step 8 titled my_stories. Each success advances one question; after the last it
 * opens the head-portrait upload screen with the returned step and nextStep.
 */
package com.belvira.esynchrony.activity.quizz;

import android.os.Bundle;

import com.belvira.esynchrony.R;
import com.prireza.commonlib.widget.UINavigationBar;

public class Quizz_InputStorys_Activity extends QuizzBaseActivity {
	final static String tag_Class = Quizz_InputStorys_Activity.class.getName();

	int step = 8;

	@Override
	protected int getStep() {

		return step;
	}

	@Override
	protected String getTag() {
		return tag_Class;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		m_navigationbar.setTitle(R.string.my_stories);
	}

	@Override
	public void onSuccess(int result, String nextStep) {

		// Reached only on the last question; earlier successes stay on this screen.
		if (m_current_input_index == m_list.length - 1) {
			Bundle b = new Bundle();
			b.putInt("step", result);
			b.putString("nextStep", nextStep);
			navegateToNewActivity(Quizz_InputStorys_Activity.this,
					Quizz_UploadHeadPortrait_Activity.class, b);
		} else {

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
			// For example, moving from index 0 to 1 sets the bar to 10 * 2 = 20.
			m_inputsbase_progressBar.setProgress(10 * (m_current_input_index + 1));
		}

	}

}
