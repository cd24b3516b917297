/*
 * Binds question-and-answer entries to list rows, each showing the question, the current user's
 * answer beside their photo, the match's answer beside the match's photo, and a favourite star.
 * Rows are recycled through a view holder kept in the row's tag, so each binding sets every field
 * again rather than relying on what the recycled row showed. The two photo references are fixed
 * for each adapter, while the genders are read from the shared preferences singleton on each bind.
 */
package com.belvira.esynchrony.ui_business.profile.matchprofile;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvira.esynchrony.PreferencesCenter;
import com.belvira.esynchrony.R;
import com.belvira.esynchrony.models.profile.QAInfo;
import com.belvira.esynchrony.ui_business.userphoto.UICircularUserPhoto;

import java.util.ArrayList;
import java.util.List;

public class QaAdapter extends ArrayAdapter<QAInfo.AnswerQuestionInfo>{
    Context mContext;
    List<QAInfo.AnswerQuestionInfo> list;
    String matcherPhoto;
    String myPhoto;

    public QaAdapter(@NonNull Context context, @NonNull List<QAInfo.AnswerQuestionInfo> list,String matcherPhoto,String myPhoto) {
        super(context, R.layout.item_qa, list);
        this.mContext = context;
        this.list = list;
        if (list == null) {
            this.list = new ArrayList<>();
        }
        this.matcherPhoto = matcherPhoto;
        this.myPhoto = myPhoto;
    }

    private QaAdapter(@NonNull Context context, @LayoutRes int resource, @NonNull List<QAInfo.AnswerQuestionInfo> objects) {
        super(context, resource, objects);
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        View  view;
        Holder holder;
        // A fresh row is inflated and its child lookups are cached in a Holder only when no
        // recycled view is offered; otherwise the holder stored in the tag is reused.
        if (convertView == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_qa, null);
            holder = new Holder(view);
            view.setTag(holder);
        }else {
            view = convertView;
            holder = (Holder) view.getTag();
        }
        QAInfo.AnswerQuestionInfo answerQuestion=list.get(position);

        holder.tv_content.setText(answerQuestion.question);
        holder.tv_answer_one.setText(answerQuestion.from_answer);
        String toAnswer = answerQuestion.to_answer;
        // An empty answer, or the literal text null as it comes in the data, means the match has
        // not answered yet, so a waiting placeholder is shown instead.
        if ("".equals(toAnswer) || "null".equals(toAnswer)) {
            holder.tv_answer_two.setText(R.string.waiting_match_answer);
        }else {
            holder.tv_answer_two.setText(answerQuestion.to_answer);
        }
        // The star is cleared first because a recycled row may still be selected; an empty or "0"
        // flag leaves it off, and any other value, such as "1", turns it on.
        holder.iv_star.setSelected(false);
        if(TextUtils.isEmpty(answerQuestion.isFaverate) || "0".equals(answerQuestion.isFaverate)){
            holder.iv_star.setSelected(false);
        }else{
            holder.iv_star.setSelected(true);
        }
        holder.iv_one.setUserphotoinfo(myPhoto, PreferencesCenter.getInstance().getGender());
        holder.iv_two.setUserphotoinfo(matcherPhoto, PreferencesCenter.getInstance().getMatchGender());
        return view;
    }

    /**
     * Caches the six child views of one inflated row so that rebinding avoids repeated lookups.
     */
    class Holder  {
        public Holder(View view){
            tv_content = (TextView) view.findViewById(R.id.item_qa_content);
            tv_answer_one = (TextView) view.findViewById(R.id.item_qa_tv_answer_one);
            tv_answer_two = (TextView) view.findViewById(R.id.item_qa_tv_answer_two);
            iv_one = (UICircularUserPhoto) view.findViewById(R.id.item_qa_iv_one);
            iv_two = (UICircularUserPhoto) view.findViewById(R.id.item_qa_iv_two);
            iv_star = (ImageView) view.findViewById(R.id.item_qa_star);
        }

        TextView tv_content;
        TextView tv_answer_one;
        TextView tv_answer_two;
        UICircularUserPhoto iv_one;
        UICircularUserPhoto iv_two;
        ImageView iv_star;
    }
}
