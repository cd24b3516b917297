/*
 * Shows a list of multiple-choice questions, each row with two to four radio options, and hands
 * back the chosen answers when the user submits. The adapter records each choice twice: the radio
 * button id per list position in its SparseIntArray, so recycled rows redraw correctly, and the
 * answer number 1 to 4 per question id in the fragment's questionAndAnswers map, which submit
 * passes to OnSubmitListener. Submit goes through only once the map has as many entries as there
 * are questions; otherwise a toast asks for the missing answers. The business type changes only
 * the title, the button text and the toast wording.
 */
package com.belvira.esynchrony.dialog;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.belvira.esynchrony.R;
import com.belvira.esynchrony.database.question.QuestionData;
import com.belvira.esynchrony.ui_business.question.UIQuestionAnswer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The AnswerQuestionDialogFragment will shows the selected user questions and users can submit the answers to
 * the user.
 *
 */
public class AnswerQuestionDialogFragment extends DialogFragment
{

    //get question from user
    public static final int BUSSINESS_ASKQUESTION = 0;
    //answer questions to user.
    public static final int BUSSINESS_ANSWERQUESTION = 1;

    /**
     * Holds BUSSINESS_ASKQUESTION or BUSSINESS_ANSWERQUESTION; it must be set before the view is
     * created, because onCreateView reads it to pick the texts.
     */
    int m_bussinessType = BUSSINESS_ASKQUESTION;

    ListView questionListView;

    ImageView m_close;

    Button m_submit;

    TextView m_title;

    //the selected user questions
    List<QuestionData> selectedQuestions = new ArrayList<QuestionData>();

    private QuestionAdapter questionAdapter;

    //the questions id and selected answers
    public Map<Integer, Integer> questionAndAnswers = new HashMap<Integer, Integer>();

    AnswerQuestionDialogFragment.OnSubmitListener m_onSubmitListener;

    public void setBussineseType(int type)
    {
        m_bussinessType = type;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_Holo_Light_Dialog_MinWidth);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCancelable(false);

        View v_layout = inflater.inflate(R.layout.dialogfragment_submit_answer, container, false);

        //question list view
        questionListView = (ListView) v_layout.findViewById(R.id.askquestion_listview);

        //set question adapter
        questionAdapter = new QuestionAdapter(getActivity(), selectedQuestions);
        questionListView.setAdapter(questionAdapter);

