/*
 * Shows a list of questions the user can check for asking, up to a limit, and can mark as
 * favourites, with favourites sorted to the top. The owner must call bandingData first, since it
 * supplies the data, the shared selection list, the limit and a listener, and also builds the list
 * view and its tap handling. A row tap toggles the row's checked flag and its place in the
 * caller's selection list, and a star tap toggles its favourite flag. Either change re-sorts and
 * redraws the list and notifies the listener.
 */
package com.belvira.esynchrony.ui_business.question;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.belvira.esynchrony.R;
import com.belvira.esynchrony.database.question.QuestionData;

import java.util.ArrayList;
import java.util.List;

public class UIQuestionList extends LinearLayout {

    /**
     * Holds the rows in their original order. Every sort rebuilds the shown list from this copy,
     * so the result depends only on the current favourite flags and not on earlier sorts.
     */
    private List<QuestionData> defautQuestionDataList = new ArrayList<>(); //Use this to reset data list

    private OnQuestionSelectChangeListener m_onQuestionSelectChangeListener;

    private ListView listView;
    private QuestionsAdapter listAdapter = null;
    private List<QuestionData> questionDataList = new ArrayList<>();

    /**
     * The caller's own list, changed in place as rows are checked and unchecked.
     */
    List<QuestionData> m_selectedQuestions;
    int m_can_askquestion_no;

    /**
     * Callbacks to the owner: onFavouriteQuestion gets the id of a row whose favourite flag
     * flipped, and OnChange fires after each change to the selection.
     */
    public interface OnQuestionSelectChangeListener {

        public void onFavouriteQuestion(int questionID);

        public void OnChange();
    }

    private Context context;

    public UIQuestionList(Context context) {
        this(context, null);
    }

    public UIQuestionList(Context contextParam, AttributeSet attrs) {
        super(contextParam,attrs);
        this.context = contextParam;
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.ui_question_list,this);

    }



    /**
     * Wires the adapter and row taps to the list. It is called from bandingData, so the selection
     * list, limit and listener it reads are already set.
     */
    protected void initViews() {

        listView = (ListView) findViewById(R.id.askquestion_listview);

        listAdapter = new QuestionsAdapter();
        listView.setAdapter(listAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view,
                                    final int position, long id) {

                final QuestionData questionData = questionDataList.get(position);
                if(questionData.isChecked){
                    questionData.isChecked = false;
                    m_selectedQuestions.remove(questionData);
                    if(m_onQuestionSelectChangeListener!=null)
                        m_onQuestionSelectChangeListener.OnChange();
                }else{
                    // Adding is refused once the selection already holds the limit. For example,
                    // with a limit of 3 and 3 rows checked, tapping a fourth row shows a toast
                    // with the string's [#] replaced by 3 and changes nothing. With a limit of 0,
                    // no row can be checked.
                    if(m_selectedQuestions.size()==m_can_askquestion_no){
                        Toast.makeText(getContext(),getResources().getString(R.string.question_number_limit).replace("[#]",String.valueOf(m_can_askquestion_no)),Toast.LENGTH_LONG).show();
                        return;
                    }
                    m_selectedQuestions.add(questionData);
                    questionData.isChecked = true;

                    if(m_onQuestionSelectChangeListener!=null)
                        m_onQuestionSelectChangeListener.OnChange();
                }


                updateListView();
            }
        });
    }


    private void updateListView() {
        // Re-sorts before notifying so that a row whose favourite flag just changed moves to its
        // new place. The null check skips the redraw if initViews has not run yet.
        sortQuestions(questionDataList);

        if (listAdapter != null) {
            listAdapter.notifyDataSetChanged();
        }
    }


    private class QuestionsAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return questionDataList.size();
        }

        @Override
        public Object getItem(int position) {
            return questionDataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            final QuestionData questionData = questionDataList.get(position);

            // A recycled row is reused as it is. Each bind resets its text, colours and star
            // listener, so the row shows only the current question's state and its star acts only
            // on that question.
            View view = convertView;
            if (view == null) {
                view = new UIQuestionRowItem(getContext());
            }

            UIQuestionRowItem quRow = (UIQuestionRowItem) view;
            quRow.tv.setText(questionData.Question);
            quRow.iv.setSelected(questionData.isFavorite);
            if(questionData.isChecked){
                quRow.row.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.qa_send_dark));
                quRow.tv.setTextColor(ContextCompat.getColor(getContext(),R.color.white));
            } else {
                quRow.row.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.lightblue));
                quRow.tv.setTextColor(ContextCompat.getColor(getContext(),R.color.black));
            }
            quRow.iv.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (questionData.isFavorite) {
                        questionData.isFavorite = false;
                    } else {
                        questionData.isFavorite = true;
                    }

                    if (m_onQuestionSelectChangeListener != null)
                        m_onQuestionSelectChangeListener.onFavouriteQuestion(questionData.id);

                    // The flag lives on the shared QuestionData object, so the re-sort that
                    // follows reads the new value and moves the row.
                    updateListView();
                }
            });

            return view;
        }
    }

    /**
     * Keeps references to the given lists, not copies. datas becomes the shown list, which every
     * sort clears and refills, and its rows are also appended to the default list.
     */
    public void bandingData(List<QuestionData> datas, List<QuestionData> selectedQuestions, int can_askquestion_no,
                            OnQuestionSelectChangeListener onQuestionSelectChangeListener) {
        this.m_onQuestionSelectChangeListener = onQuestionSelectChangeListener;
        this.m_selectedQuestions = selectedQuestions;
        this.m_can_askquestion_no = can_askquestion_no;

        questionDataList = datas;
        defautQuestionDataList.addAll(datas);
        sortQuestions(questionDataList);
        initViews();
    }

    /**
     * Refills the list from the default copy. Then, for each position i that holds a
     * non-favourite, it swaps in any later favourite, so favourites end up first. Order within
     * each group is not kept: [A, B, C*], with only C a favourite, becomes [C*, B, A].
     */
    private List<QuestionData> sortQuestions(List<QuestionData> questions) {
        questions.clear();
        questions.addAll(defautQuestionDataList);

        int nSize = questions.size();
        for (int i = 0; i < nSize - 1; i++) {
            for (int j = i + 1; j < nSize; j++) {
                if (questions.get(i).isFavorite == false && questions.get(j).isFavorite == true) {
                    QuestionData tmp = questions.get(i);
                    questions.set(i, questions.get(j));
                    questions.set(j, tmp);
                }
            }
        }

        return questions;
    }
}
