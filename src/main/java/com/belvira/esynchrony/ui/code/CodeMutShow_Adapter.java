/*
 * Feeds a read-only grid of text labels, one per CodeShowItem in the given array. An item whose
 * is_same flag is set is drawn with a special background and white text. Positions index the array
 * directly and double as item ids.
 */
package com.belvira.esynchrony.ui.code;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvira.esynchrony.R;

public class CodeMutShow_Adapter extends BaseAdapter {

    CodeShowItem[] m_codeShowItems;
    private Context m_contexts = null;

    /**
     * The array is kept as given, not copied, so later changes to its entries show when the grid
     * redraws.
     */
    public CodeMutShow_Adapter(Context context,CodeShowItem[] codeShowItems){
        this.m_codeShowItems = codeShowItems;
        this.m_contexts = context;

    }


    @Override
    public int getCount() {
        return m_codeShowItems.length;
    }

    @Override
    public CodeShowItem getItem(int position) {
        return m_codeShowItems[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        CodeShowItem item = getItem(position);

        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) m_contexts.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.uicodemulshow_item, null);
        }

        TextView txt = (TextView) convertView.findViewById(R.id.uicodemutshow_txt);
        txt.setText(item.codeName);
        // Sets the highlight style, or the layout's plain style when not highlighted, since views
        // are reused.
        if ( item.is_same){
            txt.setBackgroundResource(R.drawable.uicodemutshow_item_same_bg);
            txt.setTextColor(Color.WHITE);
        } else {
            txt.setBackgroundResource(0);
            txt.setTextColor(Color.BLACK);
        }

        return convertView;
    }
}
