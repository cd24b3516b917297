/*
 * Quiz screen for step 4 titled self_evaluation. Before building panels it replaces the answer
 * choices of the height and weight questions with generated code lists in cm and kg and adds a
 * comment to the weight question; then it wraps the columns in PanelData as the base class does,
 * honouring the NEXT_STEP extra. After the last question it opens the progress-result screen as
 * stage 3.
 */
package com.belvira.esynchrony.activity.quizz;

import android.os.Bundle;

import com.belvira.esynchrony.PreferencesCenter;
import com.belvira.esynchrony.R;
import com.belvira.esynchrony.database.columndata.ColumnData;
import com.belvira.esynchrony.database.columndata.QuizzColumnDataLoader;
import com.belvira.esynchrony.database.syscode.CustomCodeBuilder;
import com.belvira.esynchrony.ui_business.input.PanelData;
import com.prireza.commonlib.widget.UINavigationBar;

public class Quizz_SelfEvaluation_Activity extends QuizzBaseActivity {
	final static String tag_Class = Quizz_SelfEvaluation_Activity.class
			.getName();

	int step = 4;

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
		
		m_navigationbar.setTitle(getString(R.string.self_evaluation));
	}

	@Override
	public void init_builer_PanelDatas() {
		// Overrides the base loading so the height and weight options can be changed before the
		// columns are wrapped in panels.
		ColumnData[] mylist = QuizzColumnDataLoader.getList(step,
				1, PreferencesCenter.getInstance()
						.getLanguage());
		
		ColumnData height = null;
		ColumnData weight = null;
		for (int index = 0; index < mylist.length; index++) {
			final ColumnData cd = mylist[index];
			// Exact name match; if a name occurs twice, the later column is the one kept.
			if (cd.Column_Name.equals("user_info:height")) {
				height = cd;
			}

			if (cd.Column_Name.equals("user_info:weight")) {
				// Only the weight column gets a localized comment, set before it is wrapped in a
				// PanelData.
				cd.comment = getString(R.string.weight_comment);
				weight = cd;
			}
		}
		
		// Height choices are generated from localized cm, less-than and more-than strings; weight
		// uses the same labels with kg.
		build_customSelect(height, CustomCodeBuilder.build_height_codes(getString(R.string.cm),
				getString(R.string.less_than),getString(R.string.more_than)));
		build_customSelect(weight, CustomCodeBuilder.build_weight_codes(getString(R.string.kg),
				getString(R.string.less_than),getString(R.string.more_than)));

		// Empty default means no column matches when there are no extras, leaving the current
		// index unchanged.
		String nextStep = "";
		Bundle mybundle = getIntent().getExtras();
		if (mybundle != null) {
			nextStep = mybundle.getString(NEXT_STEP);
		}

		// Built after the option changes, so each PanelData wraps the modified height and weight
		// columns.
		m_list = new PanelData[mylist.length];
		for (int index = 0; index < mylist.length; index++) {

			PanelData adata = new PanelData();
			adata.setColumnData(mylist[index]);
			adata.setStep(getStep());
			m_list[index] = adata;

			if (mylist[index].Column_Name.equals(nextStep)) {
				m_current_input_index = index;
			}
		}

	}
	/**
	 * Overwrites the column's answer codes and display names with the generated pair, so the
	 * question offers these choices instead of the loaded ones; col must be non-null.
	 */
	void build_customSelect(ColumnData col,CustomCodeBuilder.NameCodeStings codestrings){
		CustomCodeBuilder.NameCodeStings codes = CustomCodeBuilder.build_height_codes(getString(R.string.cm),
				getString(R.string.less_than),getString(R.string.more_than));
		col.Answer_Values = codestrings.Codes;
		col.Answer_ValueNames = codestrings.Names;
	}
	
	@Override
	public void onSuccess(int result, String nextStep) {
		if (m_current_input_index == m_list.length - 1) {
			Bundle b = new Bundle();
			b.putInt("step", result);
			b.putString("nextStep", nextStep);
			// Stage 3 makes the result screen show 60%.
			b.putInt(Quizz_ProgressResult_ActivityQuizz.QUIZZ_STEP,
					Quizz_ProgressResult_ActivityQuizz.QUIZZ_STEP_3);
			navegateToNewActivity(Quizz_SelfEvaluation_Activity.this,
					Quizz_ProgressResult_ActivityQuizz.class, b);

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
			// For example, moving to index 4 sets 10 * 5 = 50.
			m_inputsbase_progressBar.setProgress(10 * (m_current_input_index + 1));
		}

		

	}

}
