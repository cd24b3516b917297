/*
 * A seek bar input whose thumb image changes with progress and which reports progress plus one as
 * its value. The thumb array is indexed directly by progress, so the bar's maximum, set in the
 * layout, must stay within 9. setDefaultValue maps the other way: it moves the bar to the value
 * minus one and sets the matching thumb. isAlreadyInput always answers true, since the bar always
 * has a position.
 */
package com.belvira.esynchrony.ui_business.input;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.widget.SeekBar;

import com.belvira.esynchrony.R;

public class UIInputCellSeekbar extends UIInputCell {

    SeekBar m_seekbar;

    public UIInputCellSeekbar(Context context){
        super(context);
    }

    /**
     * Ten thumbs, one for each progress step from 0 to 9.
     */
    @DrawableRes
    int[] m_seekbar_thumbs = {
            R.drawable.ic_seekbar_thumb1,
            R.drawable.ic_seekbar_thumb2,
            R.drawable.ic_seekbar_thumb3,
            R.drawable.ic_seekbar_thumb4,
            R.drawable.ic_seekbar_thumb5,
            R.drawable.ic_seekbar_thumb6,
            R.drawable.ic_seekbar_thumb7,
            R.drawable.ic_seekbar_thumb8,
            R.drawable.ic_seekbar_thumb9,
            R.drawable.ic_seekbar_thumb10
    };
    @Override
    void build_inputControls() {

        LayoutInflater inflater =(LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.uiinputcell_seekbar, this);
        m_seekbar=(SeekBar)findViewById(R.id.uiinputcell_seekbar);
        m_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // Progress 4 picks the fifth thumb. A progress above 9 would throw
                // ArrayIndexOutOfBoundsException.
                int resId = m_seekbar_thumbs[progress];
                Drawable drawable = ContextCompat.getDrawable(getContext(), resId);
                seekBar.setThumb(drawable);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

    }

    @Override
    public String get_input_values() {
        // Progress starts at zero, so progress 0 reports '1' and progress 9 reports '10'.
        int vlaue=m_seekbar.getProgress()+1;
        return String.valueOf(vlaue);
    }

    @Override
    void setDefaultValue(String defaultValue) {

        if(defaultValue!=null && defaultValue.length()>0){
            // A default of '3' gives progress 2. A non-numeric default throws
            // NumberFormatException, and a value outside 1 to 10 throws on the thumb lookup.
            int index = Integer.valueOf(defaultValue) - 1;
            m_seekbar.setProgress(index);

            // Setting the thumb here covers the case where setProgress leaves the progress
            // unchanged and so fires no change callback.
            int resId = m_seekbar_thumbs[index];
            Drawable drawable = ContextCompat.getDrawable(getContext(), resId);
            m_seekbar.setThumb(drawable);
        }

    }

    @Override
    boolean isAlreadyInput() {
        //默认值肯定有选择
        return true;
    }
}
