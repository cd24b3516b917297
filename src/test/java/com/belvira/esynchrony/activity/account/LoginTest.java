/*
 * Checks LoginActivity. A seed member's right password lands on MainActivity. An unknown e-mail or
 * a wrong password shows its own message under its field, while the screen stays open and starts
 * nothing. error() fills and submits the login form and is reused by MergeAccountTest, whose
 * screen uses the same view ids.
 */
package com.belvira.esynchrony.activity.account;

import static com.belvira.esynchrony.AppTestSupport.freshApp;
import static com.belvira.esynchrony.AppTestSupport.server;
import static com.belvira.esynchrony.AppTestSupport.signIn;
import static com.belvira.esynchrony.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belvira.esynchrony.R;
import com.belvira.esynchrony.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void freshInstall() {
        freshApp();
    }

    @Test
    public void rightPasswordLandsOnMain() {
        assertEquals(MainActivity.class.getName(), signIn("beth@seed.example", "secret1").getComponent().getClassName());
    }

    @Test
    public void unknownEmailAndWrongPasswordShowTheirMessageAndStay() {
        // server() is called directly because this test builds LoginActivity itself instead of
        // going through signIn.
        server();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(login.getString(R.string.error_message_email_not_registered),
                error(login, "nobody@example.com", "secret1", R.id.email_error_txt));
        assertEquals(login.getString(R.string.error_message_password_incorrect),
                error(login, "beth@seed.example", "secret2", R.id.password_error_txt));
        // After both failures on one screen, no activity was started and the screen is not
        // finishing.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
    }

    /** Submits the form of Login or Merge (they share its ids); the error message it shows. */
    static String error(Activity login, String email, String password, int errorId) {
        ((EditText) login.findViewById(R.id.login_edit_email)).setText(email);
        ((EditText) login.findViewById(R.id.login_edit_password)).setText(password);
        login.findViewById(R.id.login_but_submit).performClick();
        // The caller picks the error view, email_error_txt or password_error_txt, because each
        // failure shows under its own field.
        final TextView error = (TextView) login.findViewById(errorId);
        // The text is read only once the chosen error view is visible, so a hidden view still
        // holding old text cannot satisfy the check.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return error.getVisibility() == View.VISIBLE;
            }
        });
        return error.getText().toString();
    }
}
