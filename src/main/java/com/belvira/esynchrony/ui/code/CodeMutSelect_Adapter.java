/*
 * Feeds a grid of checkboxes, one per name/code pair, and tracks which are checked in a boolean
 * array indexed by list position. Checkbox listeners write into that array and undo any check that
 * would exceed the maximum. The getters then read the array to count the checks and to join the
 * checked codes or names in list order. The array is sized once in the constructor, so the list
 * must not change length afterwards.
 */
package com.belvira.esynchrony.ui.code;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.belvira.esynchrony.R;
import com.belvira.esynchrony.database.syscode.NameCodePair;

import java.util.List;

public class CodeMutSelect_Adapter extends BaseAdapter {

    private List<NameCodePair> m_Name_code_list = null;
    private boolean[] m_checkstatus_list = null;
    /**
     * Upper limit on checked boxes; zero or below, such as -1, disables the limit in the listener.
     */
    private int maxNumber = -1;
    private Context m_contexts = null;

    public CodeMutSelect_Adapter(Context context, List<NameCodePair> name_code_list,int max){
        this.m_Name_code_list = name_code_list;
        this.m_contexts = context;
        this.maxNumber = max;
        m_checkstatus_list = new boolean[name_code_list.size()];
        for (int i = 0; i < m_checkstatus_list.length; i++) {
            m_checkstatus_list[i] = false;
        }
    }

    /**
     * For each wanted code, checks the first item with that code; unknown codes are ignored, and
     * boxes already checked stay checked.
     */
    public void setDefaultSelectCodes(int[] codes){

        for (int i = 0; i < codes.length; i++) {
            for (int j = 0; j < m_Name_code_list.size(); j++) {
                if ( m_Name_code_list.get(j).code == codes[i]){
                    m_checkstatus_list[j] =true;
                    break;
                }
            }
        }
    }

    public int getSelectCode_Count(){
        int count = 0;
        for (int i = 0; i < m_Name_code_list.size(); i++) {
            if (m_checkstatus_list[i]){
                count++ ;
            }
        }
        return count;
    }

    /**
     * Joins checked codes with "|" in list order; for example, items 3, 5 and 7 with 3 and 7
     * checked give "3|7", and nothing checked gives an empty string.
     */
    public String getSelectCode(){
        String result = "";
        boolean isFrist = true;
        for (int i = 0; i < m_Name_code_list.size(); i++) {
            if (m_checkstatus_list[i]){
                if (!isFrist) {
                    result += "|";
                }
                result += m_Name_code_list.get(i).code ;
                if (  isFrist)  isFrist = false;
            }
        }
        return result;
    }


    @Override
    public int getCount() {
        return m_Name_code_list.size();
    }

    @Override
    public NameCodePair getItem(int position) {
        return m_Name_code_list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position,  View convertView, ViewGroup parent) {

        NameCodePair item = getItem(position);
        boolean status = m_checkstatus_list[position];

        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) m_contexts.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.uicodemulselect_item_checkbox, null);
        }

        CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.checkBox);
        checkBox.setText(item.name);
        // The listener is cleared first because a recycled view still carries the listener of its
        // old row, and setChecked would otherwise write this row's state into that row.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(status);
        // The tag tells the listener which row it belongs to.
        checkBox.setTag(position);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                int buttonPosition= Integer.parseInt(buttonView.getTag().toString());
                m_checkstatus_list[buttonPosition] = isChecked;
                // With max 2 and two boxes checked, checking a third makes the count 3, so the
                // toast shows, the array entry goes back to false and the box is unchecked. That
                // setChecked fires this listener again with false, which leaves the count at 2 and
                // does nothing more.
                if ( maxNumber > 0 &&  getSelectCode_Count() > maxNumber){

                    Toast.makeText(m_contexts,"The max number you can select is " + maxNumber,Toast.LENGTH_SHORT).show();
                    m_checkstatus_list[buttonPosition] = !isChecked;
                    buttonView.setChecked(false);
                }
            }
        });

        return convertView;
    }

    /**
     * Same walk as getSelectCode, but joins names with " , ", e.g. "Red , Blue".
     */
    public String getSelectNames() {

        String result = "";
        boolean isFrist = true;
        for (int i = 0; i < m_Name_code_list.size(); i++) {
            if (m_checkstatus_list[i]){
                if (!isFrist) {
                    result += " , ";
                }
                result += m_Name_code_list.get(i).name ;
                if (  isFrist)  isFrist = false;
            }
        }
        return result;
    }
}