        //submit answers
        m_submit = (Button) v_layout.findViewById(R.id.askquestion_but_submit);
        m_submit.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // Counts question ids in the map, so with three questions and two answered the
                // sizes are 2 and 3 and only the toast appears.
                if (questionAndAnswers.size() == selectedQuestions.size())
                {
                    // Requires a listener set through setOnSubmitListener or buildDialog.
                    m_onSubmitListener.onSumit(questionAndAnswers);

                    //close the dialog
                    AnswerQuestionDialogFragment.this.dismissAllowingStateLoss();
                }
                else
                {

                    if (m_bussinessType == BUSSINESS_ASKQUESTION)
                        Toast.makeText(getActivity(), R.string.ask_question_have_no_answer, Toast.LENGTH_LONG).show();
                    else
                        Toast.makeText(getActivity(), R.string.pls_select_answer, Toast.LENGTH_LONG).show();


                }

            }
        });

        //set default submit button titile.
        if (m_bussinessType == BUSSINESS_ASKQUESTION)
        {
            m_submit.setText(R.string.ask_question_submit);
        }
        else
        {
            m_submit.setText(R.string.answerquestiondialog_answerquestion_submit_title);
        }

        //close the dialog
        m_close = (ImageView) v_layout.findViewById(R.id.dialog_img_close);
        m_close.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // Closing discards the answers without calling the listener.
                AnswerQuestionDialogFragment.this.dismissAllowingStateLoss();
            }
        });

        //set default titile for ask question or answer questions
        m_title = (TextView) v_layout.findViewById(R.id.askquestion_txt_title);
        if (m_bussinessType == BUSSINESS_ASKQUESTION)
        {
            m_title.setText(R.string.ask_question_title);
        }
        else
        {
            m_title.setText(R.string.answerquestiondialog_answerquestion_title);

        }

        return v_layout;
    }

    //set the questions to show
    public void setQuesitons(List<QuestionData> selectedQuestions)
    {
        // Only replaces the field; it must be called before onCreateView builds the adapter, which
        // keeps the list object it was given.
        this.selectedQuestions = selectedQuestions;
    }

    public void setOnSubmitListener(AnswerQuestionDialogFragment.OnSubmitListener listener)
    {
        m_onSubmitListener = listener;
    }


    /**
     * Creates, configures and shows the dialog in one call; bussiness_type picks the texts, and
     * listener receives the map of question id to answer number.
     */
    public static AnswerQuestionDialogFragment buildDialog(int bussiness_type, FragmentManager manager, List<QuestionData> questionDataList
            , String tag, AnswerQuestionDialogFragment.OnSubmitListener listener)
    {
        final AnswerQuestionDialogFragment dialog = new AnswerQuestionDialogFragment();
        dialog.setBussineseType(bussiness_type);
        dialog.setCancelable(true);

        dialog.setOnSubmitListener(listener);
        // show() commits a fragment transaction that runs later, so the questions set on the next
        // line are in place when onCreateView builds the adapter.
        dialog.show(manager, tag);
        dialog.setQuesitons(questionDataList);
        return dialog;
    }

    /**
     * Binds each QuestionData to a UIQuestionAnswer row and keeps radio state by list position.
     */
    public class QuestionAdapter extends BaseAdapter
    {
        //hold the checked radio button id per position.
        private SparseIntArray checked = new SparseIntArray();

        private final Context mContext;

        private List<QuestionData> qList = null;

        public QuestionAdapter(Context context, List<QuestionData> data)
        {
            super();
            this.mContext = context;
            this.qList = data;
        }

        @Override
        public int getCount()
        {
            return qList.size();
        }

        @Override
        public Object getItem(int position)
        {
            return qList.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        public void setData(List<QuestionData> data)
        {
            qList = data;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent)
        {

            ViewHolder holder = null;
            View rowView = null;

            //get questions data item
            final QuestionData model = (QuestionData) qList.get(position);
            // New rows are UIQuestionAnswer views whose radio group, question text and four option
            // buttons are cached in a ViewHolder tag; recycled rows reuse that tag.
            if (convertView == null)
            {

                holder = new ViewHolder();
                rowView = new UIQuestionAnswer(mContext);
                holder.radiogroup = ((UIQuestionAnswer) rowView).radiogroup;
                holder.tv = ((UIQuestionAnswer) rowView).mMessagesText;
                holder.q1 = ((UIQuestionAnswer) rowView).q1;
                holder.q2 = ((UIQuestionAnswer) rowView).q2;
                holder.q3 = ((UIQuestionAnswer) rowView).q3;
                holder.q4 = ((UIQuestionAnswer) rowView).q4;

                rowView.setTag(holder);
            }
            else
            {

                holder = (ViewHolder) convertView.getTag();
                rowView = convertView;
            }
            // The group's id is set to the row position so the listener can look up the question
            // through group.getId().
            holder.radiogroup.setId(position);
            // The old listener is removed before clearCheck, because a recycled row's listener
            // still holds its previous position and would receive -1 and delete that position's
            // stored check.
            holder.radiogroup.setOnCheckedChangeListener(null);
            holder.radiogroup.clearCheck();

            // set checked status
            if (checked.indexOfKey(position) > -1)
            {
                holder.radiogroup.check(checked.get(position));
            }
            else
            {
                holder.radiogroup.clearCheck();
            }

            // set checked listener.
            holder.radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
            {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId)
                {

                    // RadioGroup reports -1 when the check is cleared, which here only drops the
                    // stored position state.
                    if (checkedId > -1)
                    {
                        checked.put(position, checkedId);

                        if (qList.get(group.getId()) == null)
                        {
                            return;
                        }

                        // Maps the checked button to its option number, q1 to 1 through q4 to 4;
                        // any other id leaves 0.
                        Integer a = 0;
                        switch (checkedId)
                        {
                            case R.id.uianswerquestionitem_q1:
                                a = 1;
                                break;
                            case R.id.uianswerquestionitem_q2:
                                a = 2;
                                break;
                            case R.id.uianswerquestionitem_q3:
                                a = 3;
                                break;
                            case R.id.uianswerquestionitem_q4:
                                a = 4;
                                break;
                        }

                        // Keyed by the question id from the bound model, so choosing a different
                        // option overwrites the earlier answer instead of adding an entry.
                        questionAndAnswers.put(model.id, a);
                    }
                    else
                    {
                        if (checked.indexOfKey(position) > -1)
                        {
                            checked.removeAt(checked.indexOfKey(position));
                        }
                    }

                }
            });

            holder.tv.setText(model.Question);
            holder.q1.setText(model.option1);
            holder.q2.setText(model.option2);


            // Options 3 and 4 are optional: a null or empty text hides that radio button, so a
            // question may show two, three or four choices; visibility is set again on every bind
            // because rows are recycled.
            if (model.option3 == null || "".equals(model.option3))
            {
                holder.q3.setVisibility(View.GONE);
            }
            else
            {
                holder.q3.setText(model.option3);
                holder.q3.setVisibility(View.VISIBLE);
            }

            if (model.option4 == null || "".equals(model.option4))
            {
                holder.q4.setVisibility(View.GONE);
            }
            else
            {
                holder.q4.setText(model.option4);
                holder.q4.setVisibility(View.VISIBLE);
            }

            return rowView;
        }

        private class ViewHolder
        {
            RadioGroup radiogroup;
            TextView tv;
            RadioButton q1;
            RadioButton q2;
            RadioButton q3;
            RadioButton q4;

            public ViewHolder()
            {
            }
        }

    }

    /**
     * Receives the map of question id to chosen option number, 1 to 4, or 0 for an unrecognized
     * button.
     */
    public interface OnSubmitListener
    {
        void onSumit(Map<Integer, Integer> questionAndAnswers);
    }


}
