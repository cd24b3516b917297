/*
 * A four-item ranking input: the user taps items in order, and each tap stamps the next rank image
 * on the tapped item. current_index counts the ranks given so far. current_selects holds the
 * 1-based item numbers in rank order, so current_selects[0] is the item ranked first. Only the
 * most recently ranked item can be un-ranked, which keeps the filled part of the array a
 * contiguous prefix. Once all four items are ranked, the answer is their numbers joined by commas;
 * before that it is an empty string.
 */
package com.belvira.esynchrony.ui_business.input;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.view.LayoutInflater;

import com.belvira.esynchrony.R;
import com.belvira.esynchrony.utils.StringHelper;

public class UIInputCellSort extends UIInputCell implements UIInputCellSortItem.OnSelectListener {

    public UIInputCellSort(Context context){
        super(context);
    }

    UIInputCellSortItem[] m_items = new UIInputCellSortItem[4];
    //当前的选择值
    int[] current_selects=new int[4];

    //已输入个数
    int current_index = 0;
    @Override
    void build_inputControls() {
        LayoutInflater inflater =(LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.uiinputcell_sort, this);
        m_items[0]=(UIInputCellSortItem)findViewById(R.id.uiinputcell_sort_item1);
        m_items[1]=(UIInputCellSortItem)findViewById(R.id.uiinputcell_sort_item2);
        m_items[2]=(UIInputCellSortItem)findViewById(R.id.uiinputcell_sort_item3);
        m_items[3]=(UIInputCellSortItem)findViewById(R.id.uiinputcell_sort_item4);

        // Answer_ValueNames split on '#' must give at least four parts, or the name lookups below
        // throw.
        m_values=m_columnData.Answer_Values.split("#");
        m_names=m_columnData.Answer_ValueNames.split("#");
        m_items[0].set_Controls(m_names[0],this);
        m_items[1].set_Controls(m_names[1],this);
        m_items[2].set_Controls(m_names[2],this);
        m_items[3].set_Controls(m_names[3],this);

    }


    String[] m_values;
    String[] m_names;

    @Override
    public String get_input_values() {

        //选择四个后，这个字符串为4个ID，逗号分隔
        if(current_index==4){
            // For example, tapping items 3, 1, 4 and 2 in that order gives '3,1,4,2'.
            return current_selects[0]+","+
                current_selects[1]+","+
                    current_selects[2]+","+
                    current_selects[3];
        }
        return "";
    }


    @Override
    void setDefaultValue(String defaultValue) {
        // A default such as '2,4,1,3' is replayed as ranks 1 to 4 on items 2, 4, 1 and 3. Any
        // default without exactly four parts is ignored. current_index is reset first because
        // setItemDefaultValue writes at that position. A non-numeric part, or an item number
        // outside 1 to 4, throws.
        String[] splitCode = null;
        if(StringHelper.isNotEmpty(defaultValue)){
            // 打分的order用","隔开， e.g: 1,2,3,4
            splitCode = defaultValue.split(",");
            if(splitCode.length == 4){
                current_index = 0;
                for (int i =0; i < splitCode.length; i++){
                    setItemDefaultValue(Integer.valueOf(splitCode[i]) - 1, current_index + 1);
                    current_index ++;
                }
            }
        }

    }

    /**
     * index is the zero-based item and tag is the rank. The entry is written at current_index,
     * which the caller advances after each call.
     */
    public void setItemDefaultValue(int index, int tag) {
        m_items[index].setSelect(get_sort_img(tag));
        current_selects[current_index]=index+1;
    }

    @Override
    boolean isAlreadyInput() {
        return current_index>=4;
    }

    @Override
    public void onSelect(int index) {

        // The rank image uses current_index+1 before the counter moves, so the first tap shows
        // rank 1.
        m_items[index].setSelect(get_sort_img(current_index+1));

        ++current_index;
        current_selects[current_index-1]=index+1;
    }

    @Override
    public void onReSelect(int index) {
        // Only the item holding the latest rank can be undone; tapping any other ranked item
        // returns without change. With ranks given to items 3, 1 and 4, only item 4 can be
        // cleared.
        if(current_selects[current_index-1]!=index+1){
            return;
        }

        --current_index;
        current_selects[current_index]=0;
        m_items[index].setNoSelect();

    }


    @DrawableRes
    int get_sort_img(int index){
        // Ranks outside 1 to 4 fall through the switch and return 0.
        int img=0;
        switch (index){
            case 1:
                img= R.drawable.uiinputcell_sort1;
                break;
            case 2:
                img= R.drawable.uiinputcell_sort2;
                break;
            case 3:
                img= R.drawable.uiinputcell_sort3;
                break;
            case 4:
                img= R.drawable.uiinputcell_sort4;
                break;
        }
        return img;
    }
}
