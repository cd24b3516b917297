/*
 * Filter settings screen for match results across eight criteria: age, height, education, marital
 * status, career, religion, ethnicity and income. Each criterion keeps a code string, which is
 * returned to the caller, and a display name, which is shown in its row. The current values arrive
 * as intent extras. Tapping a row opens MatchFilterSelectActivity, using the row's view id as both
 * the filter type and the request code, and onActivityResult maps that id back to the criterion.
 * Apply or clear then returns result code 33 to the caller, but only after passing the paid and
 * VIP checks.
 */
package com.belvira.esynchrony.activity.match;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvira.esynchrony.PreferencesCenter;
import com.belvira.esynchrony.R;
import com.belvira.esynchrony.activity.BaseActivity;
import com.belvira.esynchrony.activity.upgrade.PopUpgradeActivity;
import com.prireza.commonlib.widget.UINavigationBar;

/**
 * 过滤器设置
 */

public class MatchFilterActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Code strings, one per criterion, returned on apply; any of them may become null when
     * initData reads an absent extra.
     */
    private String ageRange = "";

    private String heightRange = "";

    private String education = "";

    private String mstatus = "";

    private String career = "";

    private String income = "";

    private String religion = "";

    private String ethnicity = "";

    /**
     * Display names, one per criterion, shown in the rows and also returned on apply under the
     * matching ...Name keys.
     */
    private String ageRangeName = "";

    private String heightRangeName = "";

    private String educationName = "";

    private String mstatusName = "";

    private String careerName = "";

    private String incomeName = "";

    private String religionName = "";

    private String ethnicityName = "";

    private UINavigationBar uiNavigationBar;

    private RelativeLayout ageLayout;

    private RelativeLayout heightLayout;

    private RelativeLayout educationLayout;

    private RelativeLayout maritalStatusLayout;

    private RelativeLayout careerLayout;

    private RelativeLayout religionLayout;

    private RelativeLayout ethnicityLayout;

    private RelativeLayout incomeLayout;

    /**
     * Each row shows either its selected-name text or its arrow; the set...Txt methods switch a
     * row from arrow to text once a name exists.
     */
    private TextView ageTxt;

    private TextView heightTxt;

    private TextView educationTxt;

    private TextView religionTxt;

    private TextView ethnicityTxt;

    private TextView maritalStatusTxt;

    private TextView careerTxt;

    private TextView incomeTxt;

    private ImageView ageArrowImg;

    private ImageView heightArrowImg;

    private ImageView educationArrowImg;

    private ImageView religionArrowImg;

    private ImageView ethnicityArrowImg;

    private ImageView maritalStatusArrowImg;

    private ImageView careerArrowImg;

    private ImageView incomeArrowImg;

    private TextView clearTxt;

    private TextView applyTxt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_matchfilter);
        initView();
        initData();
    }

    /**
     * Binds the navigation bar and every row. All eight rows plus the apply and clear buttons
     * share this activity as their click listener, and onClick tells them apart by view id.
     */
    private void initView() {
        uiNavigationBar = (UINavigationBar) findViewById(R.id.formview_navigationbar);
        uiNavigationBar.setTitle(R.string.suggestmatch_fiter_title);
        uiNavigationBar.setBackGround(R.drawable.profile_subcatalog_bar);
        // The back arrow finishes without setting a result, the same as keyBack, so the caller
        // gets the default canceled result.
        uiNavigationBar
                .setBackButton(new UINavigationBar.OnNavigateBackClickListener() {
                    @Override
                    public void onNavigateBack() {
                        keyBack();
                    }
                });

        ageLayout = (RelativeLayout) findViewById(R.id.layout_age);
        heightLayout = (RelativeLayout) findViewById(R.id.layout_height);
        educationLayout = (RelativeLayout) findViewById(R.id.layout_education);
        maritalStatusLayout = (RelativeLayout) findViewById(R.id.layout_marital_status);
        careerLayout = (RelativeLayout) findViewById(R.id.layout_career);
        religionLayout = (RelativeLayout) findViewById(R.id.layout_religion);
        ethnicityLayout = (RelativeLayout) findViewById(R.id.layout_ethnicity);
        incomeLayout = (RelativeLayout) findViewById(R.id.layout_income);
        applyTxt = (TextView) findViewById(R.id.apply_txt);
        clearTxt = (TextView) findViewById(R.id.clear_txt);
        applyTxt.setOnClickListener(this);
        clearTxt.setOnClickListener(this);
        ageLayout.setOnClickListener(this);
        heightLayout.setOnClickListener(this);
        educationLayout.setOnClickListener(this);
        maritalStatusLayout.setOnClickListener(this);
        careerLayout.setOnClickListener(this);
        religionLayout.setOnClickListener(this);
        ethnicityLayout.setOnClickListener(this);
        incomeLayout.setOnClickListener(this);
        ageTxt = (TextView) findViewById(R.id.selected_age);
        heightTxt = (TextView) findViewById(R.id.selected_height);
        educationTxt = (TextView) findViewById(R.id.selected_education);
        maritalStatusTxt = (TextView) findViewById(R.id.selected_marital_status);
        careerTxt = (TextView) findViewById(R.id.selected_career);
        religionTxt = (TextView) findViewById(R.id.selected_religion);
        ethnicityTxt = (TextView) findViewById(R.id.selected_ethnicity);
        incomeTxt = (TextView) findViewById(R.id.selected_income);

        ageArrowImg = (ImageView) findViewById(R.id.arrow_age);
        heightArrowImg = (ImageView) findViewById(R.id.arrow_height);
        educationArrowImg = (ImageView) findViewById(R.id.arrow_education);
        maritalStatusArrowImg = (ImageView) findViewById(R.id.arrow_marital_status);
        careerArrowImg = (ImageView) findViewById(R.id.arrow_career);
        religionArrowImg = (ImageView) findViewById(R.id.arrow_religion);
        ethnicityArrowImg = (ImageView) findViewById(R.id.arrow_ethnicity);
        incomeArrowImg = (ImageView) findViewById(R.id.arrow_income);

    }

    /**
     * Bundle.getString returns null for a missing key, so any of these fields can end up null here
     * even though each starts as an empty string.
     */
    private void initData() {

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            ageRange = bundle.getString("ageRange");
            heightRange = bundle.getString("heightRange");
            education = bundle.getString("education");
            mstatus = bundle.getString("mstatus");
            career = bundle.getString("career");
            income = bundle.getString("income");
            religion = bundle.getString("religion");
            ethnicity = bundle.getString("ethnicity");

            ageRangeName = bundle.getString("ageRangeName");
            heightRangeName = bundle.getString("heightRangeName");
            educationName = bundle.getString("educationName");
            mstatusName = bundle.getString("mstatusName");
            careerName = bundle.getString("careerName");
            incomeName = bundle.getString("incomeName");
            religionName = bundle.getString("religionName");
            ethnicityName = bundle.getString("ethnicityName");

            // Rows whose name is null or empty keep their arrow, because of the check inside each
            // set...Txt method.
            setAgeTxt(ageRangeName);
            setHeightTxt(heightRangeName);
            setEducationTxt(educationName);
            setMaritalStatusTxt(mstatusName);
            setCareerTxt(careerName);
            setIncomeTxt(incomeName);
            setReligionTxt(religionName);
            setEthnicityTxt(ethnicityName);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.clear_txt:
                applyFilter(false);
                break;
            case R.id.apply_txt:
                applyFilter(true);
                break;
            default:
                // Every other view wired to this listener is one of the eight rows, and its id is
                // passed on as the filter type.
                jumpFilterNextPage(view.getId());
                break;
        }

    }

    /**
     * With hasApply true, all codes and names are sent back. With false, an Intent with no extras
     * is returned under the same result code 33, which is how clearing reaches the caller.
     */
    private void applyFilter(boolean hasApply) {
        // Three tiers: non-paid users see the upgrade pop-up, paid users who are not VIP get a
        // contact prompt, and only VIP users return a result and close the screen.
        if (!PreferencesCenter.getInstance().isPaid()) {
            Bundle bundle = new Bundle();
            bundle.putString("pop_title", getString(R.string.upgrade_pop_title_filter));
            bundle.putString("pop_content", getString(R.string.upgrade_pop_content_filter));
            bundle.putInt("pop_background", R.drawable.free_user_filter);
            popToNewActivity(this, PopUpgradeActivity.class, bundle);
        } else if (!PreferencesCenter.getInstance().isVip()) {
            showPromptVipDialog(getString(R.string.upgrade_message_contact));
        } else {
            Intent getdata = new Intent();
            if (hasApply) {
                getdata.putExtra("ageRange", ageRange);
                // This is the only guarded extra because String.replace would throw on null,
                // whereas putExtra accepts a null value. Every "cm" is stripped, so 170cm becomes
                // 170.
                if (heightRange != null) {
                    getdata.putExtra("heightRange", heightRange.replace("cm", ""));
                }
                getdata.putExtra("education", education);
                getdata.putExtra("mstatus", mstatus);
                getdata.putExtra("career", career);
                getdata.putExtra("income", income);
                getdata.putExtra("religion", religion);
                getdata.putExtra("ethnicity", ethnicity);

                getdata.putExtra("ageRangeName", ageRangeName);
                getdata.putExtra("heightRangeName", heightRangeName);
                getdata.putExtra("educationName", educationName);
                getdata.putExtra("mstatusName", mstatusName);
                getdata.putExtra("careerName", careerName);
                getdata.putExtra("incomeName", incomeName);
                getdata.putExtra("religionName", religionName);
                getdata.putExtra("ethnicityName", ethnicityName);

            }
            this.setResult(33, getdata);
            finish();
        }
    }

    /**
     * The row's view id travels both as filterType for the selection screen and as the request
     * code, which lets onActivityResult route the answer back to the same row.
     */
    private void jumpFilterNextPage(int viewId) {
        Bundle bundle = new Bundle();
        bundle.putInt("filterType", viewId);
        startActivityForResult(this, MatchFilterSelectActivity.class, bundle, viewId);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Without result data, every field and row stays as it was.
        if (data == null) {
            return;
        }
        String name = data.getStringExtra("name");
        // Only an empty name is skipped. A missing name (null) still passes, so the matching code
        // is replaced, but the set...Txt call ignores the null and leaves the row's text
        // unchanged.
        if (!"".equals(name)) {

            // requestCode is the row id that jumpFilterNextPage used, so each case updates that
            // row's code, its name and its displayed text.
            switch (requestCode) {
                case R.id.layout_age:
                    ageRange = data.getStringExtra("codeString");
                    ageRangeName = name;
                    setAgeTxt(name);
                    break;
                case R.id.layout_height:
                    heightRange = data.getStringExtra("codeString");
                    heightRangeName = name;
                    setHeightTxt(name);
                    break;
                case R.id.layout_education:
                    education = data.getStringExtra("codeString");
                    educationName = name;
                    setEducationTxt(name);
                    break;
                case R.id.layout_marital_status:
                    mstatus = data.getStringExtra("codeString");
                    mstatusName = name;
                    setMaritalStatusTxt(name);
                    break;
                case R.id.layout_career:
                    career = data.getStringExtra("codeString");
                    careerName = name;
                    setCareerTxt(name);
                    break;
                case R.id.layout_religion:
                    religion = data.getStringExtra("codeString");
                    religionName = name;
                    setReligionTxt(name);
                    break;
                case R.id.layout_ethnicity:
                    ethnicity = data.getStringExtra("codeString");
                    ethnicityName = name;
                    setEthnicityTxt(name);
                    break;
                case R.id.layout_income:
                    income = data.getStringExtra("codeString");
                    incomeName = name;
                    setIncomeTxt(name);
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Only a non-empty name changes the row. Nothing here switches back to the arrow, so a row
     * keeps its text until a new non-empty name replaces it.
     */
    private void setAgeTxt(String name) {
        if (name != null && !"".equals(name)) {
            ageTxt.setText(name);
            ageTxt.setVisibility(View.VISIBLE);
            ageArrowImg.setVisibility(View.GONE);
        }
    }

    private void setHeightTxt(String name) {
        if (name != null && !"".equals(name)) {
            heightTxt.setText(name);
            heightTxt.setVisibility(View.VISIBLE);
            heightArrowImg.setVisibility(View.GONE);
        }
    }

    private void setEducationTxt(String name) {
        if (name != null && !"".equals(name)) {
            educationTxt.setText(name);
            educationTxt.setVisibility(View.VISIBLE);
            educationArrowImg.setVisibility(View.GONE);
        }
    }

    private void setMaritalStatusTxt(String name) {
        if (name != null && !"".equals(name)) {
            maritalStatusTxt.setText(name);
            maritalStatusTxt.setVisibility(View.VISIBLE);
            maritalStatusArrowImg.setVisibility(View.GONE);
        }
    }

    private void setCareerTxt(String name) {
        if (name != null && !"".equals(name)) {
            careerTxt.setText(name);
            careerTxt.setVisibility(View.VISIBLE);
            careerArrowImg.setVisibility(View.GONE);
        }
    }

    private void setReligionTxt(String name) {
        if (name != null && !"".equals(name)) {
            religionTxt.setText(name);
            religionTxt.setVisibility(View.VISIBLE);
            religionArrowImg.setVisibility(View.GONE);
        }
    }

    private void setEthnicityTxt(String name) {
        if (name != null && !"".equals(name)) {
            ethnicityTxt.setText(name);
            ethnicityTxt.setVisibility(View.VISIBLE);
            ethnicityArrowImg.setVisibility(View.GONE);
        }
    }

    private void setIncomeTxt(String name) {
        if (name != null && !"".equals(name)) {
            incomeTxt.setText(name);
            incomeTxt.setVisibility(View.VISIBLE);
            incomeArrowImg.setVisibility(View.GONE);
        }
    }


    /**
     * Finishes without calling setResult, so the caller sees a canceled result.
     */
    @Override
    protected void keyBack() {
        finish();
    }
}
