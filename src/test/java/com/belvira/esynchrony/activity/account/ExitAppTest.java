/*
 * Presses back on each flow root and checks the exit dialog. The dialog shows the exit message; No
 * keeps the activity and Yes finishes it. Login, Merge (built with a facebook_id extra) and the
 * about-you wizard from RegisterCompleteAccountTest.register are each left through leave(), which
 * goes through ask(). The quiz is first moved to its second panel, so back there steps to panel 0
 * without a dialog, and only the next back asks.
 */
package com.belvira.esynchrony.activity.account;

import static com.belvira.esynchrony.AppTestSupport.freshApp;
import static com.belvira.esynchrony.AppTestSupport.server;
import static com.belvira.esynchrony.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.belvira.esynchrony.R;
import com.belvira.esynchrony.activity.input.Wizard;
import com.belvira.esynchrony.activity.quizz.Quizz_MatchCriteria_Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/** Back on a flow root: Login, Merge, the about-you wizard and the quiz. */
@RunWith(RobolectricTestRunner.class)
public class ExitAppTest {

    @Before
    public void freshInstall() {
        freshApp();
    }

    @Test
    public void backOnAFlowRootAsksBeforeLeavingAndYesLeaves() throws Exception {
        server();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The negative button is pressed and the looper idled before isFinishing is checked, so a
        // finish posted by the click would still be caught here.
        ask(login).getView().findViewById(R.id.alertdialog_txt_negative).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(login.isFinishing());
        leave(login);
        leave(Robolectric.buildActivity(MergeAccountActivity.class, new Intent().putExtra("facebook_id", "10001")).setup().get());
        leave(RegisterCompleteAccountTest.register("leaving@example.com"));

        // the quiz goes back a panel, and asks only on its first
        final Quizz_MatchCriteria_Activity quiz = Robolectric.buildActivity(Quizz_MatchCriteria_Activity.class).setup().get();
        // Choice 1 on the first panel moves the quiz on. The index is read inside waitFor, so the
        // move may land after this call returns.
        Wizard.answer(quiz, "", 1);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return quiz.m_current_input_index == 1;
            }
        });
        quiz.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, quiz.m_current_input_index);
        // No dialog fragment was added, so the back press on panel 1 only changed the panel.
        assertNull(quiz.getFragmentManager().findFragmentByTag("AlertDialog"));
        leave(quiz);
    }

    /** Presses back; the dialog it shows, which asks whether to leave the app. */
    private static DialogFragment ask(Activity screen) {
        // The main looper is idled after the back press so the dialog fragment is committed before
        // it is looked up by its tag.
        screen.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) screen.getFragmentManager().findFragmentByTag("AlertDialog");
        assertEquals(screen.getString(R.string.exit_app_message),
                ((TextView) dialog.getView().findViewById(R.id.alertdialog_text_message)).getText().toString());
        // Showing the dialog must not finish the screen; only the positive button may do that.
        assertFalse(screen.isFinishing());
        return dialog;
    }

    private static void leave(Activity screen) {
        ask(screen).getView().findViewById(R.id.alertdialog_txt_positive).performClick();
        assertTrue(screen.isFinishing());
    }
}
