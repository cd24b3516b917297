/*
 * Drives the Settings page of the Profile tab: the account details it shows, changing the
 * password, sending feedback and logging out. openSettings opens the page and waits for it. pages
 * and changePassword reach the dialogs the page shows through nested fragment managers. login runs
 * a new Login screen to prove which password the server now accepts. Each test starts from a fresh
 * server and app, so a changed password never carries into another test.
 */
package com.belvira.esynchrony.fragment.profile;

import static com.belvira.esynchrony.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.FragmentManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belvira.esynchrony.PreferencesCenter;
import com.belvira.esynchrony.R;
import com.belvira.esynchrony.activity.MainActivity;
import com.belvira.esynchrony.activity.SplashScreenActivity;
import com.belvira.esynchrony.activity.WelcomeActivity;
import com.belvira.esynchrony.activity.account.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class SettingFragmentTest {

    @Before
    public void setUp() {
        freshServer();
        freshApp();
    }

    /** Amy's Settings page in the Profile tab. */
    static Activity openSettings() throws Exception {
        // Tab 3 with sub-tab 2 is Settings, and the change-password entry marks that it has
        // loaded.
        final Activity main = openShown(signIn("amy@seed.example", "secret1").putExtra("selectedTab", 3).putExtra("subTab", 2));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return main.findViewById(R.id.text_change_pw) != null;
            }
        });
        return main;
    }

    /** The fragment manager that the Settings page shows its dialogs in. */
    static FragmentManager pages(Activity main) {
        // Dialogs shown by the page live in the child manager of the fragment in main_content, not
        // in the activity's own manager.
        return main.getFragmentManager().findFragmentById(R.id.main_content).getChildFragmentManager();
    }

    static View changePassword(Activity main, String current, String next) {
        main.findViewById(R.id.text_change_pw).performClick();
        FragmentManager settings = null;
        // The password dialog sits one level deeper, in the SettingFragment's own child manager,
        // so the loop looks for that fragment among the pages.
        for (android.app.Fragment page : pages(main).getFragments()) {
            if (page instanceof SettingFragment) {
                settings = page.getChildFragmentManager();
            }
        }
        // The dialog is looked up by SettingFragment's class name as its tag.
        View dialog = dialog(settings, SettingFragment.class.getName());
        ((EditText) dialog.findViewById(R.id.edit_previous_pw)).setText(current);
        ((EditText) dialog.findViewById(R.id.edit_new_pw)).setText(next);
        ((EditText) dialog.findViewById(R.id.edit_re_pw)).setText(next);
        // Both new-password fields get the same text, so only the current password can make the
        // change fail.
        dialog.findViewById(R.id.tv_submit).performClick();
        // The dialog is returned so a caller can check that it stays open after a refusal.
        return dialog;
    }

    /** Logs in on a new Login screen, until it opens the next screen or shows a password error. */
    static LoginActivity login(String password) {
        // A new Login screen is built for every call, so each attempt starts from empty fields.
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_edit_email)).setText("amy@seed.example");
        ((EditText) login.findViewById(R.id.login_edit_password)).setText(password);
        login.findViewById(R.id.login_but_submit).performClick();
        final TextView error = (TextView) login.findViewById(R.id.password_error_txt);
        // The wait ends on either outcome. A started activity means the login went through, and a
        // non-empty error means it was refused. Callers tell which by what they read next.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(login).peekNextStartedActivity() != null || error.getText().length() > 0;
            }
        });
        return login;
    }

    static String passwordError(LoginActivity login) {
        return ((TextView) login.findViewById(R.id.password_error_txt)).getText().toString();
    }

    @Test
    public void showsMembershipNricMobileEmailAndBirthday() throws Exception {
        // Reading from the root view collects the text of the whole page.
        String shown = texts(openSettings().findViewById(R.id.text_change_pw).getRootView());
        // A member who is not set up through pay shows the Free membership.
        for (String part : new String[]{"Amy", "Free", "S9312345A", "91230001", "amy@seed.example", "1993-04-12"}) {
            assertTrue(part + " in " + shown, shown.contains(part));
        }
    }

    @Test
    public void changedPasswordLogsInAndTheOldOneNoLonger() throws Exception {
        final Activity main = openSettings();
        changePassword(main, "secret1", "secret2");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return main.getString(R.string.pwd_changed).equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // The new password now reaches the main screen.
        assertEquals(MainActivity.class.getName(), shadowOf(login("secret2")).getNextStartedActivity().getComponent().getClassName());
        // The old password is refused with the server's password error.
        assertEquals("The password is incorrect.", passwordError(login("secret1")));
    }

    @Test
    public void aWrongCurrentPasswordIsRefused() throws Exception {
        final Activity main = openSettings();
        View dialog = changePassword(main, "wrong99", "secret2");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "The current password is wrong".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // A refused change leaves the dialog showing, so the member can correct the entry.
        assertTrue(dialog.isShown());
        // The old password still logs in, so the server changed nothing.
        assertEquals(MainActivity.class.getName(), shadowOf(login("secret1")).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void sendsFeedbackWithAReason() throws Exception {
        final Activity main = openSettings();
        main.findViewById(R.id.text_contact_support).performClick();
        // The feedback dialog is found under the AlertDialog tag in the page's manager.
        View dialog = dialog(pages(main), "AlertDialog");
        dialog.findViewById(R.id.appfeedback_but_submit).performClick();
        // The message is required.
        assertNotNull(((EditText) dialog.findViewById(R.id.appfeedback_edit_otherreason)).getError());
        ((android.widget.Spinner) dialog.findViewById(R.id.appfeedback_codespinner_reason)).setSelection(1);
        ((EditText) dialog.findViewById(R.id.appfeedback_edit_otherreason)).setText("The map view is slow.");
        dialog.findViewById(R.id.appfeedback_but_submit).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return main.getString(R.string.appfeedbackdialog_submit_success).equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    @Test
    public void logsOutToLoginAndTheNextLaunchStartsSignedOut() throws Exception {
        Activity main = openSettings();
        main.findViewById(R.id.text_log_out).performClick();
        // Logging out waits for this confirmation.
        dialog(pages(main), "AlertDialog").findViewById(R.id.alertdialog_txt_positive).performClick();
        assertTrue(main.isFinishing());
        assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        // Logging out finishes the main screen, starts Login and clears the stored sign-in flag.
        assertFalse(PreferencesCenter.getInstance().isLogin());
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // With the flag cleared, a new splash screen goes to Welcome instead of the main screen.
        assertEquals(WelcomeActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
    }
}
