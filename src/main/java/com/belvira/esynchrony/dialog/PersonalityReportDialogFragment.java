/*
 * Shows a read-only personality report in a frameless, non-cancelable dialog sized to most of the
 * screen. buildDialog creates the fragment, shows it and then hands it a PersonalityInfo through
 * setData. onCreateView later copies that object's strings into the inflated layout and turns
 * details_2 and each non-empty tic into a row of the tics list. onStart resizes the window once
 * the dialog exists. Both the fragment and its dialog are made non-cancelable, so the close icon
 * is the only way out.
 */
package com.belvira.esynchrony.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvira.esynchrony.R;
import com.belvira.esynchrony.models.profile.PersonalityInfo;

public class PersonalityReportDialogFragment extends DialogFragment {
    TextView m_resulttitle;
    TextView m_title_name;
    LinearLayout m_tics;
    TextView m_details_1;
    TextView m_readiness_title;
    TextView m_readiness_str;
    TextView m_culture_title;
    TextView m_culture_str;
    TextView m_money_title;
    TextView m_money_str;
    TextView m_agreeness_title;
    TextView m_ageness_str;
    ImageView           m_close;
    /**
     * Set only through setData and read without a null check in onCreateView, so it must be
     * assigned before the view is built; its tics array must also be non-null because its length
     * is read directly.
     */
    PersonalityInfo     m_personalityInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_Holo_Light_Dialog_MinWidth);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A transparent window background lets the layout's own shape show without the theme's
        // panel behind it.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // With cancel disabled, back presses and outside touches are ignored, which leaves the
        // close icon as the only way to dismiss.
        getDialog().setCancelable(false);

        View dialogView = inflater.inflate(R.layout.dialogfragment_personalityreportdialog, container, false);
        m_close = (ImageView)dialogView.findViewById(R.id.dialog_img_close);
        m_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Allowing state loss lets the close tap dismiss even after the activity has saved
                // its state, where a plain dismiss would throw.
                PersonalityReportDialogFragment.this.dismissAllowingStateLoss();
            }
        });

        m_resulttitle = (TextView)dialogView.findViewById(R.id.personalityreportdialog_txt_resulttitle);
        m_resulttitle.setText(m_personalityInfo.resulttitle);

        m_title_name = (TextView)dialogView.findViewById(R.id.personalityreportdialog_txt_title_name);
        m_title_name.setText(m_personalityInfo.title_name);

        m_details_1 = (TextView)dialogView.findViewById(R.id.personalityreportdialog_txt_details_1);

        // A null or empty details_1 hides the view with GONE, so it takes no space instead of
        // leaving a blank line.
        if (m_personalityInfo.details_1 != null && m_personalityInfo.details_1.length() > 0)
            m_details_1.setText(m_personalityInfo.details_1);
        else
            m_details_1.setVisibility(View.GONE);

        m_tics = (LinearLayout)dialogView.findViewById(R.id.personalityreportdialog_li_tics);
        // When present, details_2 becomes the first row of the list, ahead of every tic.
        if (m_personalityInfo.details_2 != null && m_personalityInfo.details_2.length() > 0) {
            // Each row is inflated with a null parent, so its root layout params are not resolved
            // against m_tics; the row is then appended with addView.
            LinearLayout linearLayout = (LinearLayout)inflater.inflate(R.layout.uipersonalityreportdialog_txtitem, null);
            TextView itemText = (TextView)linearLayout.findViewById(R.id.uipersonalitydialog_txtitem);
            itemText.setText(m_personalityInfo.details_2);
            m_tics.addView(linearLayout);
        }

        for (int index = 0; index < m_personalityInfo.tics.length; index ++){
            String ticstr = m_personalityInfo.tics[index];
            // Null or empty tics are skipped, so an array of {"a", "", null, "b"} produces two
            // rows.
            if (ticstr != null && ticstr.length() > 0) {
                LinearLayout linearLayout = (LinearLayout)inflater.inflate(R.layout.uipersonalityreportdialog_txtitem, null);
                TextView itemText = (TextView)linearLayout.findViewById(R.id.uipersonalitydialog_txtitem);
                itemText.setText(ticstr);
                m_tics.addView(linearLayout);
            }
        }

        m_readiness_title = (TextView)dialogView.findViewById(R.id.personalityreportdialog_txt_readiness_title);
        m_readiness_title.setText(m_personalityInfo.readiness_title);

        m_readiness_str = (TextView)dialogView.findViewById(R.id.personalityreportdialog_txt_readiness_str);
        m_readiness_str.setText(m_personalityInfo.readiness_str);

        m_culture_title = (TextView)dialogView.findViewById(R.id.personalityreportdialog_txt_culture_title);
        m_culture_title.setText(m_personalityInfo.culture_title);

        m_culture_str = (TextView)dialogView.findViewById(R.id.personalityreportdialog_txt_culture_str);
        m_culture_str.setText(m_personalityInfo.culture_str);

        m_money_title = (TextView)dialogView.findViewById(R.id.personalityreportdialog_txt_money_title);
        m_money_title.setText(m_personalityInfo.money_title);

        m_money_str = (TextView)dialogView.findViewById(R.id.personalityreportdialog_txt_money_str);
        m_money_str.setText(m_personalityInfo.money_str);

        m_agreeness_title = (TextView)dialogView.findViewById(R.id.personalityreportdialog_txt_agreeness_title);
        m_agreeness_title.setText(m_personalityInfo.agreeness_title);

        m_ageness_str = (TextView)dialogView.findViewById(R.id.personalityreportdialog_txt_agreeness_str);
        m_ageness_str.setText(m_personalityInfo.agreeness_str);

        return dialogView;
    }

    public void setData(PersonalityInfo personalityInfo) {
        m_personalityInfo = personalityInfo;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Width is 95% and height 80% of the display, truncated to int; on a 1080x1920 display
            // that gives 1026x1536 pixels.
            dialog.getWindow().setLayout((int) (dm.widthPixels * 0.95), (int) (dm.heightPixels * 0.8));
        }
    }

    public static PersonalityReportDialogFragment buildDialog(FragmentManager fm, PersonalityInfo personalityInfo, String Tag) {
        PersonalityReportDialogFragment alertDialogFragment = new PersonalityReportDialogFragment();
        alertDialogFragment.setCancelable(false);
        // setData runs after show but still before onCreateView, because show commits its fragment
        // transaction asynchronously; setData must keep running before that transaction executes,
        // or m_personalityInfo is null when the view is built.
        alertDialogFragment.show(fm, Tag);
        alertDialogFragment.setData(personalityInfo);
        return alertDialogFragment;
    }
}
