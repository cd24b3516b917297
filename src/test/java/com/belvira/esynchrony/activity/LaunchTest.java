/*
 * Runs SplashScreenActivity from a fresh install and reads which screen it starts next. With no
 * stored login it starts Welcome. With a login the server accepts it starts Main, or the about-you
 * wizard when that account's wizard is unfinished. When the stored token is unknown to the server
 * it starts Login. Each test begins from freshApp(), and relaunch() builds a new splash every
 * time, so preferences written by one step carry into the next launch.
 */
package com.belvira.esynchrony.activity;

import static com.belvira.esynchrony.AppTestSupport.freshApp;
import static com.belvira.esynchrony.AppTestSupport.nextStarted;
import static com.belvira.esynchrony.AppTestSupport.server;
import static com.belvira.esynchrony.AppTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.belvira.esynchrony.PreferencesCenter;
import com.belvira.esynchrony.activity.account.LoginActivity;
import com.belvira.esynchrony.activity.account.RegisterCompleteAccountActivity;
import com.belvira.esynchrony.activity.account.RegisterCompleteAccountTest;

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
        freshApp();
    }

    @Test
    public void freshInstallRoutesFromSplashToWelcome() {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // The main looper is advanced by one second before the started activity is read, so
        // anything the splash posted with a delay of up to that length has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void signedInRelaunchLogsInByItself() throws Exception {
        signIn("amy@seed.example", "secret1");
        assertEquals(MainActivity.class.getName(), relaunch());

        // The same install then registers a new account whose wizard is not finished, and the next
        // launch goes to RegisterCompleteAccountActivity instead of Main.
        RegisterCompleteAccountTest.register("relaunch@example.com");
        assertEquals(RegisterCompleteAccountActivity.class.getName(), relaunch());
    }

    @Test
    public void tokenTheServerDoesNotKnowSendsToLogin() {
        server();
        // Only preferences are written, with no sign-in: the login flag, an account number and a
        // token the server never issued. server() runs first so the shared server is up for the
        // launch.
        PreferencesCenter.getInstance().setIsLogin(true);
        PreferencesCenter.getInstance().setAccNO("1");
        PreferencesCenter.getInstance().setTokenKey("lapsed");
        assertEquals(LoginActivity.class.getName(), relaunch());
    }

    /**
     * Builds a new splash on whatever preferences are stored now and returns the class name of the
     * activity nextStarted reports.
     */
    private static String relaunch() {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        return nextStarted(splash).getComponent().getClassName();
    }
}
