package com.belvira.esynchrony.activity;

import static com.belvira.esynchrony.AppTestSupport.freshPreferences;
import static com.belvira.esynchrony.AppTestSupport.nextStarted;
import static com.belvira.esynchrony.AppTestSupport.server;
import static com.belvira.esynchrony.AppTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.belvira.esynchrony.PreferencesCenter;
import com.belvira.esynchrony.R;
import com.belvira.esynchrony.activity.account.LoginActivity;
import com.belvira.esynchrony.activity.account.RegisterActivity;
import com.belvira.esynchrony.activity.account.RegisterCompleteAccountActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Before
    public void freshInstall() {
        freshPreferences();
    }

    @Test
    public void freshInstallRoutesFromSplashToWelcome() {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void signedInRelaunchLogsInByItself() {
        signIn("amy@seed.example", "secret1");
        assertEquals(MainActivity.class.getName(), relaunch());

        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((EditText) register.findViewById(R.id.register_edit_email)).setText("relaunch@example.com");
        ((EditText) register.findViewById(R.id.register_edit_password)).setText("secret1");
        register.findViewById(R.id.register_but_submit).performClick();
        nextStarted(register);
        assertEquals(RegisterCompleteAccountActivity.class.getName(), relaunch());
    }

    @Test
    public void tokenTheServerDoesNotKnowSendsToLogin() {
        server();
        PreferencesCenter.getInstance().setIsLogin(true);
        PreferencesCenter.getInstance().setAccNO("1");
        PreferencesCenter.getInstance().setTokenKey("lapsed");
        assertEquals(LoginActivity.class.getName(), relaunch());
    }

    private static String relaunch() {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        return nextStarted(splash).getComponent().getClassName();
    }
}
