/*
 * A panel that shows the question-and-answer list for a match, split into tabs chosen by a radio
 * group. bandingData groups incoming entries by their numeric category, counts the entries marked
 * as matching answers in each category, and builds one adapter per category plus one for all
 * entries, keeping them in map and in the arrays adapters and similarAnswers. Checking a tab calls
 * setAdapter, which swaps the list's adapter and rewrites the summary text from the state the last
 * bandingData call left. With no entries the summary shows an empty message and an ask-question
 * link appears.
 */
package com.belvira.esynchrony.ui_business.profile.matchprofile;

import android.content.Context;
import android.support.annotation.IdRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.belvira.esynchrony.PreferencesCenter;
import com.belvira.esynchrony.R;
import com.belvira.esynchrony.models.profile.QAInfo;
import com.belvira.esynchrony.ui_business.userphoto.UICircularUserPhoto;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UIPanel_QA extends LinearLayout {
	public UIPanel_QA(Context mContext) {
		this(mContext, null);
		this.mContext = mContext;
	}

	public UIPanel_QA(Context mContext, AttributeSet attrs) {
		super(mContext, attrs);

		this.mContext = mContext;
		LayoutInflater inflater=(LayoutInflater)getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.uimatchprofile_qa_ws_new, this, true);

		similar = getResources().getString(R.string.question_show_sametip);
		empty = getResources().getString(R.string.question_show_noaskquestion);
		emptyTv = (TextView) findViewById(R.id.qa_tv_empty);
		askQuestionTv = (TextView) findViewById(R.id.ask_my_matchTv);
		m_recycler = (ListView) findViewById(R.id.qa_listview);
		rg = (RadioGroup) findViewById(R.id.qa_rg);
		rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
				// Index 0, the default, covers any id not listed and selects the all-questions
				// adapter; the four named tabs map to 1 through 4.
				int index = 0;
				switch (checkedId) {
					case R.id.qa_rbtn_personal:
						index = 1;
						break;
					case R.id.qa_rbtn_family:
						index = 2;
						break;
					case R.id.qa_rbtn_love:
						index = 3;
						break;
					case R.id.qa_rbtn_date:
						index = 4;
						break;
					default:
						break;
				}

				setAdapter(index);
			}
		});

		titles = mContext.getResources().getStringArray(R.array.matchprofile_qa_tabtitles);
		// radio buttons are tagged with their 1-based tab number
		for (int i = 0; i < titles.length; i++) {
			RadioButton rbtn = (RadioButton) rg.findViewWithTag(i + 1);
			if (rbtn != null) {
				rbtn.setText(titles[i]);
			}
		}
	}

	String[] titles;
	RadioGroup rg;
	TextView emptyTv;
	TextView askQuestionTv;
	ListView m_recycler;
	String matcherPhoto;
	String myPhoto;
	Context mContext;
	QaAdapter allAdapter;
	View.OnClickListener askQuestionListener;
	String empty = "";
	String similar = "";
	int[] icons = {R.drawable.qa_hobby_selector, R.drawable.qa_personal_selector,
			R.drawable.qa_family_selector, R.drawable.qa_love_selector,
			R.drawable.qa_date_selector};
	/**
	 * similarAnswers is indexed by category number and adapters by tab position; both hold 20
	 * slots, so a category of 20 or more makes bandingData throw ArrayIndexOutOfBoundsException.
	 */
	QaAdapter[] adapters = new QaAdapter[20];
	int[] similarAnswers = new int[20];
	/**
	 * Holds the entries of each category, keyed by category number, and is rebuilt on each
	 * bandingData call.
	 */
	Map<Integer, List<QAInfo.AnswerQuestionInfo>> map = new HashMap<>();

	/**
	 * The listener is kept in a field as well as attached to the ask-question text.
	 */
	public void setAskQuestionListener(OnClickListener listener) {
		this.askQuestionListener = listener;
		askQuestionTv.setOnClickListener(listener);
	}

	public void bandingData(QAInfo data, String matcherPhoto, String myPhoto) {
		// All cached state is cleared first so that a second call does not mix in adapters or
		// counts from the previous data; with null data the panel keeps this cleared state and the
		// list keeps its old adapter.
		map.clear();
		for (int i = 0; i < adapters.length; i++) {
			adapters[i] = null;
			similarAnswers[i] = 0;
		}
		this.matcherPhoto = matcherPhoto;
		this.myPhoto = myPhoto;

		if (data != null && data.answerQuestions != null) {
			List<QAInfo.AnswerQuestionInfo> all = new ArrayList<>();

			for (QAInfo.AnswerQuestionInfo question : data.answerQuestions) {
				// Entries without a category are dropped from every tab, including the
				// all-questions list, and a category that is not a number makes parseInt throw
				// NumberFormatException.
				if (!TextUtils.isEmpty(question.catogory)) {
					List<QAInfo.AnswerQuestionInfo> list;
					Log.e("tag", "catogory=" + question.catogory + " " + question.same_answer);
					all.add(question);
					int catatory = Integer.parseInt(question.catogory);
					// Only the exact value Y counts as a matching answer.
					if (!TextUtils.isEmpty(question.same_answer) &&
							question.same_answer.equals("Y")) {
						similarAnswers[catatory] = similarAnswers[catatory] + 1;
					}
					if (map.containsKey(catatory)) {
						list = map.get(catatory);
					} else {
						list = new ArrayList<>();
					}
					list.add(question);
					map.put(catatory, list);
				}
			}

			// tab i shows category i + 1
			for (int i = 0; i < titles.length; i++) {
				// For example, with two tab titles, category 1 goes to adapters[0] and category 2
				// to adapters[1]; a category with no entries leaves its slot null until setAdapter
				// fills it.
				if (map.containsKey(i + 1)) {
					List<QAInfo.AnswerQuestionInfo> list = map.get(i + 1);
					QaAdapter adapter = new QaAdapter(mContext, list, matcherPhoto, myPhoto);
					// adapters[i] holds category i + 1, the one that tab i shows; tab 0 shows
					// every question instead.
					adapters[i] = adapter;
				}
			}

			if (all.isEmpty()) {
				emptyTv.setText(empty);
				askQuestionTv.setVisibility(VISIBLE);
			} else {
				askQuestionTv.setVisibility(GONE);
				int temp = 0;
				for (int i : similarAnswers) {
					temp += i;
				}

				// The placeholder [#] becomes matches over total, so 3 matching answers out of 10
				// entries reads 3/10.
				emptyTv.setText(similar.replace("[#]", temp + "/" + all.size()));
			}

			// The all-questions adapter is applied directly and stored in adapters[0] for tab 0.
			allAdapter = new QaAdapter(mContext, all, matcherPhoto, myPhoto);
			// Assigning slot 0 last replaces any category adapter that the loop above stored
			// there.
			adapters[0] = allAdapter;
			m_recycler.setAdapter(allAdapter);
		}

	}

	private void initData(int type) {
		if (map != null && map.containsKey(type)) {
			List<QAInfo.AnswerQuestionInfo> list = map.get(type);
			if (list == null) {
				list = new ArrayList<>();
			}
			if (list.isEmpty()) {
				emptyTv.setText(empty);
			} else if (type == 0) {
				emptyTv.setText(empty);
			}

			for (QAInfo.AnswerQuestionInfo answerQuestionInfo : list) {
				View view = LayoutInflater.from(mContext).inflate(R.layout.item_qa, null);
				LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				view.setLayoutParams(params);
				TextView tv_content = (TextView) view.findViewById(R.id.item_qa_content);
				TextView tv_answer_one = (TextView) view.findViewById(R.id.item_qa_tv_answer_one);
				TextView tv_answer_two = (TextView) view.findViewById(R.id.item_qa_tv_answer_two);
				UICircularUserPhoto iv_one = (UICircularUserPhoto) view.findViewById(R.id.item_qa_iv_one);
				UICircularUserPhoto iv_two = (UICircularUserPhoto) view.findViewById(R.id.item_qa_iv_two);
				ImageView iv_star = (ImageView) view.findViewById(R.id.item_qa_star);

				tv_content.setText(answerQuestionInfo.question);
				tv_answer_one.setText(answerQuestionInfo.from_answer);
				tv_answer_two.setText(answerQuestionInfo.to_answer);
				iv_star.setSelected(false);
				if (TextUtils.isEmpty(answerQuestionInfo.isFaverate) ||
						"0".equals(answerQuestionInfo.isFaverate)) {
					iv_star.setSelected(false);
				} else {
					iv_star.setSelected(true);
				}


				iv_one.setUserphotoinfo(myPhoto, PreferencesCenter.getInstance().getGender());
				iv_two.setUserphotoinfo(matcherPhoto, PreferencesCenter.getInstance().getMatchGender());
			}
		} else {
			emptyTv.setText(empty);
		}

	}

	/**
	 * A missing slot gets an empty adapter with no photos, and it is cached so the next visit
	 * reuses it.
	 */
	private void setAdapter(int position) {
		QaAdapter adapter = adapters[position];
		if (adapter == null) {
			adapter = new QaAdapter(mContext, new ArrayList<>(), null, null);
			adapters[position] = adapter;
		}
		m_recycler.setAdapter(adapter);
		// An empty tab shows the empty message and the ask-question link instead of a count.
		if (adapter.getCount() == 0) {
			emptyTv.setText(empty);
			askQuestionTv.setVisibility(VISIBLE);
		} else {
			// Tab position counts category position + 1; the all-questions tab counts every
			// category.
			int same = 0;
			if (position == 0) {
				for (int s : similarAnswers) {
					same += s;
				}
			} else {
				// For example, position 2 reads similarAnswers[3]; the radio listener passes at
				// most 4, so the index stays at 5 or below, inside the 20 slots.
				same = similarAnswers[position + 1];
			}
			emptyTv.setText(similar.replace("[#]", same + "/" + adapter.getCount()));
			askQuestionTv.setVisibility(GONE);
		}
	}
}
