/*
 * Checks the date feedback questionnaire through the extras the summary screen passes: the
 * "#"-separated codes and nicknames of other dates. With empty lists, the questions run through
 * "see this person again", which refuses to go on unanswered, and the list ends at
 * "afterthought2". With two other dates, "followupid" becomes the final question.
 */
package com.belvira.esynchrony.activity.date;

import static com.belvira.esynchrony.AppTestSupport.*;
import static com.belvira.esynchrony.fragment.date.DatesJobsTest.idle;
import static com.belvira.esynchrony.fragment.date.DatesJobsTest.panel;
import static org.junit.Assert.*;

import android.content.Intent;

import com.belvira.esynchrony.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The date feedback questionnaire's rules, as the summary screen opens it. */
@RunWith(RobolectricTestRunner.class)
public class InputDateFeedBackActivityTest {

    /**
     * The codes and names are "#"-separated and parallel; "0#1" with "Cara#Dina" means two other
     * dates. Empty strings mean none.
     */
    static InputDateFeedBackActivity questionnaire(String codes, String names) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InputDateFeedBackActivity.class)
                .putExtra("2ndmatch_code_list", codes).putExtra("2ndmatch_accno_list", "")
                .putExtra("2ndmatch_nname_list", names).putExtra("maccno", "10007");
        return open(intent);
    }

    static String lastQuestion(InputDateFeedBackActivity input) {
        // Names the column of the final entry in m_list, showing which questions the extras added.
        return input.m_list[input.m_list.length - 1].getColumnData().Column_Name;
    }

    @Test
    public void seeingThemAgainMustBeAnsweredAndOtherDatesAreAskedOnlyWhenThereAreAny() throws Exception {
        InputDateFeedBackActivity input = questionnaire("", "");
        // These three are passed over by pressing Continue without answering.
        for (String question : new String[]{"overall", "attracted", "did not like"}) {
            panel(input, question).findViewById(R.id.uiinputpanel_but_continue).performClick();
        }
        panel(input, "see this person again").findViewById(R.id.uiinputpanel_but_continue).performClick();
        idle();
        // The refusal toast only shows after the looper has run, hence idle() just before.
        assertEquals("Please answer all questions.", ShadowToast.getTextOfLatestToast());
        assertEquals("afterthought", input.m_list[input.m_current_input_index].getColumnData().Column_Name);
        // Without other dates the list stops at "afterthought2" and never reaches "followupid".
        assertEquals("afterthought2", lastQuestion(input));

        assertEquals("followupid", lastQuestion(questionnaire("0#1", "Cara#Dina")));
    }
}
