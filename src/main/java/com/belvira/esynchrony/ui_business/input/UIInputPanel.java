/*
 * Shows one question page: an optional icon, the question title, an optional comment, one input
 * cell picked by the question's answer type, and a continue button. set_PanelData fills the
 * header, gets the cell from buildInputUI, adds it to the action container and wires the button to
 * checkAndContinue. checkAndContinue goes on only when the cell reports input; it then writes the
 * cell value back into the PanelData and hands the page index and value to the
 * IFinishInputListener. set_PanelData must run before any continue, since it assigns m_inputCell
 * and m_panelData.
 */
package com.belvira.esynchrony.ui_business.input;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.NetworkImageView;
import com.belvira.esynchrony.R;
import com.belvira.esynchrony.database.columndata.ColumnData;
import com.belvira.esynchrony.service.MYVolleyManager;
import com.belvira.esynchrony.service.UriBuilder;
import com.belvira.esynchrony.utils.StringHelper;

/**
 * 該文件，創建、並加載所有的 cell 進來
 */
public class UIInputPanel extends LinearLayout {

    /**
     * Pager position, -1 until set_PanelData assigns it; passed back unchanged to the finish
     * listener.
     */
    int m_indexInPager = -1;
    TextView m_title;
    TextView commentTv;
    NetworkImageView m_icon;
    LinearLayout m_actioncontainer;
    Button m_continue;

    /**
     * Cell for the current question; null before set_PanelData, and null when buildInputUI matches
     * no answer type.
     */
    UIInputCell m_inputCell;

    ScrollView scrollView;

    public UIInputPanel(Context context) {
        super(context);

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.uiinputpanel, this);

