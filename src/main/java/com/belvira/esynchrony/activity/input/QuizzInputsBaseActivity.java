/*
 * Abstract host for an input flow in which finishing a panel ends the step rather than advancing
 * the pager. Setup runs in a fixed order: intent data, the subclass-built m_list, the adapter,
 * then the progress bar. A subclass may preset m_current_input_index so the screen opens on a
 * later page. The current page's column name is reported as a screen name at start and on every
 * page selection. onFinishInput calls perOnFinishInput and then finishAllInputs, and
 * builderMapData packs only the current panel's value.
 */
package com.belvira.esynchrony.activity.input;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.ProgressBar;

import com.belvira.esynchrony.AppApplication;
import com.belvira.esynchrony.R;
import com.belvira.esynchrony.activity.BaseNavigaterActivity;
import com.belvira.esynchrony.ui.NoScrollViewPager;
import com.belvira.esynchrony.ui_business.input.PanelData;
import com.belvira.esynchrony.ui_business.input.UIInputPanel;
import com.belvira.esynchrony.utils.StringHelper;

import java.util.HashMap;
import java.util.Map;

public abstract class QuizzInputsBaseActivity extends BaseNavigaterActivity implements UIInputPanel.IFinishInputListener {
    //***** FIELD SECTION    *****
    public NoScrollViewPager m_inputbase_viewPager;
    public BaseInputsPagerAdapter adapter;
    public PanelData[] m_list=null;
    public ProgressBar m_inputsbase_progressBar;
    /**
     * Stays -1 unless a subclass sets it before init_bandingProcessBar runs, for example while
     * reading intent data; a non-negative value becomes the starting page.
     */
    public int m_current_input_index=-1;
    public static final int REQUEST_CAMERA = 0;
    public static final int REQUEST_EXTERNAL_STORAGE = 1;

    //*****  OVERRIDE SECTION *****
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //****** STEP 1 ********
        setContentView(R.layout.activity_inputs_base);
        super.initNavigateUI();

        //****** STEP 2 ********
        m_inputsbase_progressBar=(ProgressBar)findViewById(R.id.inputsbase_progressBar);
        m_inputbase_viewPager=(NoScrollViewPager)findViewById(R.id.inputbase_viewPager);
        m_inputbase_viewPager.setOffscreenPageLimit(0);

        //******** STEP 3 构造数据，依赖数据填充界面     *******
        //******** STEP 3.1 重载基类的方法，获取上一个Activity带来的Extra数据     *******
        getIntentData();
        //******** STEP 3.2 重载基类的方法，结新获取上一个Activity的ExtraData     *******
        init_builer_PanelDatas();
        //******** STEP 3.3 初始化界面显示数据 ********
        init_bandingData();
        //******** STEP 3.5 设置进度条显示等。     *******
        init_bandingProcessBar();

        //******** STEP 3.6 界面统计     *******
        String screenName=m_list[m_current_input_index].getColumnData().Column_Name;
        AppApplication.getInstance().trackScreenName(screenName);
        m_inputbase_viewPager.addOnPageChangeListener(
                new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int i, float v, int i1) {

                    }

                    @Override
                    public void onPageSelected(int i) {
                        // i is the newly selected page index and is looked up directly in m_list.
                        String screenName=m_list[i].getColumnData().Column_Name;
                        AppApplication.getInstance().trackScreenName(screenName);
                    }

                    @Override
                    public void onPageScrollStateChanged(int i) {

                    }
                }
        );

    }

    //*****  METHOD SECTION *****
    //********** STEP 3 构造数据，依赖数据填充界面     *********
    //********** STEP 3.1 重载基类的方法，获取上一个Activity带来的Extra数据     *********
    protected void getIntentData(){}
    //********** STEP 3.2 结合获取上一个Activity的ExtraData，给当前Activity填充显示数据   *********
    // 具体类要重载这个方法
    public abstract void init_builer_PanelDatas();
    //********** STEP 3.3 填充ViewPage的界面元素 **********
    public void init_bandingData(){
        adapter=new BaseInputsPagerAdapter(m_list, this);
        m_inputbase_viewPager.setAdapter(adapter);
    }
    //********** STEP 3.4 进度条显示 **********
    public void init_bandingProcessBar(){
        //从第0个开始用户输入, 但如果有界面被初始化过了，就继续跳到下一个界面输入
        if(m_current_input_index< 0)
            m_current_input_index =0;
        //每个输入界面占进度条10个单位
        m_inputsbase_progressBar.setMax(m_list.length* 10);
        // Example: with 5 panels and the index preset to 2, the max is 50, the progress is 30, and
        // the pager opens on the third page.
        m_inputsbase_progressBar.setProgress((m_current_input_index +1)*10);
        //显示当前输入界面
        m_inputbase_viewPager.setCurrentItem(m_current_input_index);
    }

    //********** STEP 4 打包当前界面的输入数据 **********
    public Map<String, String> builderMapData()
    {
        Map<String, String> map=new HashMap<>();
        // Only the current panel is packed; the key is added only when StringHelper.isNotEmpty
        // accepts the value, otherwise the map comes back empty.
        String key = m_list[m_current_input_index].getColumnData().Column_Name;
        String value = m_list[m_current_input_index].getColumnInputValue();
        if(StringHelper.isNotEmpty(value))
            map.put(key, value);

        return map;
    }

    //******** STEP 5 给子类用户每次保存输入时的附加工作      *******
    public void perOnFinishInput(int index, String value){}

    //******** STEP 6 保存输入
    @Override
    public void onFinishInput(int index, String value) {
        // Unlike the paged input base, neither the index nor the pager moves here; what happens
        // next is left to finishAllInputs.
        perOnFinishInput(index, value);
        //******** STEP 6.2 保存并进入下一步
        finishAllInputs();
    }

    //******** 设置界面一导航的向后事件 ********
    public void previouItem(){
        m_current_input_index--;
        // The back button is hidden once the index drops below 1, so the first page never offers
        // it.
        if(m_current_input_index<1){
            m_navigationbar.setBackButtonHidden();
        }
        m_inputbase_viewPager.setCurrentItem(m_current_input_index);
        m_inputsbase_progressBar.setProgress((m_current_input_index+1)* 10);
    }

    //******** STEP 7  跳到下一步 ********
    public void finishAllInputs() {}
}
