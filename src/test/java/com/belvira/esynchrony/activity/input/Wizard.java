/*
 * Answers wizard panels through their views as a member would. It finds the panel whose title
 * matches the current column's question, then walks that panel's views depth first, setting each
 * visible control. Continue is pressed unless a rating was tapped, since a tapped rating advances
 * the wizard by itself.
 */
package com.belvira.esynchrony.activity.input;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.belvira.esynchrony.R;
import com.belvira.esynchrony.ui_business.input.UIInputCellRatingItem;
import com.belvira.esynchrony.ui_business.input.UIInputCellSortItem;

/** Answers the panels of a wizard (the about-you wizard, the quiz) through their views, as a member would. */
public final class Wizard {

    private Wizard() {
    }

    /** The panel on show, the one whose title is the current column's question. */
    public static View panel(QuizzInputsBaseActivity wizard) {
        // Finds the panel by title, since the pager's child order need not match the current
        // index.
        String question = wizard.m_list[wizard.m_current_input_index].getColumnData().Question;
        ViewGroup pager = wizard.m_inputbase_viewPager;
        for (int i = 0; i < pager.getChildCount(); i++) {
            TextView title = (TextView) pager.getChildAt(i).findViewById(R.id.uiinputpanel_txt_title);
            if (question.equals(title.getText().toString())) {
                return pager.getChildAt(i);
            }
        }
        // Fails the test when no attached page shows the question, for instance if the pager has
        // not laid it out yet.
        throw new AssertionError("no panel shows " + question);
    }

    /**
     * Picks the first choice of each control on show (of a list, the one at choice; every item of
     * a ranking; both consents), types text into each field, then presses Continue; a rating goes
     * on by itself when tapped.
     */
    public static void answer(QuizzInputsBaseActivity wizard, String text, int choice) {
        View panel = panel(wizard);
        // fill returns true only after tapping a rating. Pressing Continue as well would skip a
        // panel.
        if (!fill(panel, text, choice)) {
            panel.findViewById(R.id.uiinputpanel_but_continue).performClick();
        }
    }

    private static boolean fill(View view, String text, int choice) {
        // Hidden controls and their whole subtree are skipped, so only what a member could see is
        // answered.
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        // The rating check comes before the generic ViewGroup branch, so its children are never
        // walked. The true it returns stops the whole walk at once.
        if (view instanceof UIInputCellRatingItem) {
            view.findViewById(R.id.uiinputcell_ratingitem_rl_contain).performClick();
            return true;
        } else if (view instanceof UIInputCellSortItem) {
            // A sort item is tapped and the walk continues, so every item of a ranking gets picked
            // in turn.
            view.findViewById(R.id.uiinputcell_sortitem_rl_contain).performClick();
        } else if (view instanceof Spinner) {
            ((Spinner) view).setSelection(choice);
        } else if (view instanceof AdapterView) {
            ((CheckBox) ((ViewGroup) view).getChildAt(0).findViewById(R.id.checkBox)).setChecked(true);
        } else if (view instanceof CheckBox) {
            ((CheckBox) view).setChecked(true);
        } else if (view instanceof EditText) {
            ((EditText) view).setText(text);
        } else if (view.getId() == R.id.uiinputcell_genderselect_female_rl) {
            view.performClick();
        } else if (view instanceof ViewGroup) {
            // Walks the children in order, passing up a true as soon as any of them tapped a
            // rating.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (fill(((ViewGroup) view).getChildAt(i), text, choice)) {
                    return true;
                }
            }
        }
        return false;
    }
}