        m_icon = (NetworkImageView) this.findViewById(R.id.uiinputpanel_networkimgview_icon);
        m_title = (TextView) this.findViewById(R.id.uiinputpanel_txt_title);
        commentTv = (TextView) this.findViewById(R.id.uiinputpanel_txt_comment);
        m_actioncontainer = (LinearLayout) this.findViewById(R.id.uiinputpanel_ll_actioncontainer);
        m_continue = (Button) this.findViewById(R.id.uiinputpanel_but_continue);
        scrollView = (ScrollView) this.findViewById(R.id.uiinputpanel_scrollview);
    }

    public interface IFinishInputListener {

        /**
         * 当前面板的 inputing 完成时调用，inputing 内容通过 onFinishInput() 返回
         */
        void onFinishInput(int indexInPager, String values);

    }

    /**
     * Single listener slot; set_IFinishInputListener replaces any earlier one, and with null the
     * value is still stored but nobody is told.
     */
    IFinishInputListener m_finishInputListener = null;

    PanelData m_panelData = null;

    /**
     * Each call adds another cell to m_actioncontainer and never removes earlier ones, so it is
     * meant to be called once per panel.
     */
    public void set_PanelData(PanelData panelData, int indexInPager) {
        m_panelData = panelData;
        m_indexInPager = indexInPager;

        String icon = m_panelData.getColumnData().Icon;
        // With an empty icon name the icon view keeps the layout's visibility; otherwise the image
        // is loaded from the image URL prefix plus the name, using the same placeholder for
        // loading and errors.
        if (StringHelper.isNotEmpty(icon)) {
            m_icon.setVisibility(VISIBLE);
            String iconUrl = UriBuilder.getPrefixImgUrl() + icon;
            MYVolleyManager.getInstance().setNetworkImageView(m_icon, iconUrl, R.drawable.noimages, R.drawable.noimages);
        }

        m_title.setText(m_panelData.getColumnData().Question);

        m_inputCell = buildInputUI(m_panelData);
        m_actioncontainer.addView(m_inputCell);

        // The comment is shown only when it is non-null and not blank after trimming, so a comment
        // of only spaces hides the view.
        if (m_panelData.getColumnData().comment != null
                && !"".equals(m_panelData.getColumnData().comment.trim())) {
            commentTv.setVisibility(VISIBLE);
            commentTv.setText(m_panelData.getColumnData().comment);
        } else {
            commentTv.setVisibility(GONE);
        }

        m_continue.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                checkAndContinue();
            }
        });

        // Only textarea pages make the main container clickable, so tapping outside the text area
        // closes the soft keyboard.
        if(panelData.getColumnData().Answer_Type.equals("textarea")) {
            LinearLayout maincontain = (LinearLayout) findViewById(R.id.uiinputpanel_li_maincontain);
            maincontain.setClickable(true);
            maincontain.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideKeyboard(v);
                }
            });
        }

        // fullScroll(FOCUS_UP) jumps to the top of the content; the scroll view is made focusable
        // first because requestFocus fails on a view that cannot take focus.
        scrollView.setFocusable(true);
        scrollView.fullScroll(FOCUS_UP);
        scrollView.setFocusableInTouchMode(true);
        scrollView.requestFocus();

    }

    public void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * Also run by the rating cell's select callback, and overridden by subclasses, whose versions
     * those callbacks then reach. The value is stored in m_panelData before the listener fires, so
     * the listener can read it there; without input only a toast is shown and nothing is stored.
     */
    void checkAndContinue() {
        if (m_inputCell.isAlreadyInput()) {
            m_panelData.setColumnInputValue(m_inputCell.get_input_values());
            if (m_finishInputListener != null) {
                m_finishInputListener.onFinishInput(m_indexInPager, m_inputCell.get_input_values());
            }

        } else {
            Toast.makeText(getContext(), getContext().getString(R.string.complete_input), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Compares Answer_Type with independent equals checks; since the type strings differ, at most
     * one matches, and an unknown type yields null. Only rating returns early, because it also
     * needs a select callback and a star step; every other cell gets the shared setColumnData call
     * below, with the earlier input value when it is non-empty.
     */
    UIInputCell buildInputUI(PanelData panelData) {

        ColumnData columnData = panelData.getColumnData();
        String columnInputValue = panelData.getColumnInputValue();
        boolean isAllowEmpty = panelData.isAllowEmpty();

        UIInputCell inputCell = null;
        if (columnData.Answer_Type.equals("sigle")) {
            // Among "sigle" questions only the column user_info:career gets its own cell class;
            // all others use the generic single select.
            if ("user_info:career".equals(columnData.Column_Name)) {
                inputCell = new UIInputCellSingleSelectForCareer(getContext());
            } else {
                inputCell = new UIInputCellSingleSelect(getContext());
            }
        }
        if (columnData.Answer_Type.equals("multiselect")) {
            inputCell = new UIInputCellMulSelect(getContext());
        }
        if (columnData.Answer_Type.equals("genderselect")) {
            inputCell = new UIInputCellGenderSelect(getContext());
        }
        if (columnData.Answer_Type.equals("customsigle")) {
            // Unlike the other cells, the custom single select also takes the earlier input value
            // in its constructor.
            inputCell = new UIInputCellCustomSingleSelect(getContext(), columnInputValue);
        }
        if (columnData.Answer_Type.equals("custommultiselect")) {
            inputCell = new UIInputCellCustomMulSelect(getContext(), columnData.getMinNumber(), columnData.getMaxNumber());
        }
        if (columnData.Answer_Type.equals("date")) {
            inputCell = new UIInputCellDate(getContext());
        }
        if (columnData.Answer_Type.equals("edittext")) {
            inputCell = new UIInputCellEditText(getContext());
        }
        if (columnData.Answer_Type.equals("rating")) {
            UIInputCellRating uiInputCellRating = new UIInputCellRating(getContext());
            // Picking a rating runs checkAndContinue at once, so the page can advance without the
            // continue button.
            uiInputCellRating.setOnSelectAndContinueListener(new UIInputCellRating.OnSelectListener() {
                @Override
                public void onSelectAndContinue() {
                    checkAndContinue();
                }
            });
            if (StringHelper.isNotEmpty(columnInputValue)) {
                uiInputCellRating.setColumnData(columnData, columnInputValue);
            } else {
                uiInputCellRating.setColumnData(columnData);
            }

            uiInputCellRating.setStarByStep(panelData.getStep());

            return uiInputCellRating;
        }
        if (columnData.Answer_Type.equals("sort")) {
            inputCell = new UIInputCellSort(getContext());
        }
        if (columnData.Answer_Type.equals("mostleast")) {
            inputCell = new UIInputCellMostLeast(getContext());
        }
        if (columnData.Answer_Type.equals("textarea")) {
            inputCell = new UIInputCellTextArea(getContext());
        }
        if (columnData.Answer_Type.equals("imgupload")) {
            inputCell = new UIInputCellPhotoUpload(getContext());
        }
        if (columnData.Answer_Type.equals("seekbar")) {
            inputCell = new UIInputCellSeekbar(getContext());
        }

        if(columnData.Answer_Type.equals("yesno")) {
            // The yes/no cell is the only one given the panel's allow-empty flag.
            inputCell = new UIInputCellYesNo(getContext(), isAllowEmpty);
        }

        if (inputCell != null) {
            if (StringHelper.isNotEmpty(columnInputValue)) {
                inputCell.setColumnData(columnData, columnInputValue);
            } else {
                inputCell.setColumnData(columnData);
            }
        }

        return inputCell;
    }

    public void set_IFinishInputListener(IFinishInputListener finishInputListener) {
        m_finishInputListener = finishInputListener;
    }

}
