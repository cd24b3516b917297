/*
 * Checks ForgotPasswordActivity as opened from Login's forgot-password link. A known e-mail swaps
 * the send form for the success layout, and the server records a mail to that address. A malformed
 * e-mail sets an error on the field and raises no toast. A well-formed unknown e-mail gets the
 * not-registered toast. Each test gets its own StandInServer, started in openFromLogin and stopped
 * after the test.
 */
package com.belvira.esynchrony.activity.account;

import static com.belvira.esynchrony.AppTestSupport.freshApp;
import static com.belvira.esynchrony.AppTestSupport.open;
import static com.belvira.esynchrony.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import com.belvira.esynchrony.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import standin.server.StandInServer;

/** On a server of its own, as a reset changes a seed member's password. */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest {

    private StandInServer server;
    /**
     * Opened from the Intent that Login starts, so every test reaches the screen by the same path.
     */
    private ForgotPasswordActivity forgot;

    @Before
    public void openFromLogin() throws Exception {
        freshApp();
        server = StandInServer.start();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_txt_forgotpassword).performClick();
        // The link must leave Login running underneath the new screen.
        assertFalse(login.isFinishing());
        forgot = open(shadowOf(login).getNextStartedActivity());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void knownEmailGetsTheServersConfirmation() {
        submit("dina@seed.example");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return forgot.findViewById(R.id.forgotpassword_li_sendEmailSuccess).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals(View.GONE, forgot.findViewById(R.id.forgotpassword_li_sendEmail).getVisibility());
        assertNotNull(server.store().lastMail("dina@seed.example"));
    }

    @Test
    public void unknownOrMalformedEmailIsRefused() {
        // An address with no dot after the domain is refused by the field error alone, and the
        // toast stays null.
        submit("dina@seed");
        assertNotNull(((EditText) forgot.findViewById(R.id.forgotpassword_edit_email)).getError());
        assertNull(ShadowToast.getLatestToast());
        // A well-formed address the server lacks passes the screen check and ends in the
        // not-registered toast, while the success layout stays gone.
        submit("nobody@example.com");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.getLatestToast() != null;
            }
        });
        assertEquals("This e-mail is not registered", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, forgot.findViewById(R.id.forgotpassword_li_sendEmailSuccess).getVisibility());
    }

    /**
     * Sets the field and presses submit. Any reply is awaited by the caller, not here.
     */
    private void submit(String email) {
        ((EditText) forgot.findViewById(R.id.forgotpassword_edit_email)).setText(email);
        forgot.findViewById(R.id.forgotpassword_but_submit).performClick();
    }
}
