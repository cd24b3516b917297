/*
 * Lists codes as checkboxes in a grid and checks how many are picked against a min and a max.
 * Codes come from CodeDataLoader for a code type in the current language, or from custom lists or
 * '#' strings. Every path ends in init_adapter, which builds a fresh CodeMutSelect_Adapter with
 * the max at that moment, so the overloads store min and max before loading. Defaults, the count
 * check and the getters all read that adapter, so an init method must run first.
 */
package com.belvira.esynchrony.ui.code;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.GridView;

import com.belvira.esynchrony.PreferencesCenter;
import com.belvira.esynchrony.R;
import com.belvira.esynchrony.database.syscode.CodeDataLoader;
import com.belvira.esynchrony.database.syscode.NameCodePair;
import com.belvira.esynchrony.utils.StringHelper;

import java.util.ArrayList;
import java.util.List;

public class UICodeMulSelect extends GridView {

    /**
     * Sentinel for no upper limit; the adapter only enforces a max above zero.
     */
    public static final int MAXSELECT_NOLIMIT = -1 ;

    private int m_minSelectNumber = 1;
    private int m_maxSelectNumber = MAXSELECT_NOLIMIT;

    CodeMutSelect_Adapter adapter;
    public UICodeMulSelect(Context context, AttributeSet attrs) {
        super(context, attrs, R.attr.UICodeMulSelect_DefaultStyle);

        TypedArray a = getContext().obtainStyledAttributes(attrs,
                R.styleable.UICodeSelect, 0, 0);

        // Index 0 is the first attribute of the UICodeSelect styleable; if it's empty, the grid
        // has no adapter until an init method is called.
        String codeType = a.getString(0);

        if ( StringHelper.isNotEmpty(codeType)) {
            init_by_codeType(codeType);
        }
    }

    /**
     * 当系统码来源于数据库时，调用此函数进行初始化.
     * <p>  例如:系统码配置中的codetype 必须和数据库 sys_code.codetype 关联</p>
     * @param sysCodeType 系统码类型
     */
    public void init_by_codeType(String sysCodeType) {
        init_adapter(CodeDataLoader.getInstance().getCodeItemList(sysCodeType, PreferencesCenter.getInstance().getLanguage()));
    }

    public void init_by_codeType(String sysCodeType,int minSelectNumber,int maxSelectNumber) {
        this.m_minSelectNumber = minSelectNumber;
        this.m_maxSelectNumber = maxSelectNumber;
        init_by_codeType(sysCodeType);
    }

    /**
     * Replaces any previous adapter, so earlier checks are lost and defaults must be set
     * afterwards.
     */
    void init_adapter(List<NameCodePair> codeItems) {
        adapter = new CodeMutSelect_Adapter(getContext(), codeItems, m_maxSelectNumber);
        setAdapter(adapter);
    }

    public void init_by_customCodeNames(List<NameCodePair> name_codes) {
        init_adapter(name_codes);
    }

    public void init_by_customCodeNames(List<NameCodePair> name_codes,int minSelectNumber,int maxSelectNumber){
        this.m_minSelectNumber = minSelectNumber;
        this.m_maxSelectNumber = maxSelectNumber;
        init_by_customCodeNames(name_codes);
    }

    /**
     * @param codes 类似   0#1#2#3#4 的字符串
     * @param names 类似   yes#no 的字符串
     */
    public void init_by_customCodeNames(String codes, String names) {
        List<NameCodePair> name_codes = new ArrayList<>();
        String[] codeArr = codes.split("#");
        String[] nameArr  = names.split("#");
        // Each code pairs with the name at the same index: codes "0#1#2" with names "yes#no" give
        // 0/yes, 1/no, and 2 with an empty name. A non-numeric code makes Integer.valueOf throw.
        for (int i = 0; i < codeArr.length; i++) {
            NameCodePair item = new NameCodePair();
            item.code = Integer.valueOf(codeArr[i]);
            item.name = i < nameArr.length ? nameArr[i] : "";
            name_codes.add(item);
        }

        init_adapter(name_codes);
    }

    public void init_by_customCodeNames(String codes, String grouptitile,int minSelectNumber,int maxSelectNumber){
        this.m_minSelectNumber = minSelectNumber;
        this.m_maxSelectNumber = maxSelectNumber;
        init_by_customCodeNames(codes,grouptitile);
    }

    public void setDefaultSelectByCodes(String defaultSelectcodes){

        // Codes are '|'-separated, the same form get_selectcodes returns. Empty or non-numeric
        // pieces become 0, so "3||x" gives 3, 0, 0 and would check an item whose code is 0.
        String[] codeArr = defaultSelectcodes.split("\\|");
        int[] codes = new int[codeArr.length];
        for (int i = 0; i < codes.length; i++) {
            if ("".equals(codeArr[i])) {codes[i] = 0; }
           else {
                try {
                    codes[i] = Integer.parseInt(codeArr[i]);
                } catch (Exception e) {
                    codes[i] = 0;
                }
            }
        }

        adapter.setDefaultSelectCodes(codes);
        // Redraws the visible checkboxes so they show the new states.
        adapter.notifyDataSetChanged();
    }

    /**
     * 验证下有没有选择对应的数量
     */
    public boolean checkConformConstraints(){

        // With min 2 and no max, 1 pick fails and 5 pass; with min 0, an empty selection passes.
        int selectedcount = get_count_selectcodes();
        return (selectedcount >= m_minSelectNumber) && ((m_maxSelectNumber == MAXSELECT_NOLIMIT)  ||
                selectedcount <= m_maxSelectNumber);
    }
    public int get_count_selectcodes(){
        return adapter.getSelectCode_Count();
    }
    public String  get_selectcodes() {
        return adapter.getSelectCode();
    }
    public String  get_selectNames(){
     return adapter.getSelectNames();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An AT_MOST height this large lets the grid measure every row, so it shows at full height
        // inside a scrolling parent. The shift keeps the size within the bits a MeasureSpec holds.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST));
    }

    /**
     * Picks the hint by the limits. With no max, min 0 uses one fixed string, min 1 uses the
     * singular option word and higher mins the plural. Any max gives the choose text with a range
     * such as 2-4.
     */
    public String getTipInfo(){
        String  tip ;

        if (m_maxSelectNumber == MAXSELECT_NOLIMIT) {
            if (m_minSelectNumber == 0) {
                tip =  getContext().getString(R.string.select_more_than_one);
            }  else{
                if (m_minSelectNumber == 1) {
                    tip =  getContext().getString(R.string.choose_least) + " " + m_minSelectNumber + " " + getContext().getString(R.string.option);
                }else{
                    tip =  getContext().getString(R.string.choose_least) + " " + m_minSelectNumber + " " + getContext().getString(R.string.options);
                }
            }
        }
        else{
            tip =  getContext().getString(R.string.choose) + " " + m_minSelectNumber + "-" + m_maxSelectNumber + " " + getContext().getString(R.string.options);
        }

        return tip;
    }
}
