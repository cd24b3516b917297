package com.belvira.esynchrony.activity.account;

import static com.belvira.esynchrony.AppTestSupport.freshPreferences;
import static com.belvira.esynchrony.AppTestSupport.nextStarted;
import static com.belvira.esynchrony.AppTestSupport.open;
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

    private StandInServer server;

    @Before
    public void freshServer() throws Exception {
        freshPreferences();
        server = StandInServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void newAccountSignsUpFromWelcomeThenSignsInFromLoginAndRegister() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        welcome.findViewById(R.id.tv_get_started).performClick();
        welcome.findViewById(R.id.tv_get_started).performClick();
        assertEquals(RegisterCompleteAccountActivity.class.getName(), facebook(welcome).getComponent().getClassName());
        String accNo = PreferencesCenter.getInstance().getAccNO();
        assertEquals(accNo, server.store().account("mira.tan@example.com").accNo);
        assertEquals("10001", PreferencesCenter.getInstance().getFacebookId());

        freshPreferences();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.facebook_login_btn).performClick();
        assertEquals(RegisterCompleteAccountActivity.class.getName(), facebook(login).getComponent().getClassName());
        assertEquals(accNo, PreferencesCenter.getInstance().getAccNO());

        freshPreferences();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        register.findViewById(R.id.facebook_login_btn).performClick();
        assertEquals(RegisterCompleteAccountActivity.class.getName(), facebook(register).getComponent().getClassName());
        assertEquals(accNo, PreferencesCenter.getInstance().getAccNO());
    }

    @Test
    public void takenEmailIsSentToMergeWhereItsPasswordSignsInAsThatAccount() throws Exception {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((EditText) register.findViewById(R.id.register_edit_email)).setText("mira.tan@example.com");
        ((EditText) register.findViewById(R.id.register_edit_password)).setText("secret1");
        register.findViewById(R.id.register_but_submit).performClick();
        nextStarted(register);
        String accNo = server.store().account("mira.tan@example.com").accNo;

        freshPreferences();
        register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        register.findViewById(R.id.facebook_login_btn).performClick();
        assertEquals(MergeAccountActivity.class.getName(), facebook(register).getComponent().getClassName());
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        welcome.findViewById(R.id.tv_get_started).performClick();
        welcome.findViewById(R.id.tv_get_started).performClick();
        assertEquals(MergeAccountActivity.class.getName(), facebook(welcome).getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.facebook_login_btn).performClick();
        MergeAccountActivity merge = open(facebook(login));
        ((EditText) merge.findViewById(R.id.login_edit_email)).setText("mira.tan@example.com");
        ((EditText) merge.findViewById(R.id.login_edit_password)).setText("secret1");
        merge.findViewById(R.id.login_but_submit).performClick();
        assertEquals(RegisterCompleteAccountActivity.class.getName(), nextStarted(merge).getComponent().getClassName());
        assertEquals(accNo, PreferencesCenter.getInstance().getAccNO());

        freshPreferences();
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.facebook_login_btn).performClick();
        assertEquals(RegisterCompleteAccountActivity.class.getName(), facebook(login).getComponent().getClassName());
        assertEquals(accNo, PreferencesCenter.getInstance().getAccNO());
    }

    /** Passes the stand-in sign-in screen's answer back; the screen the app opens next. */
    private static Intent facebook(Activity screen) {
        ShadowActivity.IntentForResult signIn = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(LoginManager.LOGIN_REQUEST_CODE, signIn.requestCode);
        shadowOf(screen).getNextStartedActivity();
        shadowOf(screen).receiveResult(signIn.intent, Activity.RESULT_OK, null);
        return nextStarted(screen);
    }
}
