/*
 * Walks through WelcomeActivity's intro. Its pager has four pages, and the first click on the
 * get-started text jumps to the last page, relabels it to continue and shows the pop-up layout. A
 * second click starts Facebook's sign-in for a result, and the login button starts LoginActivity.
 * Each test begins from freshApp().
 */
package com.belvira.esynchrony.activity;

import static com.belvira.esynchrony.AppTestSupport.freshApp;
import static com.belvira.esynchrony.AppTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.belvira.esynchrony.R;
import com.belvira.esynchrony.activity.account.LoginActivity;
import com.facebook.FacebookActivity;
import com.facebook.login.LoginManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class WelcomeTest {

    @Before
    public void freshInstall() {
        freshApp();
    }

    @Test
    public void introPagesPageAndButtonsLeadToSignUpAndLogin() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ViewPager pager = (ViewPager) welcome.findViewById(R.id.welcome_vp_guide);
        TextView started = (TextView) welcome.findViewById(R.id.tv_get_started);
        assertEquals(4, pager.getAdapter().getCount());
        assertTrue(texts(pager).contains("Meet people who match you"));
        assertEquals(View.GONE, welcome.findViewById(R.id.pop_up_layout).getVisibility());

        // From page 0, the first click goes straight to index 3, the last of the four pages,
        // rather than one page forward.
        started.performClick();
        assertEquals(3, pager.getCurrentItem());
        assertEquals(welcome.getString(R.string.welcome_continue), started.getText().toString());
        assertEquals(View.VISIBLE, welcome.findViewById(R.id.pop_up_layout).getVisibility());

        // On the last page the same view no longer pages. It starts FacebookActivity for a result
        // under LoginManager's request code.
        started.performClick();
        ShadowActivity.IntentForResult signUp = shadowOf(welcome).getNextStartedActivityForResult();
        assertEquals(FacebookActivity.class.getName(), signUp.intent.getComponent().getClassName());
        assertEquals(LoginManager.LOGIN_REQUEST_CODE, signUp.requestCode);

        welcome.findViewById(R.id.welcome_but_login).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
    }
}
