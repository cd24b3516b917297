/*
 * A five-option rating input: it inflates five rating items, labels them from the column's
 * '#'-separated value names, and reports the value stored at the chosen position. Each item calls
 * back onSelect with its zero-based index. This cell then clears the previously chosen item,
 * records the new index in current_select and fires the select-and-continue listener if one is
 * set. build_inputControls must run before setDefaultValue or setStarByStep, because both read the
 * arrays it fills. A current_select of -1 means nothing is chosen, so get_input_values returns an
 * empty string.
 */
package com.belvira.esynchrony.ui_business.input;

import android.content.Context;
import android.view.LayoutInflater;

import com.belvira.esynchrony.R;
import com.belvira.esynchrony.utils.StringHelper;

public class UIInputCellRating extends UIInputCell implements UIInputCellRatingItem.OnSelectListener {

    OnSelectListener onSelectAndContinueListener;
    public void setOnSelectAndContinueListener(OnSelectListener listener){
        this.onSelectAndContinueListener = listener;
    }
    public UIInputCellRating(Context context){
        super(context);
    }

    //选择接口
    public interface OnSelectListener{
        public void onSelectAndContinue();
    }

    UIInputCellRatingItem[] m_items = new UIInputCellRatingItem[5];
    int current_select= -1;
    @Override
    void build_inputControls() {
        LayoutInflater inflater =(LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.uiinputcell_rating, this);
        m_items[0]=(UIInputCellRatingItem)findViewById(R.id.uiinputcell_rating_item1);
        m_items[1]=(UIInputCellRatingItem)findViewById(R.id.uiinputcell_rating_item2);
        m_items[2]=(UIInputCellRatingItem)findViewById(R.id.uiinputcell_rating_item3);
        m_items[3]=(UIInputCellRatingItem)findViewById(R.id.uiinputcell_rating_item4);
        m_items[4]=(UIInputCellRatingItem)findViewById(R.id.uiinputcell_rating_item5);
        // Answer_Values and Answer_ValueNames are split on '#' and matched by position.
        // Answer_ValueNames must give at least five parts, or the name lookups below throw
        // ArrayIndexOutOfBoundsException. For example, values 'a#b#c#d#e' make the third item
        // report 'c'.
        m_values=m_columnData.Answer_Values.split("#");
        m_names=m_columnData.Answer_ValueNames.split("#");
        m_items[0].set_Controls(m_names[0],R.drawable.quiz_star_1,this);
        m_items[1].set_Controls(m_names[1],R.drawable.quiz_star_2,this);
        m_items[2].set_Controls(m_names[2],R.drawable.quiz_star_3,this);
        m_items[3].set_Controls(m_names[3],R.drawable.quiz_star_4,this);
        m_items[4].set_Controls(m_names[4],R.drawable.quiz_star_5,this);
    }



    String[] m_values;
    String[] m_names;

    /**
     * Only step 3 changes anything: it reverses the icon order, so the first item shows
     * quiz_star_5 and the last shows quiz_star_1. Any other step keeps the icons set in
     * build_inputControls.
     */
    public void setStarByStep(int step){
        if(step == 3){
            m_items[0].setIcon(R.drawable.quiz_star_5);
            m_items[1].setIcon(R.drawable.quiz_star_4);
            m_items[2].setIcon(R.drawable.quiz_star_3);
            m_items[3].setIcon(R.drawable.quiz_star_2);
            m_items[4].setIcon(R.drawable.quiz_star_1);
        }
    }

    @Override
    public String get_input_values() {
        if(current_select>=0){
            return m_values[current_select];
        }else{
            return "";
        }

    }

    @Override
    void setDefaultValue(String defaultValue) {
        // Finds the first position whose stored value equals defaultValue. An empty or unmatched
        // default leaves current_select as it was. set_Select marks the item directly without
        // going through onSelect, so the continue listener is not fired for a default.
        int index=-1;
        if(StringHelper.isNotEmpty(defaultValue)){
            for(int i=0;i<m_values.length;++i){
                if(defaultValue.equals(m_values[i])){
                    index=i;
                    break;
                }
            }
            if(index>=0){
                current_select=index;
                m_items[current_select].set_Select();
            }
        }
    }

    @Override
    boolean isAlreadyInput() {
        return current_select>=0;
    }

    @Override
    public void onSelect(int index) {
       // A repeat tap on the same index is ignored. Otherwise the old item is reset so that only
       // one item shows as selected. The listener fires after current_select is updated, so it can
       // already read the new value.
       if(current_select!=index){
           if(current_select>=0){
               m_items[current_select].set_NoSelect();
           }
           current_select=index;
           if(this.onSelectAndContinueListener != null){
                this.onSelectAndContinueListener.onSelectAndContinue();
           }
       }
    }
}
