/*
 * Walks a newly completed account through the onboarding quiz to the main screen. completeAccount
 * returns the first intent; the loop opens each screen, records its class and, for progress
 * screens, their first line of text, then finish answers the screen until it starts the next
 * activity, stopping once the next intent targets MainActivity. Afterwards the server's store must
 * hold the final step and every saved field.
 */
package com.belvira.esynchrony.activity.quizz;

import static com.belvira.esynchrony.AppTestSupport.freshApp;
import static com.belvira.esynchrony.AppTestSupport.open;
import static com.belvira.esynchrony.AppTestSupport.server;
import static com.belvira.esynchrony.AppTestSupport.texts;
import static com.belvira.esynchrony.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.belvira.esynchrony.R;
import com.belvira.esynchrony.activity.MainActivity;
import com.belvira.esynchrony.activity.account.RegisterCompleteAccountTest;
import com.belvira.esynchrony.activity.input.QuizzInputsBaseActivity;
import com.belvira.esynchrony.activity.input.Wizard;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import standin.server.Store;

@RunWith(RobolectricTestRunner.class)
public class QuizTest {

    @Before
    public void freshInstall() {
        // Only the app is reset; the account is created by completeAccount.
        freshApp();
    }

    @Test
    public void newAccountGoesThroughEveryStepAndMilestoneToMain() throws Exception {
        Intent next = RegisterCompleteAccountTest.completeAccount("quiz.taker@example.com", "91234567");
        List<String> screens = new ArrayList<>();
        // The main screen itself is never opened; reaching its intent ends the walk.
        while (!next.getComponent().getClassName().equals(MainActivity.class.getName())) {
            Activity screen = open(next);
            screens.add(screen.getClass().getSimpleName());
            if (screen instanceof Quizz_ProgressResult_ActivityQuizz) {
                // Progress screens show their percentage on the first text line, recorded right
                // after the class name.
                screens.add(texts(screen.getWindow().getDecorView()).split("\n")[0]);
            }
            next = finish(screen);
        }
        assertEquals(Arrays.asList("RegisterSuccessActivityQuizz", "Quizz_UserBackground_Activity",
                "Quizz_ProgressResult_ActivityQuizz", "20% done", "Quizz_MatchCriteria_Activity",
                "Quizz_ProgressResult_ActivityQuizz", "40% done", "Quizz_SelfEvaluation_Activity",
                "Quizz_ProgressResult_ActivityQuizz", "60% done", "Quizz_CharacterAnalysis_Activity",
                "Quizz_ProgressResult_ActivityQuizz", "80% done", "Quizz_SenseOfWorth_Activity",
                "Quizz_InputNRIC_Activity", "Quizz_InputStorys_Activity", "Quizz_UploadHeadPortrait_Activity"), screens);

        Store.Account account = server().store().account("quiz.taker@example.com");
        // After the whole walk the stored step is 10.
        assertEquals(10, account.step());
        for (String column : new String[]{"user_info:career", "user_info:mstatus", "match_flex:ethnicity",
                "user_info:weight", "user_info:hobby", "character:describe", "worth:partner", "user_info:nric", "story:friends_say"}) {
            assertTrue(column, !account.field(column).isEmpty());
        }
        assertEquals("1,2,3,4", account.field("character:weekend"));
        assertEquals("1,0,0,2", account.field("worth:values"));
        assertEquals("S1234567D", account.field("user_info:nric"));
    }

    /** Answers each panel of the screen (or presses its Continue) until it opens the next screen. */
    static Intent finish(final Activity screen) {
        // A one-element array lets the anonymous Callable pass the started intent back out.
        final Intent[] started = new Intent[1];
        while (started[0] == null) {
            final QuizzInputsBaseActivity wizard = screen instanceof QuizzInputsBaseActivity ? (QuizzInputsBaseActivity) screen : null;
            // The panel index before answering; a change in it also ends the wait, because an
            // answered panel may just move to the next panel without starting an activity.
            final int index = wizard == null ? 0 : wizard.m_current_input_index;
            if (wizard != null) {
                // Every panel gets the same text and choice; that text is what must end up stored
                // under user_info:nric.
                Wizard.answer(wizard, "S1234567D", 1);
            } else {
                // Screens outside the wizard only need their Continue button pressed.
                screen.findViewById(R.id.onepanelframe_but_continue).performClick();
            }
            waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    started[0] = shadowOf(screen).getNextStartedActivity();
                    // Stops waiting once an activity was started or the wizard moved to another
                    // panel; in the second case the outer loop answers the next panel.
                    return started[0] != null || wizard != null && wizard.m_current_input_index != index;
                }
            });
        }
        return started[0];
    }
}
