/*
 * Checks phone verification after sign-in, in Robolectric against the test server. A completed
 * registration is replayed and the app reset, so signing in lands on the verification screen with
 * the number already filled in. A five-digit code raises no toast. A wrong six-digit code is
 * refused with a toast and opens nothing. The code the server issued moves the member on to the
 * success screen.
 */
package com.belvira.esynchrony.activity.account;

import static com.belvira.esynchrony.AppTestSupport.freshApp;
import static com.belvira.esynchrony.AppTestSupport.nextStarted;
import static com.belvira.esynchrony.AppTestSupport.open;
import static com.belvira.esynchrony.AppTestSupport.server;
import static com.belvira.esynchrony.AppTestSupport.signIn;
import static com.belvira.esynchrony.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.belvira.esynchrony.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class VerifyPhoneNumberTest {

    @Before
    public void freshInstall() {
        freshApp();
    }

    @Test
    public void theIssuedCodeVerifiesThePhoneAndAWrongOneIsRefused() throws Exception {
        RegisterCompleteAccountTest.completeAccount("verify.phone@example.com", "98765432");
        // Resets only the app side. The account made by completeAccount stays on the server, so
        // the sign-in below finds it.
        freshApp();
        VerifyPhoneNumberActivityQuizz verify = open(signIn("verify.phone@example.com", "secret1"));
        assertEquals("98765432", ((EditText) verify.findViewById(R.id.verifyphoneno_edit_phoneno)).getText().toString());
        // Reads the code the server holds for this number from its store, since no SMS is received
        // in the test.
        String issued = server().store().smsCode("98765432");

        // A code this short leaves no toast at all, which the next line checks.
        submit(verify, "12345");
        assertNull(ShadowToast.getLatestToast());
        // Picks a six-digit code that cannot match the issued one: "111111" if the issued code is
        // "000000", otherwise "000000".
        submit(verify, issued.equals("000000") ? "111111" : "000000");
        // The refusal toast appears only after the server answers, so the test polls for it.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.getLatestToast() != null;
            }
        });
        assertEquals("The verification code is wrong", ShadowToast.getTextOfLatestToast());
        // A refused code must not move on to any screen.
        assertNull(shadowOf(verify).getNextStartedActivity());

        submit(verify, issued);
        assertEquals(RegisterSuccessActivityQuizz.class.getName(), nextStarted(verify).getComponent().getClassName());
        // The account's step reads 2 only once the issued code has been accepted.
        assertEquals(2, server().store().account("verify.phone@example.com").step());
    }

    /**
     * Types the code into the verification field and presses the panel's Continue, as a member
     * would.
     */
    private static void submit(VerifyPhoneNumberActivityQuizz verify, String code) {
        ((EditText) verify.findViewById(R.id.verifyphoneno_edit_verificationcode)).setText(code);
        verify.findViewById(R.id.onepanelframe_but_continue).performClick();
    }
}
