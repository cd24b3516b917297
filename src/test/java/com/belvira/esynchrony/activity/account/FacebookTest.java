/*
 * Covers Facebook sign-in from Welcome, Login and Register against a StandInServer started for
 * each test. A new Facebook account signs up once, and later sign-ins from Login and Register
 * reuse the same account number. When that e-mail is already registered, every entry point opens
 * MergeAccountActivity instead. Its form signs in with the e-mail's password, after which Facebook
 * sign-in alone reaches that account. facebook() answers the sign-in started for result and
 * returns the screen the app opens next. freshApp() between steps clears the app's stored state,
 * so each step starts signed out.
 */
package com.belvira.esynchrony.activity.account;

import static com.belvira.esynchrony.AppTestSupport.freshApp;
import static com.belvira.esynchrony.AppTestSupport.nextStarted;
import static com.belvira.esynchrony.AppTestSupport.open;
import static com.belvira.esynchrony.AppTestSupport.server;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.belvira.esynchrony.PreferencesCenter;
import com.belvira.esynchrony.R;
import com.belvira.esynchrony.activity.WelcomeActivity;
import com.facebook.login.LoginManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import standin.server.StandInServer;

/** Each test on a server of its own, so that the stand-in Facebook account starts unknown to it. */
@RunWith(RobolectricTestRunner.class)
public class FacebookTest {

    /**
     * The server this test's app talks to. It is started in freshServer after the shared one and
     * stopped in stopServer.
     */
    private StandInServer server;

    @Before
    public void freshServer() throws Exception {
        freshApp();
        server(); // the shared one first, so that this test's server stays the one the app uses
        server = StandInServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void newAccountSignsUpFromWelcomeThenSignsInFromLoginAndRegister() {
        assertEquals(RegisterCompleteAccountActivity.class.getName(), signUpFromWelcome().getComponent().getClassName());
        // The account number the app stored after sign-up must match the server's account for that
        // e-mail, and the Facebook id 10001 must be stored too.
        String accNo = PreferencesCenter.getInstance().getAccNO();
        assertEquals(accNo, server.store().account("mira.tan@example.com").accNo);
        assertEquals("10001", PreferencesCenter.getInstance().getFacebookId());

        // freshApp clears the app's state but the server keeps the account, so the Login button
        // must find it and store the same number.
        freshApp();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.facebook_login_btn).performClick();
        assertEquals(RegisterCompleteAccountActivity.class.getName(), facebook(login).getComponent().getClassName());
        assertEquals(accNo, PreferencesCenter.getInstance().getAccNO());

        freshApp();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        register.findViewById(R.id.facebook_login_btn).performClick();
        assertEquals(RegisterCompleteAccountActivity.class.getName(), facebook(register).getComponent().getClassName());
        assertEquals(accNo, PreferencesCenter.getInstance().getAccNO());
    }

    @Test
    public void takenEmailIsSentToMergeWhereItsPasswordSignsInAsThatAccount() throws Exception {
        // Registering the e-mail with a password through Register first means the Facebook answer
        // later arrives for an e-mail the server already holds.
        RegisterCompleteAccountTest.register("mira.tan@example.com");
        String accNo = server.store().account("mira.tan@example.com").accNo;

        freshApp();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        register.findViewById(R.id.facebook_login_btn).performClick();
        assertEquals(MergeAccountActivity.class.getName(), facebook(register).getComponent().getClassName());
        // Welcome's sign-up with the same answer is sent to Merge as well.
        assertEquals(MergeAccountActivity.class.getName(), signUpFromWelcome().getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.facebook_login_btn).performClick();
        // Merge signs in with the registered password, and the app then stores the account number
        // that register created.
        MergeAccountActivity merge = open(facebook(login));
        ((EditText) merge.findViewById(R.id.login_edit_email)).setText("mira.tan@example.com");
        ((EditText) merge.findViewById(R.id.login_edit_password)).setText("secret1");
        merge.findViewById(R.id.login_but_submit).performClick();
        assertEquals(RegisterCompleteAccountActivity.class.getName(), nextStarted(merge).getComponent().getClassName());
        assertEquals(accNo, PreferencesCenter.getInstance().getAccNO());

        // After the merge, a plain Facebook sign-in from Login reaches the same account with no
        // password step.
        freshApp();
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.facebook_login_btn).performClick();
        assertEquals(RegisterCompleteAccountActivity.class.getName(), facebook(login).getComponent().getClassName());
        assertEquals(accNo, PreferencesCenter.getInstance().getAccNO());
    }

    /** Signs up with Facebook on Welcome's last page; the screen the app opens next. */
    public static Intent signUpFromWelcome() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Two clicks are needed: the first jumps to the last page and the second starts the
        // Facebook sign-in for a result.
        welcome.findViewById(R.id.tv_get_started).performClick();
        welcome.findViewById(R.id.tv_get_started).performClick();
        return facebook(welcome);
    }

    /** Passes the stand-in sign-in screen's answer back; the screen the app opens next. */
    private static Intent facebook(Activity screen) {
        // The start for result must carry LoginManager's request code, since the result is routed
        // back by that code.
        ShadowActivity.IntentForResult signIn = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(LoginManager.LOGIN_REQUEST_CODE, signIn.requestCode);
        // Robolectric records a start for result in the plain started-activity queue as well.
        // Popping it here leaves nextStarted with only what the app opens in reply to the result.
        shadowOf(screen).getNextStartedActivity();
        // receiveResult matches the pending request by its Intent and delivers RESULT_OK with no
        // data Intent.
        shadowOf(screen).receiveResult(signIn.intent, Activity.RESULT_OK, null);
        return nextStarted(screen);
    }
}
