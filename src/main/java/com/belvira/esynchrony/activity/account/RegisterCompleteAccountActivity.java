/*
 * Walks a new user through the account-completion questions one panel at a time, posting each
 * answer to CompleteAccountService as soon as it is entered. onCreate reads the hear-us-from lists
 * from the intent. init_builer_PanelDatas turns the account column list into panels and picks the
 * starting panel, and init_bandingData binds them to the pager. finishAllInputs posts the current
 * panel's answer; onSuccess saves the returned account data and moves the pager forward, or opens
 * the success screen after the last panel. State id 1 swaps m_list to a shorter list without the
 * two region panels, and any other id restores the full list and reloads the region choices.
 */
package com.belvira.esynchrony.activity.account;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Toast;

import com.belvira.esynchrony.AccountPreferencesCenterHelper;
import com.belvira.esynchrony.PreferencesCenter;
import com.belvira.esynchrony.R;
import com.belvira.esynchrony.activity.input.InputsExtraPagerAdapter;
import com.belvira.esynchrony.activity.input.QuizzInputsBaseActivity;
import com.belvira.esynchrony.activity.quizz.QuizzBaseActivity;
import com.belvira.esynchrony.database.columndata.AccountColumnDataLoader;
import com.belvira.esynchrony.database.columndata.ColumnData;
import com.belvira.esynchrony.database.region.Region_DataLoader;
import com.belvira.esynchrony.service.AuthFailureInfo;
import com.belvira.esynchrony.service.BusinessFailureResult;
import com.belvira.esynchrony.service.HandleAuthFailureService;
import com.belvira.esynchrony.service.user.AccountServiceResult;
import com.belvira.esynchrony.service.user.CompleteAccountService;
import com.belvira.esynchrony.ui_business.input.PanelData;
import com.belvira.esynchrony.ui_business.input.PanelData_Extra;
import com.belvira.esynchrony.utils.StringHelper;
import com.prireza.commonlib.http.service.HttpFailureInfo;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Listens to its own CompleteAccountService requests, so the success and error callbacks below
 * refer to the panel at m_current_input_index when the request was sent.
 */
