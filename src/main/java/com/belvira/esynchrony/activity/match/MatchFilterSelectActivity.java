/*
 * Shows a single-choice list of filter values and returns the picked entry to the screen that
 * opened it. The caller passes an int "filterType" extra, which initData maps to a title and to a
 * list of NameCodePair. Age and height lists come from fixed label arrays; the other lists come
 * from CodeDataLoader in the language stored in preferences. Tapping a row puts the entry's name,
 * codeString and code into the result and finishes the activity. initView must run before
 * initData, because initData sets the navigation bar title and attaches the adapter to the
 * recycler view.
 */
package com.belvira.esynchrony.activity.match;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.belvira.esynchrony.PreferencesCenter;
import com.belvira.esynchrony.R;
import com.belvira.esynchrony.activity.BaseActivity;
import com.belvira.esynchrony.adapters.NormalAdapter;
import com.belvira.esynchrony.adapters.OnClickNormalListener;
import com.belvira.esynchrony.database.syscode.CodeDataLoader;
import com.belvira.esynchrony.database.syscode.NameCodePair;
import com.prireza.commonlib.widget.UINavigationBar;

import java.util.ArrayList;
import java.util.List;

public class MatchFilterSelectActivity extends BaseActivity {
    private UINavigationBar uiNavigationBar;
    RecyclerView filterRecyclerView;
    /**
     * Holds the caller's layout row id from the "filterType" extra; the switch compares it against
     * R.id values, so the caller must pass the id of the row that was tapped.
     */
    int filterType;
    List<NameCodePair> list;
    NormalAdapter normalAdapter;
    /**
     * Each label becomes both the display name and the codeString of its entry, so the value
     * returned for age and height filters is the label text itself.
     */
    private String[] ageArray = new String[]{"21-24", "25-34", "35-44", "45 or above"};
    private String[] heightArray = new String[]{"Less than 140cm", "140-145cm", "146-150cm", "151-155cm",
                                                "156-160cm",      "161-165cm",  "166-170cm", "171-175cm",
                                                "176-180cm",      "181-185cm",  "186-190cm", "191-195cm",
                                                "196-200cm",       "More than 200cm"};
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_matchfilter_select);
        initView();
        initData();
    }

    private void initView() {

        uiNavigationBar = (UINavigationBar) findViewById(R.id.formview_navigationbar);
        uiNavigationBar.setBackGround(R.drawable.profile_subcatalog_bar);
        uiNavigationBar.setBackButton(new UINavigationBar.OnNavigateBackClickListener() {
            @Override
            public void onNavigateBack() {
                keyBack();
            }
        });

        filterRecyclerView = (RecyclerView) findViewById(R.id.filter_select_recyclerview);
        filterRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    private void initData(){
        Bundle bundle = getIntent().getExtras();
        // With no extras nothing below runs, so the list stays empty and the title keeps whatever
        // the layout sets.
        if (bundle == null) {
            return;
        }
        filterType = bundle.getInt("filterType", 0);
        // Title used when filterType matches none of the cases below.
        int title = R.string.suggestmatch_fiter_title;
        switch (filterType){
            case R.id.layout_age:
                title = R.string.filter_age;
                list = convertArraytoList(ageArray);
                break;
            case R.id.layout_career:
                title = R.string.filter_career;
                // Code tables are looked up by table key plus the language stored in
                // PreferencesCenter.
                list = CodeDataLoader.getInstance().getCodeItemList("JobTitle", PreferencesCenter.getInstance().getLanguage());
                break;
            case R.id.layout_education:
                title = R.string.filter_education;
                list = CodeDataLoader.getInstance().getCodeItemList("Education", PreferencesCenter.getInstance().getLanguage());
                break;
            case R.id.layout_ethnicity:
                title = R.string.filter_ethnicity;
                list = CodeDataLoader.getInstance().getCodeItemList("Ethnicity", PreferencesCenter.getInstance().getLanguage());
                break;
            case R.id.layout_height:
                title = R.string.filter_height;
                list = convertArraytoList(heightArray);
                break;
            case R.id.layout_income:
                title = R.string.filter_income;
                list = CodeDataLoader.getInstance().getCodeItemList("Income", PreferencesCenter.getInstance().getLanguage());
                break;
            case R.id.layout_marital_status:
                title = R.string.filter_marital_status;
                list = CodeDataLoader.getInstance().getCodeItemList("MaritalSts", PreferencesCenter.getInstance().getLanguage());
                break;
            case R.id.layout_religion:
                title = R.string.filter_religion;
                list = CodeDataLoader.getInstance().getCodeItemList("Religion",  PreferencesCenter.getInstance().getLanguage());
                break;
        }
        uiNavigationBar.setTitle(title);

        // The listener reads the list field, so a position refers to the same list the adapter was
        // built from.
        normalAdapter = new NormalAdapter(this, list, new OnClickNormalListener() {
            @Override
            public void onClick(int position) {
                Intent intent = new Intent();
                intent.putExtra("name", list.get(position).name);
                intent.putExtra("codeString", list.get(position).codeString);
                // convertArraytoList does not assign code, so for age and height entries this
                // carries whatever NameCodePair holds by default.
                intent.putExtra("code", list.get(position).code);
                // Result code 1 is used rather than RESULT_OK, so the opener has to test for 1.
                setResult(1, intent);
                finish();
            }
        });
        filterRecyclerView.setAdapter(normalAdapter);
    }


    /**
     * Wraps each string in a NameCodePair whose name and codeString are both that string, in array
     * order. For example, ageArray gives four pairs, the first being "21-24"/"21-24". An empty
     * array gives an empty list.
     */
    private List<NameCodePair> convertArraytoList(String[] source){
        List<NameCodePair> result = new ArrayList<>();
        if (source.length > 0) {
            for(String s : source){
                NameCodePair codePair = new NameCodePair();
                codePair.codeString = s;
                codePair.name = s;
                result.add(codePair);
            }
        }
        return result;
    }
    /**
     * Back closes the screen without setting a result, so the opener sees no selection.
     */
    @Override
    protected void keyBack() {
        finish();
    }
}
