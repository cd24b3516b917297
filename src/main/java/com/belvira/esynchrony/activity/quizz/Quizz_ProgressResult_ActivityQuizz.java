/*
 * Interstitial screen shown between quiz parts. The QUIZZ_STEP extra selects a stage from 1 to 4,
 * which sets a circular indicator, a percentage label, title, body, next-step text and bar title
 * to 20, 40, 60 or 80 percent. The step and nextStep extras passed from the finished quiz screen
 * are wrapped in an AccountServiceResult when Continue is tapped, and jumpToNextActivity decides
 * where to go from them. Both the Back key and the navigation Back button lead to the exit-app
 * dialog.
 */
package com.belvira.esynchrony.activity.quizz;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belvira.esynchrony.R;
import com.belvira.esynchrony.service.user.AccountServiceResult;
import com.belvira.esynchrony.ui.UICircleProgress;
import com.prireza.commonlib.widget.UINavigationBar;

public class Quizz_ProgressResult_ActivityQuizz extends
		BaseQuizzOnePanelActivity {
	/**
	 * Extra key read in onCreate; callers put one of the QUIZZ_STEP_ constants under it.
	 */
	public final static String QUIZZ_STEP = "quizz_step";
	public final static int QUIZZ_STEP_1 = 1;
	public final static int QUIZZ_STEP_2 = 2;
	public final static int QUIZZ_STEP_3 = 3;
	public final static int QUIZZ_STEP_4 = 4;
	UICircleProgress m_rate;
	TextView m_txt_rate;
	TextView m_txt_ratetip;
	TextView m_txt_title;
	TextView m_txt_context;
	TextView m_txt_nextgo;
	/**
	 * Stage shown when no extra is given; onCreate also falls back to 1 when extras exist but lack
	 * the key.
	 */
	int m_quizzStep = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			m_quizzStep = extras.getInt(QUIZZ_STEP, 1);
		}
		// Routed to keyBack, so the on-screen Back button behaves like the hardware Back key.
		m_navigationbar
				.setBackButton(new UINavigationBar.OnNavigateBackClickListener() {
					@Override
					public void onNavigateBack() {
						keyBack();
					}
				});
		// The result layout is inflated into the one-panel container bound by the base class.
		View myView = loadViewByViewID(R.layout.activity_quizz_progress_result,
				m_contain);

		m_txt_rate = (TextView) myView
				.findViewById(R.id.quizz_progressresult_txt_rate);

		m_txt_ratetip = (TextView) myView
				.findViewById(R.id.quizz_progressresult_txt_ratetip);

		m_txt_title = (TextView) myView
				.findViewById(R.id.quizz_progressresult_txt_title);
		m_txt_context = (TextView) myView
				.findViewById(R.id.quizz_progressresult_txt_context);
		m_txt_nextgo = (TextView) myView
				.findViewById(R.id.quizz_progressresult_txt_nextgo);

		// The tip text is the same for every stage; only the fields set in the switch below
		// change.
		m_txt_ratetip.setText(R.string.progressresult_tip);

		m_rate = (UICircleProgress) myView
				.findViewById(R.id.quizz_progressresult_rate);

		// Each stage sets a fixed percentage: QUIZZ_STEP_3 fills the circle to 60 and shows 60%.
		// Any other value leaves the stage texts and title as inflated.
		switch (m_quizzStep) {
		case QUIZZ_STEP_1:
			m_rate.setDistance(20);
			m_txt_rate.setText("20%");
			m_txt_title.setText(R.string.progressresult_rate_20);
			m_txt_context.setText(R.string.progressresult_context_20);
			m_txt_nextgo.setText(R.string.progressresult_nextgo_20);
			m_navigationbar.setTitle(R.string.process_20);
			break;
		case QUIZZ_STEP_2:
			m_rate.setDistance(40);
			m_txt_rate.setText("40%");
			m_txt_title.setText(R.string.progressresult_rate_40);
			m_txt_context.setText(R.string.progressresult_context_40);
			m_txt_nextgo.setText(R.string.progressresult_nextgo_40);
			m_navigationbar.setTitle(R.string.process_40);
			break;
		case QUIZZ_STEP_3:
			m_rate.setDistance(60);
			m_txt_rate.setText("60%");
			m_txt_title.setText(R.string.progressresult_rate_60);
			m_txt_context.setText(R.string.progressresult_context_60);
			m_txt_nextgo.setText(R.string.progressresult_nextgo_60);
			m_navigationbar.setTitle(R.string.process_60);
			break;
		case QUIZZ_STEP_4:
			m_rate.setDistance(80);
			m_txt_rate.setText("80%");
			m_txt_title.setText(R.string.progressresult_rate_80);
			m_txt_context.setText(R.string.progressresult_context_80);
			m_txt_nextgo.setText(R.string.progressresult_nextgo_80);
			m_navigationbar.setTitle(R.string.process_80);
			break;
		}

		// Values forwarded from the quiz screen's result; step defaults to 1 when absent.
		final int step = extras.getInt("step", 1);
		final String nextStep = extras.getString("nextStep");

		// The final locals are captured by the listener, so Continue always uses the values read
		// at creation time.
		m_continue.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AccountServiceResult result = new AccountServiceResult();
				result.step = step;
				result.nextStep = nextStep;
				jumpToNextActivity(Quizz_ProgressResult_ActivityQuizz.this,
						result);
			}
		});
	}

	/**
	 * Maps each stage to the next quiz screen, started without extras: 1 to match criteria, 2 to
	 * self-evaluation, 3 to character analysis, 4 to sense of worth; other values start nothing.
	 */
	void goToNextQuizz() {
		switch (m_quizzStep) {
		case QUIZZ_STEP_1:
			navegateToNewActivity(Quizz_ProgressResult_ActivityQuizz.this,
					Quizz_MatchCriteria_Activity.class);
			break;
		case QUIZZ_STEP_2:
			navegateToNewActivity(Quizz_ProgressResult_ActivityQuizz.this,
					Quizz_SelfEvaluation_Activity.class);
			break;
		case QUIZZ_STEP_3:
			navegateToNewActivity(Quizz_ProgressResult_ActivityQuizz.this,
					Quizz_CharacterAnalysis_Activity.class);
			break;
		case QUIZZ_STEP_4:
			navegateToNewActivity(Quizz_ProgressResult_ActivityQuizz.this,
					Quizz_SenseOfWorth_Activity.class);
			break;
		}
	}

	@Override
	protected void keyBack() {

		// Back always offers to exit the app rather than returning to the finished quiz.
		showExitAppDialog();

	}

}
