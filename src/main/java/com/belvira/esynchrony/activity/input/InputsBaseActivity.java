/*
 * Abstract host for a step-by-step input flow with one UIInputPanel page per PanelData, plus a
 * progress bar and back navigation. onCreate runs getIntentData, then the subclass's
 * init_builer_PanelDatas, which must leave m_list non-null, then builds the adapter and the
 * progress bar from that array. Each panel's finish callback lands in onFinishInput, which calls
 * perOnFinishInput and then either advances one page or, on the last page, calls finishAllInputs.
 * previouItem steps back one page, and builderMapData gathers every panel's value keyed by its
 * column name.
 */
package com.belvira.esynchrony.activity.input;

import android.os.Bundle;
import android.widget.ProgressBar;

import com.belvira.esynchrony.R;
import com.belvira.esynchrony.activity.BaseNavigaterActivity;
import com.belvira.esynchrony.ui.NoScrollViewPager;
import com.belvira.esynchrony.ui_business.input.PanelData;
import com.belvira.esynchrony.ui_business.input.UIInputPanel;
import com.prireza.commonlib.widget.UINavigationBar;

import java.util.HashMap;
import java.util.Map;

/**
 * 输入界面基类.
 */
public abstract class InputsBaseActivity extends BaseNavigaterActivity implements UIInputPanel.IFinishInputListener{
    public NoScrollViewPager m_inputbase_viewPager;
    public BaseInputsPagerAdapter adapter;
    public PanelData[] m_list=null;
    ProgressBar m_inputsbase_progressBar;
    /**
     * Index of the page being filled. It is -1 until init_bandingProcessBar sets it to 0, and
     * onFinishInput and previouItem keep it in step with the pager and the progress bar.
     */
    public int m_current_input_index=-1;

    public static final int REQUEST_CAMERA = 0;
    public static final int REQUEST_EXTERNAL_STORAGE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inputs_base);
        super.initNavigateUI();

        m_inputsbase_progressBar=(ProgressBar)findViewById(R.id.inputsbase_progressBar);
        m_inputbase_viewPager=(NoScrollViewPager)findViewById(R.id.inputbase_viewPager);
        m_inputbase_viewPager.setOffscreenPageLimit(0);

        // Order matters: the panel data may depend on intent extras, and both the adapter and the
        // progress bar read m_list.length.
        getIntentData();
        init_builer_PanelDatas();
        init_bandingData();
        init_bandingProcessBar();
    }

    /** 获取上一个Activity来的Intent参数*/
    protected void getIntentData(){}

    /** 填写PanelData数组，给界面显示用*/
    public abstract void init_builer_PanelDatas();

    /** 重载这个方法获取输入值后的处理 */
    public void perOnFinishInput(int index, String value){}

    /** 填充ViewPage的界面元素 */
    public void init_bandingData(){
        adapter=new BaseInputsPagerAdapter(m_list, this);
        m_inputbase_viewPager.setAdapter(adapter);
    }

    /** 进度条显示 */
    public void init_bandingProcessBar(){
        //从第0个开始用户输入
        m_current_input_index=0;
        //每个输入界面占进度条10个单位
        m_inputsbase_progressBar.setMax(m_list.length*10);
        // Each page counts 10 units, so with 4 panels the max is 40 and the first page shows 10.
        m_inputsbase_progressBar.setProgress((m_current_input_index+1)*10);
    }

    /** 打包所有输入数据 */
    public Map<String, String> builderMapData()
    {
        Map<String, String> map=new HashMap<>();
        String key="";
        String value="";
        for(int i=0;i<m_list.length;i++)
        {
            // If two panels share a column name, only the later panel's value is kept, because
            // HashMap.put overwrites the earlier entry.
            key=m_list[i].getColumnData().Column_Name;
            value = m_list[i].getColumnInputValue();
            map.put(key, value);
        }
        return map;
    }

    @Override
    public void onFinishInput(int index, String value) {
        perOnFinishInput(index, value);
        // On the last page the index stays put and the flow hands over to finishAllInputs instead
        // of advancing.
        if (m_current_input_index == (m_list.length - 1)) {
            finishAllInputs();
            return;
        }
        m_current_input_index++;
        m_inputbase_viewPager.setCurrentItem(m_current_input_index);
        // Always true after the increment above, so every advance installs a new back listener
        // that calls previouItem.
        if (m_current_input_index>0)
        {
            UINavigationBar.OnNavigateBackClickListener _OnNavigateBackClickListener = new UINavigationBar.OnNavigateBackClickListener(){
                @Override
                public void onNavigateBack() {
                    InputsBaseActivity.this.previouItem();
                }
            };
            m_navigationbar.setBackButton(_OnNavigateBackClickListener);
        }
        m_inputsbase_progressBar.setProgress((m_current_input_index+1)*10);
    }

    /** 序号减一*/
    public void previouItem(){
        m_current_input_index--;
        // Back at the first page there is nothing earlier to return to, so the back button is
        // hidden.
        if(m_current_input_index<1){
            m_navigationbar.setBackButtonHidden();
        }
        m_inputbase_viewPager.setCurrentItem(m_current_input_index);
        m_inputsbase_progressBar.setProgress((m_current_input_index+1)*10);
    }

    /** 所有的输入信息都弄好了，调用下一步 */
    public void finishAllInputs()
    {
    }
}
