/*
 * Lets the user reject a match by picking a reason from a list and optionally writing a comment.
 * Reasons come from two parallel string-array resources, one of codes and one of labels, which are
 * paired by index into NameCodePair objects and shown through RejectReasonAdapter. A tap on a row
 * records that pair as the selection. Submit checks that a reason is selected and, for code "7",
 * that the comment is not blank, then dismisses the dialog and reports the code and comment to the
 * OnSubmitReasonListener. buildDialog registers that listener before showing the fragment.
 */
package com.belvira.esynchrony.dialog;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvira.esynchrony.R;
import com.belvira.esynchrony.adapters.OnRecyclerViewItemClickListener;
import com.belvira.esynchrony.adapters.RejectReasonAdapter;
import com.belvira.esynchrony.database.syscode.NameCodePair;

import java.util.ArrayList;
import java.util.List;

public class RejectMatchDialogFragment extends DialogFragment {
    TextView                                    m_submit;
    TextView                                    m_otherreason;
    ImageView                                   m_close;
    OnSubmitReasonListener                      m_onSubmitReasonListener;
    RecyclerView                                rejectReasonRecycler;
    List<NameCodePair>                          reasonList;
    /**
     * Null until a row is tapped; each tap replaces it, so the last tapped row is the one
     * submitted.
     */
    private NameCodePair                        selectedReason;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_Holo_Light_Dialog_MinWidth);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // With cancel disabled on the dialog, only the close icon and a successful submit close
        // it.
        getDialog().setCancelable(false);

        View dialogView = inflater.inflate(R.layout.dialogfragment_rejectmatch, container, false);

        m_close = (ImageView)dialogView.findViewById(R.id.dialog_img_close);
        m_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close dismisses without calling the listener, so the caller gets no report when
                // the user backs out this way.
                RejectMatchDialogFragment.this.dismissAllowingStateLoss();
            }
        });

        rejectReasonRecycler = (RecyclerView) dialogView.findViewById(R.id.reject_reason_recycler);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rejectReasonRecycler.setLayoutManager(linearLayoutManager);

        // init reasons
        reasonList = getNameCodePairBymCodeNames(getActivity().getResources().getStringArray(R.array.reject_match_reason_keys),
                getActivity().getResources().getStringArray(R.array.reject_match_reasons));

        RejectReasonAdapter rejectReasonAdapter = new RejectReasonAdapter(
                getActivity().getApplicationContext(),
                reasonList,
                new OnRecyclerViewItemClickListener() {
                    @Override
                    public void onItemClick(View view, int pos) {
                        // pos indexes reasonList, the same list given to the adapter, so each
                        // position maps directly to its pair.
                        selectedReason = reasonList.get(pos);
                    }
                }
        );
        rejectReasonRecycler.setAdapter(rejectReasonAdapter);


        m_otherreason = (EditText)dialogView.findViewById(R.id.rejectmatch_edit_otherreason);
        m_submit = (TextView)dialogView.findViewById(R.id.reject_submit);
        m_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no selection, a toast asks for a reason and the dialog stays open.
                if (selectedReason == null) {
                    ToastHelper.Show(RejectMatchDialogFragment.this.getActivity().getApplicationContext(),
                            RejectMatchDialogFragment.this.getString(R.string.pls_select_reason));
                    return;
                }

                // Code "7" is the only reason that requires a comment; a comment of only spaces
                // counts as blank because it is trimmed before the check.
                if ("7".equals(selectedReason.codeString)) {
                    // please leave a comment
                    if ("".equals(m_otherreason.getText().toString().trim())) {
                        ToastHelper.Show(RejectMatchDialogFragment.this.getActivity().getApplicationContext(),
                                RejectMatchDialogFragment.this.getString(R.string.pls_leave_comment));
                        return;
                    }
                }

                // The comment passed on is the raw text, not trimmed, even though the check above
                // trims it.
                RejectMatchDialogFragment.this.dismissAllowingStateLoss();
                if (m_onSubmitReasonListener != null)
                    m_onSubmitReasonListener.onSumit(selectedReason.codeString, m_otherreason.getText().toString());
            }
        });

        return dialogView;
    }

    /**
     * Pairs keys[i] with names[i] for each index of keys, and returns an empty list if either
     * array is null or empty. names must be at least as long as keys, or names[i] throws
     * ArrayIndexOutOfBoundsException; extra names are ignored. For keys {"1","7"} and names {"Too
     * far","Other"}, the list holds (1, Too far) and (7, Other).
     */
    public List<NameCodePair> getNameCodePairBymCodeNames(String []keys, String []names) {
        List<NameCodePair> nameCodeList = new ArrayList<>();
        if (keys != null && keys.length > 0 && names != null && names.length > 0) {

            for (int i = 0; i < keys.length; i ++) {
                NameCodePair nameCodePair = new NameCodePair();
                nameCodePair.codeString = keys[i];
                nameCodePair.name = names[i];
                nameCodeList.add(nameCodePair);
            }
        }

        return nameCodeList;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() == null)
            return;

        // size the dialog to 90% of the screen
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        // Both sides are 90% of the display, truncated to int; a 1080x1920 display gives a
        // 972x1728 pixel window.
        int dialogHeight = (int)(dm.heightPixels * (double)0.9);
        getDialog().getWindow().setLayout((int) (dm.widthPixels * (double)0.9), dialogHeight);
    }

    public void setOnSubmitReasonListener(OnSubmitReasonListener listener) {
        m_onSubmitReasonListener = listener;
    }

    public static RejectMatchDialogFragment buildDialog(FragmentManager fm, String Tag, OnSubmitReasonListener listener) {
        RejectMatchDialogFragment alertDialogFragment = new RejectMatchDialogFragment();
        alertDialogFragment.setCancelable(false);

        // The listener is set before show, so it is in place by the time the user can press
        // submit.
        alertDialogFragment.setOnSubmitReasonListener(listener);
        alertDialogFragment.show(fm, Tag);
        return alertDialogFragment;
    }

    public interface OnSubmitReasonListener {
        /**
         * reason is the selected pair's codeString, not its display name; comment is the untrimmed
         * text of the other-reason field.
         */
        void onSumit(String reason, String comment);
    }
}
