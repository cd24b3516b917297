/*
 * Shows a read-only view of a date proposal: the match's photo, name and career line, up to three
 * proposed dates, and the venue. onCreate reads the account number and a CoordinationMatcherInfo
 * from the launching intent's extras. It then installs the layout through the inherited loader,
 * looks up the views, and fills them in bandingData. Back just closes the screen without setting a
 * result.
 */
package com.belvira.esynchrony.activity.date.setdate;

import android.os.Bundle;
import android.widget.TextView;

import com.belvira.esynchrony.PreferencesCenter;
import com.belvira.esynchrony.R;
import com.belvira.esynchrony.activity.BaseOpenWindowActivity;
import com.belvira.esynchrony.models.match_date.CoordinationMatcherInfo;
import com.belvira.esynchrony.ui_business.userphoto.UICircularUserPhoto;
import com.prireza.commonlib.widget.UINavigationBar;

public class ReadDateActivity extends BaseOpenWindowActivity {
    public final static String INTENT_DATA_MACCNO = "macc_no";
    String m_macc_no;
    UICircularUserPhoto m_photo;
    TextView nameTv;
    TextView m_career;
    TextView dateOption1Tv;
    TextView dateOption2Tv;
    TextView dateOption3Tv;
    TextView m_venue_name;
    CoordinationMatcherInfo coordinationMatcherInfo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle b = getIntent().getExtras();
        m_macc_no= b.getString(INTENT_DATA_MACCNO);
        coordinationMatcherInfo = CoordinationMatcherInfo.convertByBundle(b);
        m_navigationbar.setTitle(R.string.date_proposal_caps);
        m_navigationbar.setBackGround( R.drawable.profile_subcatalog_bar);
        m_navigationbar.setBackButton(new UINavigationBar.OnNavigateBackClickListener() {
            @Override
            public void onNavigateBack() {
                keyBack();
            }
        });
        // The loader shows its data panel and inflates activity_date_read before the findViewById
        // calls below, which look up views in that layout.
        m_load.closeLoading();
        m_load.showDataPanel();
        m_load.initDataView(R.layout.activity_date_read);
        m_photo=(UICircularUserPhoto)findViewById(R.id.matchprofile_photo);
        nameTv = (TextView) this.findViewById(R.id.name);
        m_career = (TextView) this.findViewById(R.id.matchprofile_career);
        dateOption1Tv = (TextView) this.findViewById(R.id.date_option1);
        dateOption2Tv = (TextView) this.findViewById(R.id.date_option2);
        dateOption3Tv = (TextView) this.findViewById(R.id.date_option3);
        m_venue_name = (TextView) this.findViewById(R.id.readdate_venue_name);
        bandingData();
    }

    private void bandingData() {
        // The venue text may hold literal backslash-n sequences; each one becomes " -" so the
        // venue reads as a single line.
        m_venue_name.setText( coordinationMatcherInfo.dateScheduleInfo.venue.replace("\\n", " -"));
        m_photo.setUserphotoinfo(coordinationMatcherInfo.filename, PreferencesCenter.getInstance().getMatchGender());
        nameTv.setText(coordinationMatcherInfo.nname);
        // Builds the line as career, then ", ", age, "|" and nationality; for example career X,
        // age 30 and nationality Y give "X, 30|Y".
        m_career.setText(coordinationMatcherInfo.career + ", " + coordinationMatcherInfo.age + "|"+coordinationMatcherInfo.nationality);

        CoordinationMatcherInfo.DateScheduleInfo dateScheduleInfo=coordinationMatcherInfo.dateScheduleInfo;

        // Each date is cut to its first 10 characters only when it is longer than 10; a null value
        // or one of 10 or fewer characters shows blank. For example, a 16-character value shows
        // its first 10, while a value of exactly 10 characters shows nothing.
        if (dateScheduleInfo.dateDT1!=null&&dateScheduleInfo.dateDT1.length()>10)
        {
            dateOption1Tv.setText(coordinationMatcherInfo.dateScheduleInfo.dateDT1.substring(0, 10));
        }
        else
        {
            dateOption1Tv.setText("");
        }
        if (dateScheduleInfo.dateDT2!=null&&dateScheduleInfo.dateDT2.length()>10)
        {
            dateOption2Tv.setText(coordinationMatcherInfo.dateScheduleInfo.dateDT2.substring(0, 10));
        }
        else
        {
            dateOption2Tv.setText("");
        }
        if (dateScheduleInfo.dateDT3!=null&&dateScheduleInfo.dateDT3.length()>10)
        {
            dateOption3Tv.setText(coordinationMatcherInfo.dateScheduleInfo.dateDT3.substring(0, 10));
        }
        else
        {
            dateOption3Tv.setText("");
        }
    }

    @Override
    protected void keyBack() {
        finish();
    }
}
