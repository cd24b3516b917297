package com.belvira.esynchrony.ui_business.profile.myprofile;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.belvira.esynchrony.R;
import com.belvira.esynchrony.database.columndata.ColumnDataInput;

public class UIMatchFlexSeekBar extends LinearLayout{
    SeekBar m_seekBar;
    TextView m_title;
    TextView seekTxt1;
    TextView seekTxt2;
    TextView seekTxt3;
    TextView seekTxt4;
    TextView seekTxt5;
    /**
     * Optional callback. progressChanged checks it for null, so initView may be given null.
     */
    OnMatchFlexChangeListener m_onMatchFlexChangeListener;
    ColumnDataInput m_columnItem;
    /**
     * Set in onStartTrackingTouch and read in onStopTrackingTouch, so each release is compared
     * with the position at the start of that same drag.
     */
    int seekBarBeginProgress = 0;
    public UIMatchFlexSeekBar(Context context) {
        this(context,null);
    }

    public UIMatchFlexSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater =(LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.uimyprofilematchflex_seekbar,this);


    }

    /**
     * Index is zero-based. It gives the displayed number (index 0 shows "1.") and selects the
     * label set.
     */
    public void initView(ColumnDataInput columnData,int index,OnMatchFlexChangeListener l_MatchFlexChangeListener) {
        this.m_columnItem = columnData;
        this.m_title = (TextView) findViewById(R.id.matchflex_title);//title
        m_seekBar = (SeekBar) findViewById(R.id.matchflex_seekbar);//seekbar
        seekTxt1 = (TextView) findViewById(R.id.seek_text1);
        seekTxt2 = (TextView) findViewById(R.id.seek_text2);
        seekTxt3 = (TextView) findViewById(R.id.seek_text3);
        seekTxt4 = (TextView) findViewById(R.id.seek_text4);
        seekTxt5 = (TextView) findViewById(R.id.seek_text5);
        this.m_title.setText((index+1)+". "+columnData.columnData.Question);
        // Only zero-based indexes 7, 8 and 9 (shown as questions 8 to 10) get the alternate
        // labels. Every other index keeps the labels from the layout.
        if(index==7||index==8||index==9){
            seekTxt1.setText(R.string.matchpreference_seek_1_open);
            seekTxt2.setText(R.string.matchpreference_seek_2_open);
            seekTxt3.setText(R.string.matchpreference_seek_3_open);
            seekTxt4.setText(R.string.matchpreference_seek_4_open);
            seekTxt5.setText(R.string.matchpreference_seek_5_open);
        }
        // A missing answer is written back into the caller's ColumnDataInput as "1", so the object
        // itself now holds the lowest level.
        if(columnData.inputValue==null)
            columnData.inputValue="1";
        // The 1-based level becomes 0-based progress: "3" sets progress 2. A non-numeric value
        // makes Integer.valueOf throw NumberFormatException here.
        m_seekBar.setProgress(Integer.valueOf(columnData.inputValue)-1);
        m_onMatchFlexChangeListener =l_MatchFlexChangeListener;
        m_seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if(seekBarBeginProgress!=seekBar.getProgress()){//如果滑动開始\結束状态的游标位置没变，就不触发事件
                    // Converts back to the 1-based level: a drag from progress 1 to 3 reports "4"
                    // for this column.
                    progressChanged(seekBar.getProgress()+1);
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                seekBarBeginProgress = seekBar.getProgress();
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }
        });
    }

    /**
     * Receives the 1-based level and sends it as a string together with the column name of the
     * question passed to initView.
     */
    private void progressChanged(int progress){
        if(m_onMatchFlexChangeListener !=null)
            m_onMatchFlexChangeListener.onMatchFlexChange(m_columnItem.columnData.Column_Name,String.valueOf(progress));
    }

    public interface OnMatchFlexChangeListener{
        void onMatchFlexChange(String selectChoiceName,String progress);
    }
}
