/*
 * Checks RegisterActivity's submit. A new e-mail creates the account on the shared server and
 * opens the wizard. A taken e-mail shows the server's message under the e-mail field. Empty or bad
 * input is caught on the screen, and no account is created. submit() fills both fields and presses
 * the button, and text() reads an error view only while it is visible.
 */
package com.belvira.esynchrony.activity.account;

import static com.belvira.esynchrony.AppTestSupport.freshApp;
import static com.belvira.esynchrony.AppTestSupport.nextStarted;
import static com.belvira.esynchrony.AppTestSupport.server;
import static com.belvira.esynchrony.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belvira.esynchrony.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    private RegisterActivity register;

    @Before
    public void openRegister() {
        freshApp();
        server();
        register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
    }

    @Test
    public void newEmailCreatesTheAccountAndOpensTheWizard() {
        submit("new.member@example.com", "secret1");
        assertEquals(RegisterCompleteAccountActivity.class.getName(), nextStarted(register).getComponent().getClassName());
        // The account exists on the server once the wizard has been started.
        assertNotNull(server().store().account("new.member@example.com"));
    }

    @Test
    public void takenEmailIsRefusedWithTheServersMessage() {
        submit("amy@seed.example", "secret1");
        final TextView error = (TextView) register.findViewById(R.id.email_error_txt);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return error.getVisibility() == View.VISIBLE;
            }
        });
        // The message is compared with a literal rather than a string resource.
        assertEquals("This e-mail is already registered", error.getText().toString());
        assertNull(shadowOf(register).getNextStartedActivity());
    }

    @Test
    public void emptyOrMalformedEmailAndShortPasswordAreCaughtOnTheScreen() {
        // No wait follows these submits, so each message must be set during the click itself. The
        // last assertion shows that none of them created the account.
        submit("", "");
        assertEquals(register.getString(R.string.error_message_fill_all), text(R.id.email_error_txt));
        submit("amy@seed", "secret1");
        assertEquals(register.getString(R.string.error_message_email_not_correct), text(R.id.email_error_txt));
        submit("short@example.com", "");
        assertEquals(register.getString(R.string.error_message_password_null), text(R.id.password_error_txt));
        // A five-character password is refused as invalid, while secret1 passes elsewhere in this
        // class.
        submit("short@example.com", "abc12");
        assertEquals(register.getString(R.string.error_message_password_invalid), text(R.id.password_error_txt));
        assertNull(server().store().account("short@example.com"));
    }

    private void submit(String email, String password) {
        ((EditText) register.findViewById(R.id.register_edit_email)).setText(email);
        ((EditText) register.findViewById(R.id.register_edit_password)).setText(password);
        register.findViewById(R.id.register_but_submit).performClick();
    }

    private String text(int id) {
        TextView view = (TextView) register.findViewById(id);
        // A hidden view reads as empty, so a message left in a view that is now hidden cannot pass
        // a later assertion.
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : "";
    }
}