public class RegisterCompleteAccountActivity extends QuizzInputsBaseActivity implements
        CompleteAccountService.OnCompleteAccountListener, HandleAuthFailureService.IAuthFailureListener{

    /**
     * Full panel list built by init_builer_PanelDatas; m_list points here unless state id 1 has
     * hidden the region panels.
     */
    public PanelData[] m_states_all = null;
    /**
     * Same panels minus the two region panels: indices 2 and 3 when hear-us-from is not shown,
     * otherwise 3 and 4. It holds the same panel objects as m_states_all, so an answer entered in
     * one list is present in the other.
     */
    public PanelData[] m_states_hidden = null;
    /**
     * State id whose region options were last loaded; a different id clears both region answers so
     * an answer from the old state's list cannot stay selected.
     */
    public String last_selectstate = "";
    /**
     * True while m_list is m_states_hidden; guards each swap so the list is only replaced and
     * rebound when it actually changes.
     */
    public boolean is_hidden_states = false;

    /**
     * Answer codes and names for the hear-us-from panel, stored with commas turned into '#'.
     */
    String m_huf_values;
    String m_huf_codes;
    String m_huf_not_shown_values;
    /**
     * Hear-us-from codes whose own panel is skipped; searched with Arrays.binarySearch, which only
     * finds a match reliably when the codes arrive sorted.
     */
    String[] m_huf_not_shown_codes;

    /**
     * Intent extra keys for the comma-separated hear-us-from lists read in onCreate.
     */
    public static final String HUF_VALUES = "huf_values";
    public static final String HUF_CODES = "huf_codes";
    public static final String HUF_NOT_SHOWN_VALUES = "huf_not_shown_values";
    public static final String HUF_NOT_SHOWN_CODES = "huf_not_shown_codes";

    /**
     * Tag sent with each CompleteAccountService request.
     */
    static final String tag_Class = RegisterCompleteAccountActivity.class.getName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // All four fields get values, with empty defaults, before super.onCreate runs;
        // init_builer_PanelDatas reads m_huf_codes, m_huf_values and m_huf_not_shown_codes.
        Bundle extras = getIntent().getExtras();

        if(extras.getString(HUF_VALUES) == null){
            m_huf_values="";
        }else {
            // Commas become '#', so a list such as "a,b" is stored as "a#b".
            m_huf_values = extras.getString(HUF_VALUES).replace(",","#");
        }

        if(extras.getString(HUF_CODES) == null){
            m_huf_codes="";
        }else {
            m_huf_codes = extras.getString(HUF_CODES).replace(",","#");
        }

        if(extras.getString(HUF_NOT_SHOWN_VALUES) == null){
            m_huf_not_shown_values="";
        }else {
            m_huf_not_shown_values = extras.getString(HUF_NOT_SHOWN_VALUES).replace(",","#");
        }

        if(extras.getString(HUF_NOT_SHOWN_CODES) == null){
            // An empty array makes every binarySearch below return a negative index, so the
            // hear-us-from panel is kept.
            m_huf_not_shown_codes = new String[0];
        }else {
            // Split into an array rather than joined with '#' because this list is only searched,
            // never shown.
            m_huf_not_shown_codes = extras.getString(HUF_NOT_SHOWN_CODES).split(",");
        }

        super.onCreate(savedInstanceState);

        // The on-screen back button is hidden, and the device back key goes to keyBack.
        m_navigationbar.setBackButtonHidden();

        // With a stored Facebook id, the title is replaced by a button that opens
        // MergeAccountActivity with that id. init_builer_PanelDatas and perOnFinishInput repeat
        // the same block.
        final String fbId = PreferencesCenter.getInstance().getFacebookId();
        if (StringHelper.isNotEmpty(fbId)) {
            m_navigationbar.setTitle("");
            m_navigationbar.setRightTextAction(R.string.welcome_existing,
                    ContextCompat.getColor(RegisterCompleteAccountActivity.this, R.color.common_txtcolor_black),
                    11,
                    ContextCompat.getDrawable(RegisterCompleteAccountActivity.this, R.drawable.uibuttonbg_lightblue_selector),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Bundle bundle = new Bundle();
                            bundle.putString("facebook_id", fbId);
                            navegateToNewActivity(RegisterCompleteAccountActivity.this, MergeAccountActivity.class, bundle, 1);
                        }
                    });
        } else {
            m_navigationbar.setTitle(getString(R.string.register_title_about_you));
            m_navigationbar.setRightHidden();
        }
    }

    @Override
    public void init_builer_PanelDatas() {
        // Both branches below map panels to columns by position, so they depend on the order and
        // count of this list.
        ColumnData[] columnDatas = AccountColumnDataLoader.getList(PreferencesCenter.getInstance().getLanguage());

        String _hearUsFrom = PreferencesCenter.getInstance().getHearUsFrom();
        int r = Arrays.binarySearch(m_huf_not_shown_codes, _hearUsFrom);
        // When the stored hear-us-from answer is a not-shown code, column 2 gets no panel. Panels
        // 0-1 take columns 0-1, panel 5 takes columns 6 and 7, and the panels in between take
        // column i+1. With eight columns that gives six panels, from columns 0, 1, 3, 4, 5 and
        // 6+7.
        if(!_hearUsFrom.equals("") && r>=0){
            m_list = new PanelData[columnDatas.length-2];
            // Two slots fewer than m_list, because panels 2 and 3, which get the region choices
            // later, are left out.
            m_states_hidden = new PanelData[columnDatas.length-4];

            for(int i=0;i<columnDatas.length-2;i++){
                PanelData panelData;
                if(i<2){
                    panelData = new PanelData();
                    panelData.setColumnData(columnDatas[i]);
                }else if(i==5){ //date_places
                    panelData = new PanelData_Extra();
                    panelData.setColumnData(columnDatas[i+1]);
                    ((PanelData_Extra)panelData).setExtraColumnData(columnDatas[i+2]);
                }else{
                    panelData = new PanelData();
                    panelData.setColumnData(columnDatas[i+1]);
                }

                // Answers already known from the Facebook profile are pre-filled; empty ones leave
                // the panel blank.
                if("gender".equals(panelData.getColumnData().Column_Name) && StringHelper.isNotEmpty(PreferencesCenter.getInstance().getFbGender())){
                    panelData.setColumnInputValue(PreferencesCenter.getInstance().getFbGender());
                }
                if("dob".equals(panelData.getColumnData().Column_Name) && StringHelper.isNotEmpty(PreferencesCenter.getInstance().getFbDob())){
                    panelData.setColumnInputValue(PreferencesCenter.getInstance().getFbDob());
                }
                if("nname".equals(panelData.getColumnData().Column_Name) && StringHelper.isNotEmpty(PreferencesCenter.getInstance().getFbFname())){
                    panelData.setColumnInputValue(PreferencesCenter.getInstance().getFbFname());
                }
                // cty_id is pre-filled with the default even when that default is empty, unlike
                // the Facebook fields above.
                if("cty_id".equals(panelData.getColumnData().Column_Name)){
                    panelData.setColumnInputValue(PreferencesCenter.getInstance().getDefaultCtyId());
                }
                // date_places is forced to a minimum of 1, overriding the limits held by the
                // loaded column.
                if("date_places".equals(panelData.getColumnData().Column_Name)){
                    panelData.getColumnData().setMinNumber(1);
                    panelData.getColumnData().setMaxNumber(-1);
                }

                m_list[i] = panelData;

                // Copies panels 0-1 and 4 onward into the hidden list, skipping the region panels
                // 2 and 3; for example, panel 4 goes to slot 2.
                if(i<2) {
                    m_states_hidden[i] = m_list[i];
                }
                if(i>3) {
                    m_states_hidden[i-2] = m_list[i];
                }
            }

            m_states_all = m_list;
        }else{
            // Otherwise panel i uses column i, panel 6 also takes column 7 as its extra input, and
            // hear_us_from stays at panel 2. With eight columns that gives seven panels.
            m_list = new PanelData[columnDatas.length-1];
            // This hidden list leaves out panels 3 and 4, the region panels in this layout.
            m_states_hidden = new PanelData[columnDatas.length-3];

            for(int i=0;i<columnDatas.length-1;i++){
                PanelData panelData;
                if(i<6){
                    panelData = new PanelData();
                    panelData.setColumnData(columnDatas[i]);
                }else if(i==6){ //date_places
                    panelData = new PanelData_Extra();
                    panelData.setColumnData(columnDatas[i]);
                    ((PanelData_Extra)panelData).setExtraColumnData(columnDatas[i+1]);
                }else{
                    panelData = new PanelData();
                    panelData.setColumnData(columnDatas[i]);
                }

                // The hear-us-from options come from the intent extras and replace the loaded
                // column's codes and names.
                if(i==2){ // hear_us_from
                    panelData.getColumnData().Answer_Values = m_huf_codes;
                    panelData.getColumnData().Answer_ValueNames = m_huf_values;
                }

                if("gender".equals(panelData.getColumnData().Column_Name) && StringHelper.isNotEmpty(PreferencesCenter.getInstance().getFbGender())){
                    panelData.setColumnInputValue(PreferencesCenter.getInstance().getFbGender());
                }
                if("dob".equals(panelData.getColumnData().Column_Name) && StringHelper.isNotEmpty(PreferencesCenter.getInstance().getFbDob())){
                    panelData.setColumnInputValue(PreferencesCenter.getInstance().getFbDob());
                }
                if("nname".equals(panelData.getColumnData().Column_Name) && StringHelper.isNotEmpty(PreferencesCenter.getInstance().getFbFname())){
                    panelData.setColumnInputValue(PreferencesCenter.getInstance().getFbFname());
                }
                if("cty_id".equals(panelData.getColumnData().Column_Name)){
                    panelData.setColumnInputValue(PreferencesCenter.getInstance().getDefaultCtyId());
                }
                if("date_places".equals(panelData.getColumnData().Column_Name)){
                    panelData.getColumnData().setMinNumber(1);
                    panelData.getColumnData().setMaxNumber(-1);
                }


                m_list[i] = panelData;

                // Copies panels 0-2 and 5 onward; for example, panel 5 goes to slot 3 and panel 6
                // to slot 4.
                if(i<3) {
                    m_states_hidden[i] = m_list[i];
                }
                if(i>4) {
                    m_states_hidden[i-2] = m_list[i];
                }
            }

            m_states_all = m_list;
        }

        // A NEXT_STEP extra names the column to resume at. The last panel whose Column_Name
        // matches becomes the start index, and with no match the index keeps its earlier value.
        String next_step = "";
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            next_step = extras.getString(QuizzBaseActivity.NEXT_STEP);
        }

        for(int i=0;i<m_list.length;i++){
            if(m_list[i].getColumnData().Column_Name.equals(next_step)){
                m_current_input_index = i;
            }
        }

        // When resuming past the first panel, the region choices are rebuilt for the stored state.
        // If no state or state 1 is stored, the method switches to the short list instead.
        if(m_current_input_index>0){
            //init state name
            Integer stateId = PreferencesCenter.getInstance().getStateID();
            if(stateId!=null && stateId!=1) {
                String stateName = Region_DataLoader.getlistByState(stateId);
                // The region string is split on commas: part 0 becomes the answer codes and part 1
                // the answer names of both region panels.
                String[] statename = stateName.split(",");
                // The region panels sit at 2 and 3 when hear-us-from is not shown, and at 3 and 4
                // otherwise.
                if(!_hearUsFrom.equals("") && Arrays.binarySearch(m_huf_not_shown_codes,_hearUsFrom)>=0){
                    ColumnData stateColumnData = m_list[2].getColumnData();
                    stateColumnData.Answer_Values = statename[0];
                    stateColumnData.Answer_ValueNames = statename[1];

                    ColumnData columnDatas_other = m_list[3].getColumnData();
                    columnDatas_other.Answer_Values = statename[0];
                    columnDatas_other.Answer_ValueNames = statename[1];
                }else{
                    ColumnData stateColumnData = m_list[3].getColumnData();
                    stateColumnData.Answer_Values = statename[0];
                    stateColumnData.Answer_ValueNames = statename[1];

                    ColumnData columnDatas_other = m_list[4].getColumnData();
                    columnDatas_other.Answer_Values = statename[0];
                    columnDatas_other.Answer_ValueNames = statename[1];
                }
            }else if(!is_hidden_states){
                is_hidden_states = true;
                // The search runs again because dropping two panels shifts later indices. For
                // example, the column at panel 5 of the full list (hear-us-from shown) is at slot
                // 3 of the short list.
                m_list = m_states_hidden;
                for(int i=0;i<m_list.length;i++){
                    if(m_list[i].getColumnData().Column_Name.equals(next_step)){
                        m_current_input_index = i;
                    }
                }
                init_bandingProcessBar();
            }

            m_navigationbar.setTitle(getString(R.string.register_title_about_you));
            m_navigationbar.setRightHidden();
        }else{
            final String fbId = PreferencesCenter.getInstance().getFacebookId();
            if (StringHelper.isNotEmpty(fbId)) {
                m_navigationbar.setTitle("");
                m_navigationbar.setRightTextAction(R.string.welcome_existing,
                        ContextCompat.getColor(RegisterCompleteAccountActivity.this, R.color.common_txtcolor_black),
                        11,
                        ContextCompat.getDrawable(RegisterCompleteAccountActivity.this, R.drawable.uibuttonbg_lightblue_selector),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Bundle bundle = new Bundle();
                                bundle.putString("facebook_id", fbId);
                                navegateToNewActivity(RegisterCompleteAccountActivity.this, MergeAccountActivity.class, bundle, 1);
                            }
                        });
            } else {
                buildAndShowProgressDialog();

                Map<String, String> params = new HashMap<String, String>();

                if(!_hearUsFrom.equals("") && Arrays.binarySearch(m_huf_not_shown_codes,_hearUsFrom)>=0){
                    if(m_current_input_index==1) {
                        params.put("hear_us_from", _hearUsFrom);
                    }
                }

                params.put("cty_id", "");
                new CompleteAccountService(params, this, this).build_PostRequest(tag_Class);

                m_navigationbar.setTitle(getString(R.string.register_title_about_you));
                m_navigationbar.setRightHidden();
            }
        }
    }

    @Override
    public void init_bandingData() {
        // The adapter is built on whatever list m_list holds now; later swaps pass the new list
        // through update_datasource.
        adapter = new InputsExtraPagerAdapter(m_list,this);
        m_inputbase_viewPager.setAdapter(adapter);
    }

    @Override
    public void perOnFinishInput(int position, String value) {
        // Panel 0's answer is a numeric state id that is stored and decides between the full and
        // short lists; Integer.parseInt throws NumberFormatException on non-numeric text.
        if(position==0){
            int stateId = Integer.parseInt(value);
            PreferencesCenter.getInstance().setStateID(String.valueOf(stateId));
            // State 1 hides the two region panels by swapping in m_states_hidden, and the flag
            // prevents a repeat swap.
            if(stateId==1){
                if(!is_hidden_states){
                    is_hidden_states = true;
                    m_list = m_states_hidden;
                    init_bandingProcessBar();
                    ((InputsExtraPagerAdapter) adapter).update_datasource(m_list);
                    adapter.notifyDataSetChanged();
                }
            }else{
                // Any other state restores the full list first, because the region indices used
                // below assume that list.
                if(is_hidden_states){
                    is_hidden_states = false;
                    m_list = m_states_all;
                    init_bandingProcessBar();
                    ((InputsExtraPagerAdapter) adapter).update_datasource(m_list);
                }

                String stateName = Region_DataLoader.getlistByState(stateId);
                String[] statename = stateName.split(",");

                String _hearUsFrom = PreferencesCenter.getInstance().getHearUsFrom();

                if(!_hearUsFrom.equals("") && Arrays.binarySearch(m_huf_not_shown_codes,_hearUsFrom)>=0){
                    ColumnData columnDatas = m_list[2].getColumnData();
                    columnDatas.Answer_Values = statename[0];
                    columnDatas.Answer_ValueNames = statename[1];

                    ColumnData columnDatas_other = m_list[3].getColumnData();
                    columnDatas_other.Answer_Values = statename[0];
                    columnDatas_other.Answer_ValueNames = statename[1];

                    // Answers are cleared only when the state differs from the last one loaded, so
                    // picking the same state again keeps the region answers.
                    if(!last_selectstate.equals(value)){
                        last_selectstate = value;
                        m_list[2].setColumnInputValue("");
                        m_list[3].setColumnInputValue("");
                    }
                }else{
                    ColumnData columnDatas = m_list[3].getColumnData();
                    columnDatas.Answer_Values = statename[0];
                    columnDatas.Answer_ValueNames = statename[1];

                    ColumnData columnDatas_other = m_list[4].getColumnData();
                    columnDatas_other.Answer_Values = statename[0];
                    columnDatas_other.Answer_ValueNames = statename[1];

                    if(!last_selectstate.equals(value)){
                        last_selectstate = value;
                        m_list[3].setColumnInputValue("");
                        m_list[4].setColumnInputValue("");
                    }
                }

                // This call also refreshes the pager after the list swap above, which updates the
                // data source without notifying.
                adapter.notifyDataSetChanged();
            }

            m_navigationbar.setTitle(getString(R.string.register_title_about_you));
            m_navigationbar.setRightHidden();
        }else{
            // Later panels only refresh the navigation bar.
            final String fbId = PreferencesCenter.getInstance().getFacebookId();
            if (StringHelper.isNotEmpty(fbId)) {
                m_navigationbar.setTitle("");
                m_navigationbar.setRightTextAction(R.string.welcome_existing,
                        ContextCompat.getColor(RegisterCompleteAccountActivity.this, R.color.common_txtcolor_black),
                        11,
                        ContextCompat.getDrawable(RegisterCompleteAccountActivity.this, R.drawable.uibuttonbg_lightblue_selector),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Bundle bundle = new Bundle();
                                bundle.putString("facebook_id", fbId);
                                navegateToNewActivity(RegisterCompleteAccountActivity.this, MergeAccountActivity.class, bundle, 1);
                            }
                        });
            } else {
                m_navigationbar.setTitle(getString(R.string.register_title_about_you));
                m_navigationbar.setRightHidden();
            }
        }
    }

    @Override
    public void finishAllInputs() {
        buildAndShowProgressDialog();
        String _hearUsFrom = PreferencesCenter.getInstance().getHearUsFrom();

        Map<String, String> params = new HashMap<String, String>();

        // When the hear-us-from panel is hidden, the stored answer is added to the request sent
        // from panel 1.
        if(!_hearUsFrom.equals("") && Arrays.binarySearch(m_huf_not_shown_codes,_hearUsFrom)>=0){
            if(m_current_input_index==1) {
                params.put("hear_us_from", _hearUsFrom);
            }
        }
        // Only the current panel's column is posted, keyed by its Column_Name.
        params.put(m_list[m_current_input_index].getColumnData().Column_Name, m_list[m_current_input_index].getColumnInputValue());
        // The last panel is the PanelData_Extra in both layouts, so its extra column and value are
        // added as a second entry.
        if(m_current_input_index==m_list.length-1){
            PanelData_Extra panelData = (PanelData_Extra) m_list[m_current_input_index];
            params.put(panelData.getExtraColumnData().Column_Name, panelData.getExtraColumnInputValue());
        }

        // onSuccess reads m_current_input_index, which is still unchanged, to tell which panel
        // this reply belongs to.
        new CompleteAccountService(params, this, this).build_PostRequest(tag_Class);
    }

    @Override
    protected void keyBack() {
        // The device back key opens the exit dialog instead of stepping back through the panels.
        showExitAppDialog();
    }

    @Override
    public void onSuccess(AccountServiceResult result) {
        // After the last panel the returned account is saved and the success screen opens.
        // Otherwise the account is saved and the pager moves to the next panel.
        if(m_current_input_index==m_list.length-1) {
            AccountPreferencesCenterHelper.saveLoginAccountinfo(result);
            navegateToNewActivity(this, RegisterSuccessActivityQuizz.class);
        }else{
            AccountPreferencesCenterHelper.saveLoginAccountinfo(result);

            // An index of 0 or less means this is the reply for the first panel. The stored
            // default cty id then acts as the chosen state, with the same list swap and region
            // loading as perOnFinishInput.
            if(m_current_input_index<=0){
                String ctyId = PreferencesCenter.getInstance().getDefaultCtyId();
                // Integer.parseInt throws NumberFormatException if the default cty id is empty or
                // not numeric.
                int stateId = Integer.parseInt(ctyId);
                PreferencesCenter.getInstance().setStateID(String.valueOf(stateId));
                if(stateId==1){
                    if(!is_hidden_states){
                        is_hidden_states = true;
                        m_list = m_states_hidden;
                        init_bandingProcessBar();
                        ((InputsExtraPagerAdapter) adapter).update_datasource(m_list);
                        adapter.notifyDataSetChanged();
                    }
                }else{
                    if(is_hidden_states){
                        is_hidden_states = false;
                        m_list = m_states_all;
                        init_bandingProcessBar();
                        ((InputsExtraPagerAdapter) adapter).update_datasource(m_list);
                    }

                    String stateName = Region_DataLoader.getlistByState(stateId);
                    String[] statename = stateName.split(",");

                    String _hearUsFrom = PreferencesCenter.getInstance().getHearUsFrom();

                    if(!_hearUsFrom.equals("") && Arrays.binarySearch(m_huf_not_shown_codes,_hearUsFrom)>=0){
                        ColumnData columnDatas = m_list[2].getColumnData();
                        columnDatas.Answer_Values = statename[0];
                        columnDatas.Answer_ValueNames = statename[1];

                        ColumnData columnDatas_other = m_list[3].getColumnData();
                        columnDatas_other.Answer_Values = statename[0];
                        columnDatas_other.Answer_ValueNames = statename[1];

                        if(!last_selectstate.equals(ctyId)){
                            last_selectstate = ctyId;
                            m_list[2].setColumnInputValue("");
                            m_list[3].setColumnInputValue("");
                        }
                    }else{
                        ColumnData columnDatas = m_list[3].getColumnData();
                        columnDatas.Answer_Values = statename[0];
                        columnDatas.Answer_ValueNames = statename[1];

                        ColumnData columnDatas_other = m_list[4].getColumnData();
                        columnDatas_other.Answer_Values = statename[0];
                        columnDatas_other.Answer_ValueNames = statename[1];

                        if(!last_selectstate.equals(ctyId)){
                            last_selectstate = ctyId;
                            m_list[3].setColumnInputValue("");
                            m_list[4].setColumnInputValue("");
                        }
                    }

                    adapter.notifyDataSetChanged();
                }
            }

            // The index moves forward only after a successful reply, so a business error leaves
            // the user on the same panel.
            m_current_input_index++;
            m_inputbase_viewPager.setCurrentItem(m_current_input_index);
            // Progress grows by 10 per panel reached; for example, moving from panel 0 to panel 1
            // sets it to 20.
            m_inputsbase_progressBar.setProgress((m_current_input_index+1)*10);
        }
    }

    @Override
    public void onBusinessError(BusinessFailureResult error) {
        Toast.makeText(this,error.getMessage(),Toast.LENGTH_SHORT).show();
        // After the message, code 305 logs the user out and opens LoginActivity.
        if(error.getCode()==305){
            AccountPreferencesCenterHelper.setLogout();
            navegateToNewActivity(this, LoginActivity.class, null);
        }
    }

    @Override
    public void onPerHandler(String tag) {
        // Closes the dialog that buildAndShowProgressDialog opened before the request.
        closeProgressDialog();
    }

    @Override
    public void onAuthFailure(AuthFailureInfo error, String tag) {
    }

    @Override
    public void onHttpFailure(HttpFailureInfo error, String tag) {
    }
}
