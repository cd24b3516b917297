/*
 * Drop-down of code names with a parallel int array of their codes, so a selected position maps
 * straight to a code. Each init path fills both arrays, with a placeholder at index 0 whose code
 * is -1, then builds the adapter from the names. The sources are CodeDataLoader for a code type,
 * '#' strings, or arrays. getSelectCode, isSelect and setSelectByCode read the code array, so an
 * init must have filled it first.
 */
package com.belvira.esynchrony.ui.code;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.belvira.esynchrony.PreferencesCenter;
import com.belvira.esynchrony.R;
import com.belvira.esynchrony.database.syscode.CodeDataLoader;
import com.belvira.esynchrony.database.syscode.NameCodePair;
import com.belvira.esynchrony.utils.StringHelper;

import java.util.List;

public  class UICodeSpinner extends Spinner {

    /**
     * Parallel arrays: m_codeList[i] is the code shown as m_nameList[i]; both stay null until an
     * init method fills them.
     */
    int[] m_codeList = null;
    String[] m_nameList = null;

    public UICodeSpinner(Context context) {
        super(context);
    }

    public UICodeSpinner(Context context, AttributeSet attrs) {
        super(context,attrs);
        TypedArray a = getContext().obtainStyledAttributes(attrs,
                R.styleable.UICodeSelect, 0, 0);

        String codeType = a.getString(0);

        if ( StringHelper.isNotEmpty(codeType)) {
            init_by_codeType(codeType);
        }
    }

    /**
     * 当系统码来源于数据库时，调用此函数进行初始化.
     * <p>  例如:系统码配置中的codetype 必须和数据库 sys_code.codetype 关联</p>
     * @param codetype 系统码类型
     */
    public void init_by_codeType(String codetype) {
        List<NameCodePair> codeItems = CodeDataLoader.getInstance().getCodeItemList(codetype, PreferencesCenter.getInstance().getLanguage());

        // An empty code list gets no placeholder, and both arrays are left empty before the
        // adapter is built.
        if (codeItems.size() > 0) {

            NameCodePair item = new NameCodePair();
            item.code = -1;
            item.name = getContext().getString(R.string.pls_select);
            // The placeholder goes first so that position 0 means nothing picked; for example,
            // loaded codes 5 and 7 become -1, 5, 7.
            codeItems.add(0,item);

            m_codeList = new int[codeItems.size()];
            m_nameList = new String[codeItems.size()];
            for (int i = 0; i < codeItems.size(); i++) {
                NameCodePair nameCodePair = codeItems.get(i);
                m_codeList[i] = nameCodePair.code;
                m_nameList[i] =  nameCodePair.name;
            }
        } else {
            m_codeList = new int[0];
            m_nameList = new String[0];
        }

        builderAdapter();
    }

    /**
     * 初始化自定义码
     * @param codes  必须为：  0#1#2#3#4 格式的字符串
     * @param codenames 必须为： 0#1#2#3#4 格式的字符串
     */
    public void init_by_customCodeNames(String codes,String codenames){
        // When either string is empty, the arrays and the adapter stay as they were.
        if (StringHelper.isNotEmpty(codes) && StringHelper.isNotEmpty(codenames)) {

            String[] code_arr = codes.split("#");
            String[] name_arr = codenames.split("#");

            // codenames needs at least as many entries as codes, because each code reads the name
            // at its own index.
            m_nameList = new String[name_arr.length + 1];

            m_codeList = new int[code_arr.length + 1];
            m_codeList[0] = -1;
            m_nameList[0] = getContext().getString(R.string.pls_select);

            for (int i = 0; i < code_arr.length; i++) {

                try {
                    // Shifted by one past the placeholder; a non-numeric code becomes 0, so
                    // "1#x#3" gives -1, 1, 0, 3.
                    m_codeList[i+1] = Integer.parseInt(code_arr[i]);
                } catch (Exception e) {
                    m_codeList[i+1] = 0;
                }
                m_nameList[i+1] = name_arr[i];
            }

            builderAdapter();
        }
    }

    public void init_by_customCodeNames(String[] code_arr,String[] name_arr){
        // Same layout as the string version, but takes arrays that are already split and skips
        // null or empty ones.
        if (code_arr != null && code_arr.length > 0 && name_arr != null && name_arr.length > 0) {

            m_nameList = new String[name_arr.length + 1];

            m_codeList = new int[code_arr.length + 1];
            m_codeList[0] = -1;
            m_nameList[0] = getContext().getString(R.string.pls_select);

            for (int i = 0; i < code_arr.length; i++) {

                try {
                    m_codeList[i+1] = Integer.parseInt(code_arr[i]);
                } catch (Exception e) {
                    m_codeList[i+1] = 0;
                }
                m_nameList[i+1] = name_arr[i];
            }

            builderAdapter();
        }
    }


    void builderAdapter(){
        // Spinner positions match indexes in both arrays because the adapter shows m_nameList as
        // is.
        ArrayAdapter  spinnerAdapter = new ArrayAdapter<>(getContext() ,R.layout.uicodespinner_item ,m_nameList);
        spinnerAdapter.setDropDownViewResource(R.layout.uicodespinner_dropdown_item);
        setAdapter(spinnerAdapter);
    }


    /**
     * 是否做过选择
     * @return true :已经选择
     */
    public boolean isSelect(){
        // The placeholder's -1 reads as not chosen, and so would any other negative code.
        return getSelectCode() >= 0;
    }


    public int getSelectCode(){
        int position = getSelectedItemPosition();
        int code = -1;
        // With nothing selected, the position is negative and -1 is returned.
        if (position >=0 ) {
            code = m_codeList[position];
        }
        return code;
    }

    public void setSelectByCode(int code){

        int  position = -1;
        // Takes the first match; an unknown code leaves the current selection as it is.
        for (int i = 0; i < m_codeList.length; i++) {
            if (m_codeList[i] == code){
                position = i;
                break;
            }
        }

        if (position >= 0) {
            setSelection(position);
        }
    }

}
