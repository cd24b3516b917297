/*
 * Tests asking and answering questions between members. A paid member picks questions from the
 * category pages of the question screen, where a limit caps the picks and the send button shows
 * the count; the asker answers the picks in a dialog, the result goes back to the profile by hand,
 * and its Q&A list is polled through qaRows. The second test answers as the member who was asked
 * and checks what the asker sees, including the category filter; the third shows a free member
 * being sent to the upgrade prompt.
 */
package com.belvira.esynchrony.activity.question;

import static com.belvira.esynchrony.AppTestSupport.*;
import static com.belvira.esynchrony.activity.profile.MatchProfileActivityTest.openProfile;
import static com.belvira.esynchrony.activity.profile.MatchProfileActivityTest.qaRows;
import static com.belvira.esynchrony.fragment.match.MatchScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.belvira.esynchrony.R;
import com.belvira.esynchrony.activity.MainActivity;
import com.belvira.esynchrony.activity.profile.MatchProfileActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class AskQuestionActivityTest {

    @Before
    public void freshState() {
        freshServer();
        freshApp();
    }

    @Test
    public void askUpToTheDaysRemainingQuestionsWithMyOwnAnswersAndAFavourite() throws Exception {
        MainActivity amy = pay("amy@seed.example", "secret1", false);
        final MatchProfileActivity finn = openProfile(amy, cards(amy, 3).getChildAt(0));
        finn.findViewById(R.id.matchprofile_action_askaquestion).performClick();
        AskQuestionActivity ask = openShown(nextStarted(finn));
        // Each page of the question pager holds its own ListView; page 0 and page 1 are read here,
        // page 2 later.
        ListView hobbies = page(ask, 0), personal = page(ask, 1);
        assertEquals("Do you like travelling?\n", texts(hobbies.getChildAt(1)));
        // Row 1 of the first page is favourited here and expected starred in the Q&A list later.
        hobbies.getChildAt(1).findViewById(R.id.image_favourite).performClick();
        // Sending with nothing picked only shows a toast; favouriting a question does not count as
        // a pick.
        ask.findViewById(R.id.text_send).performClick();
        assertEquals(ask.getString(R.string.select_question_first), ShadowToast.getTextOfLatestToast());
        // Picks rows 0 and 1 on each of the first two pages, four picks in all.
        for (ListView page : new ListView[]{hobbies, personal}) {
            for (int i = 0; i < 2; i++) page.performItemClick(page.getChildAt(i), i, i);
        }
        ListView family = page(ask, 2);
        // A fifth pick is refused with a toast naming the limit of 4, and the send button still
        // shows 4 picked.
        family.performItemClick(family.getChildAt(0), 0, 0);
        assertEquals("You can ask up to 4 questions.", ShadowToast.getTextOfLatestToast());
        assertEquals("SEND (4/5)", texts(ask.findViewById(R.id.text_send)).trim());

        ask.findViewById(R.id.text_send).performClick();
        // Sending opens the answer dialog, where the asker gives an own answer to each picked
        // question before the request goes out.
        answerAll(dialogWith(R.id.askquestion_but_submit), R.id.uianswerquestionitem_q1);
        toast(R.string.question_ask_success);
        // Result code 1 is what the profile gets by hand below so it reloads its Q&A list.
        assertEquals(1, shadowOf(ask).getResultCode());
        shadowOf(finn).receiveResult(ask.getIntent(), 1, shadowOf(ask).getResultIntent());
        // The reload is asynchronous; waiting for a question from the second page means the rows
        // have arrived.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return qaRows(finn).contains("Do you have pets?");
            }
        });
        String rows = qaRows(finn);
        // Each row lists the question, the asker's own answer, then the other member's answer or a
        // waiting line.
        assertTrue(rows, rows.contains("What do you like to do on weekends?\nGo out\nWaiting for an answer\nDo you like travelling?\nYes"));
        ListView qa = (ListView) finn.findViewById(R.id.qa_listview);
        // Only the favourited question, row 1, has its star selected.
        assertTrue(qa.getAdapter().getView(1, null, qa).findViewById(R.id.item_qa_star).isSelected());
        assertFalse(qa.getAdapter().getView(0, null, qa).findViewById(R.id.item_qa_star).isSelected());
        // With all allowed questions asked, the ask action is disabled.
        assertFalse(finn.findViewById(R.id.matchprofile_action_askaquestion).isEnabled());
    }

    @Test
    public void theMemberAskedAnswersOnTheAskersProfileAndTheAskerSeesTheAnswers() throws Exception {
        MainActivity amy = openShown(signIn("amy@seed.example", "secret1"));
        segment(amy, 1);
        // The row in the waiting list for the member who asked opens a screen with the answer
        // dialog on top.
        row(amy, R.id.matchrequest_recyclerview_waither, "Carl").findViewById(R.id.uibaselistitem_middle).performClick();
        openShown(nextStarted(amy));
        Dialog answers = dialogWith(R.id.askquestion_but_submit);
        answers.findViewById(R.id.askquestion_but_submit).performClick();
        // Submitting without a choice shows a reminder and leaves the dialog open, so the same
        // dialog is then answered.
        assertEquals(amy.getString(R.string.pls_select_answer), ShadowToast.getTextOfLatestToast());
        answerAll(answers, R.id.uianswerquestionitem_q2);
        toast(R.string.question_answer_success);

        // Signs in as the asker to read the answers from the other side.
        MainActivity carl = openShown(signIn("carl@seed.example", "secret1"));
        segment(carl, 1);
        row(carl, R.id.matchrequest_recyclerview_waitme, "Amy").findViewById(R.id.uibaselistitem_middle).performClick();
        final MatchProfileActivity amysProfile = openShown(nextStarted(carl));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return qaRows(amysProfile).contains("What matters most in a relationship?");
            }
        });
        String rows = qaRows(amysProfile);
        assertTrue(rows, rows.contains("What do you like to do on weekends?\nGo out\nStay home")
                && rows.contains("What matters most in a relationship?\nCommunication\nCommunication"));
        RadioGroup tabs = (RadioGroup) amysProfile.findViewById(R.id.qa_rg);
        // The love tab hides the weekend question; switching back to all must give exactly the
        // same rows as before.
        tabs.check(R.id.qa_rbtn_love);
        assertFalse(qaRows(amysProfile).contains("What do you like to do on weekends?"));
        tabs.check(R.id.qa_rbtn_all);
        assertEquals(rows, qaRows(amysProfile));
    }

    @Test
    public void aFreeMemberMeetsTheUpgradePromptToSendQuestions() throws Exception {
        MainActivity amy = openShown(signIn("amy@seed.example", "secret1"));
        MatchProfileActivity finn = openProfile(amy, cards(amy, 3).getChildAt(0));
        finn.findViewById(R.id.matchprofile_action_askaquestion).performClick();
        AskQuestionActivity ask = openShown(nextStarted(finn));
        ListView hobbies = page(ask, 0);
        hobbies.performItemClick(hobbies.getChildAt(0), 0, 0);
        ask.findViewById(R.id.text_send).performClick();
        assertEquals(ask.getString(R.string.upgrade_pop_title_qa), nextStarted(ask).getStringExtra("pop_title"));
    }

    private static ListView page(AskQuestionActivity ask, int category) {
        // Looks pages up as pager children by position, so category must name a page the pager has
        // already built.
        return (ListView) ((ViewGroup) ask.findViewById(R.id.question_pager)).getChildAt(category).findViewById(R.id.askquestion_listview);
    }

    /** Picks the same option for every question of the answer dialog, then submits. */
    private static void answerAll(Dialog dialog, int option) {
        // The option id is found in every row and its parent RadioGroup checked, so option must be
        // a radio button present in each row.
        ListView questions = (ListView) dialog.findViewById(R.id.askquestion_listview);
        for (int i = 0; i < questions.getAdapter().getCount(); i++) {
            ((RadioGroup) questions.getAdapter().getView(i, null, questions).findViewById(option).getParent()).check(option);
        }
        dialog.findViewById(R.id.askquestion_but_submit).performClick();
    }
}
