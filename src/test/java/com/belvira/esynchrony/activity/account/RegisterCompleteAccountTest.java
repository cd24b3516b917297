/*
 * Drives the about-you wizard RegisterCompleteAccountActivity panel by panel and checks what
 * reaches the server's store. Each panel's column comes from m_list at m_current_input_index.
 * next() asserts the expected column, answers through Wizard.answer and waits for the index to
 * move forward, so the order of columns is tested too. register() and completeAccount() are shared
 * with other tests to reach the wizard or get past it. An e-mail account in the default country
 * skips the country and area panels, while a Facebook account on its own server chooses them.
 */
package com.belvira.esynchrony.activity.account;

import static com.belvira.esynchrony.AppTestSupport.freshApp;
import static com.belvira.esynchrony.AppTestSupport.nextStarted;
import static com.belvira.esynchrony.AppTestSupport.open;
import static com.belvira.esynchrony.AppTestSupport.server;
import static com.belvira.esynchrony.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import com.belvira.esynchrony.R;
import com.belvira.esynchrony.activity.input.Wizard;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import standin.server.StandInServer;
import standin.server.Store;

@RunWith(RobolectricTestRunner.class)
public class RegisterCompleteAccountTest {

    @Before
    public void freshInstall() {
        freshApp();
    }

    @Test
    public void answersReachTheServerAndTheFlowGoesOn() throws Exception {
        RegisterCompleteAccountActivity wizard = register("about.you@example.com");
        // Singapore, the server's default country, skips the country and hides both areas
        assertEquals("gender", column(wizard));
        // Continue with nothing chosen must only raise the complete_input toast and leave the
        // panel in place.
        Wizard.panel(wizard).findViewById(R.id.uiinputpanel_but_continue).performClick();
        assertEquals(wizard.getString(R.string.complete_input), ShadowToast.getTextOfLatestToast());
        for (String column : new String[]{"gender", "hear_us_from", "dob"}) {
            // Each of these panels gets choice 1 and no text. The store later shows gender F and
            // hear_us_from 1 for these picks.
            next(wizard, column, "", 1);
        }
        assertEquals("date_places", column(wizard));
        // Answering the phone panel with empty text gives the number_not_fill toast.
        Wizard.answer(wizard, "", 1);
        assertEquals(wizard.getString(R.string.number_not_fill), ShadowToast.getTextOfLatestToast());
        ((EditText) Wizard.panel(wizard).findViewById(R.id.uiinputcell_edittext_input)).setText("91234567");
        ((CheckBox) Wizard.panel(wizard).findViewById(R.id.uiinputpanel_extra_checkbox_single)).setChecked(false);
        // With a number typed and the panel's single checkbox cleared, continue is pressed. After
        // the sleep and idle, the flow must not have moved on and handphone must still be empty.
        Wizard.panel(wizard).findViewById(R.id.uiinputpanel_but_continue).performClick();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(wizard).getNextStartedActivity());
        assertEquals("", server().store().account("about.you@example.com").field("handphone"));
        // Answering the same number through Wizard.answer moves the flow on to
        // RegisterSuccessActivityQuizz.
        Wizard.answer(wizard, "91234567", 1);
        assertEquals(RegisterSuccessActivityQuizz.class.getName(), nextStarted(wizard).getComponent().getClassName());

        Store.Account account = server().store().account("about.you@example.com");
        assertEquals("F", account.field("gender"));
        assertEquals("1", account.field("hear_us_from"));
        assertEquals("1", account.field("date_places"));
        assertEquals("91234567", account.field("handphone"));
        // Once the wizard ends, the server holds an SMS code for the number and the account's step
        // is 1.
        assertNotNull(server().store().smsCode("91234567"));
        assertEquals(1, account.step());
    }

    @Test
    public void facebookAccountChoosesItsCountryAndAreas() throws Exception {
        // This test runs on its own server so the Facebook account from signUpFromWelcome is new
        // to it. The finally block stops the server even when an assertion fails.
        StandInServer own = StandInServer.start();
        try {
            RegisterCompleteAccountActivity wizard = open(FacebookTest.signUpFromWelcome());
            // Malaysia, the second country, shows its areas
            next(wizard, "cty_id", "", 2);
            for (String column : new String[]{"gender", "hear_us_from", "state_id", "work_state_id", "dob"}) {
                next(wizard, column, "", 1);
            }
            Wizard.answer(wizard, "0123456789", 1);
            assertEquals(RegisterSuccessActivityQuizz.class.getName(), nextStarted(wizard).getComponent().getClassName());

            Store.Account account = own.store().account("mira.tan@example.com");
            assertEquals("2", account.field("cty_id"));
            assertEquals("21", account.field("state_id"));
            assertEquals("21", account.field("work_state_id"));
            assertEquals("0123456789", account.field("handphone"));
        } finally {
            own.stop();
        }
    }

    /** Registers the e-mail (password secret1) through Register; the about-you wizard it opens, once on its first panel. */
    public static RegisterCompleteAccountActivity register(String email) throws Exception {
        // server() runs first so the shared server is up before Register submits.
        server();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((EditText) register.findViewById(R.id.register_edit_email)).setText(email);
        ((EditText) register.findViewById(R.id.register_edit_password)).setText("secret1");
        register.findViewById(R.id.register_but_submit).performClick();
        final RegisterCompleteAccountActivity wizard = open(nextStarted(register));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The wizard is returned only after m_current_input_index has moved past 0. The
                // first test relies on this to find the gender panel already current.
                return wizard.m_current_input_index > 0;
            }
        });
        return wizard;
    }

    /** Registers the e-mail and answers every panel of the wizard; the screen it opens next. */
    public static Intent completeAccount(String email, String phone) throws Exception {
        RegisterCompleteAccountActivity wizard = register(email);
        // Every panel but the last gets choice 1 and no text, each under whatever column is
        // current, so this works whatever panels the account gets. The last panel is answered with
        // the phone.
        while (wizard.m_current_input_index < wizard.m_list.length - 1) {
            next(wizard, column(wizard), "", 1);
        }
        Wizard.answer(wizard, phone, 1);
        return nextStarted(wizard);
    }

    private static String column(RegisterCompleteAccountActivity wizard) {
        // Returns Column_Name from the current panel's column data; the order of columns is read
        // from m_list.
        return wizard.m_list[wizard.m_current_input_index].getColumnData().Column_Name;
    }

    /** Answers the panel, which must be the column's, and waits until the server took it and the next one shows. */
    private static void next(final RegisterCompleteAccountActivity wizard, String column, String text, int choice) {
        assertEquals(column, column(wizard));
        // The index is captured before answering, so the wait ends on any forward move rather than
        // on a fixed target.
        final int index = wizard.m_current_input_index;
        Wizard.answer(wizard, text, choice);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return wizard.m_current_input_index > index;
            }
        });
    }
}
