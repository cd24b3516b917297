/*
 * Quiz screen for step 7 titled your_nric. Success moves to the next question; on the last one it
 * stores every answer whose key contains nric in the shared preferences, then opens the stories
 * screen with the returned step and nextStep.
 */
package com.belvira.esynchrony.activity.quizz;

import android.os.Bundle;

import com.belvira.esynchrony.PreferencesCenter;
import com.belvira.esynchrony.R;
import com.prireza.commonlib.widget.UINavigationBar;

import java.util.Iterator;
import java.util.Map;

public class Quizz_InputNRIC_Activity extends QuizzBaseActivity {
	final static String tag_Class = Quizz_InputNRIC_Activity.class.getName();

	int step = 7;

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
		m_navigationbar.setTitle(R.string.your_nric);
	}
	@Override
	protected void keyBack() {
		
		// Overrides the base rule, so the hardware Back key never steps to an earlier question
		// here, even past index 0.
		showExitAppDialog();
	}

	@Override
	public void onSuccess(int result, String nextStep) {

		if (m_current_input_index == m_list.length - 1) {
			Map<String,String> param = builderMapData();
			Iterator<String> iterator = param.keySet().iterator();
			while(iterator.hasNext()){
				String key = iterator.next();
				// Substring match, so each matching key is written in turn; with several matches
				// the last one iterated wins, and the map's iteration order decides which that is.
				if(key.contains("nric")){
					PreferencesCenter.getInstance().setNric(param.get(key));
				}
			}
			Bundle b = new Bundle();
			b.putInt("step", result);
			b.putString("nextStep", nextStep);
			// Opens the stories screen without a QUIZZ_STEP, so no progress-result screen is shown
			// between these two steps.
			navegateToNewActivity(Quizz_InputNRIC_Activity.this,
					Quizz_InputStorys_Activity.class, b);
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
			m_inputsbase_progressBar.setProgress(10 * (m_current_input_index + 1));
		}

	}

}
