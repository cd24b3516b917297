/*
 * Drives the Upgrade tab of the main screen. It covers the member's package and expiry, the
 * package list with its rights and promo-code prices, the help and FAQ text, and the consultant
 * call and chat buttons. upgradeTab opens tab 2 and waits for a view that shows which first page
 * loaded: expired_date_tv for a paid member, packages_list for a free one. Dialogs are found by
 * their tag through pages, the child manager of the fragment in main_content.
 */
package com.belvira.esynchrony.fragment.upgrade;

import static com.belvira.esynchrony.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.FragmentManager;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.belvira.esynchrony.PreferencesCenter;
import com.belvira.esynchrony.R;
import com.belvira.esynchrony.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.concurrent.Callable;

import io.intercom.android.sdk.Intercom;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class UpgradeFragmentTest {

    @Before
    public void setUp() {
        freshServer();
        freshApp();
    }

    /** The Upgrade tab of the signed-in member's main screen, once its first page has loaded. */
    static Activity upgradeTab(Intent main, final int shown) throws Exception {
        // The caller's intent is reused, with the tab added to it.
        final Activity activity = openShown(main.putExtra("selectedTab", 2));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.findViewById(shown) != null;
            }
        });
        return activity;
    }

    static Intent mainScreen() {
        // A plain intent with no extras, used after pay, where no signIn intent is built.
        return new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
    }

    /** The fragment manager that the Upgrade tab's pages show their dialogs in. */
    static FragmentManager pages(Activity main) {
        return main.getFragmentManager().findFragmentById(R.id.main_content).getChildFragmentManager();
    }

    static String prices(Activity main) {
        return texts(main.findViewById(R.id.packages_list));
    }

    @Test
    public void membershipShowsPackageAndExpiryAndRenewsNearExpiry() throws Exception {
        // pay sets Gary up as a paid member before the tab is opened, so the tab shows his package
        // rather than the list.
        pay("gary@seed.example", "secret1");
        Activity main = upgradeTab(mainScreen(), R.id.expired_date_tv);
        Calendar expiry = Calendar.getInstance();
        // The expected expiry is twelve months from today's date in the test's calendar, matching
        // the 12-month package.
        expiry.add(Calendar.MONTH, 12);
        String shown = texts(main.findViewById(R.id.main_content));
        assertTrue(shown, shown.contains("12 months\n" + new SimpleDateFormat("yyyy-MM-dd").format(expiry.getTime())));
        // No renew button shows while the expiry is far off.
        assertEquals(View.GONE, main.findViewById(R.id.renew_btn).getVisibility());

        // Moving the expiry near means a newly opened tab shows the renew button.
        server().store().account("gary@seed.example").expireIn(3);
        final Activity later = upgradeTab(mainScreen(), R.id.expired_date_tv);
        later.findViewById(R.id.renew_btn).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return later.findViewById(R.id.packages_list) != null;
            }
        });
        // Renewing leads to the package list, with the usual prices.
        assertTrue(prices(later).contains("$249"));
    }

    @Test
    public void packagesShowTheirRightsAndAPromoCodeChangesThePrices() throws Exception {
        final Activity main = upgradeTab(signIn("amy@seed.example", "secret1"), R.id.packages_list);
        assertTrue(prices(main), prices(main).contains("$99") && prices(main).contains("$249") && prices(main).contains("$449"));
        ((ViewGroup) main.findViewById(R.id.packages_list)).getChildAt(1).performClick();
        assertTrue(texts(main.findViewById(R.id.package_packageright_list)).contains("6 dates arranged for you"));

        promo(main, "NOPE");
        // An unknown code leaves the prices unchanged.
        assertTrue(prices(main).contains("$249"));
        promo(main, "welcome10");
        // Ten percent off 249 is 224.1, which shows as $224.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return prices(main).contains("$224");
            }
        });
        promo(main, "love25");
        // The second code replaces the first rather than stacking on it. Twenty-five percent off
        // 249 is 186.75, shown as $186, whereas stacking would give 168.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return prices(main).contains("$186");
            }
        });
        // The other two packages change the same way: 99 becomes 74.25, shown as $74, and 449
        // becomes 336.75, shown as $336.
        assertTrue(prices(main), prices(main).contains("$74") && prices(main).contains("$336"));
        // Each reload replaces the page: one package list, one dot per carousel page.
        View panel = main.findViewById(R.id.packages_list);
        // Walks up from the package list to the loading container that each reload fills.
        while (panel.getId() != R.id.uiload_contain_main) {
            panel = (View) panel.getParent();
        }
        assertEquals(1, ((ViewGroup) panel).getChildCount());
        assertEquals(6, ((ViewGroup) main.findViewById(R.id.welcome_dots_container)).getChildCount());
    }

    static void promo(Activity main, String code) throws Exception {
        main.findViewById(R.id.promo_code_tv).performClick();
        // The promo dialog is found under the promoCodeDialog tag.
        View dialog = dialog(pages(main), "promoCodeDialog");
        ((EditText) dialog.findViewById(R.id.promo_code)).setText(code);
        dialog.findViewById(R.id.alertdialog_txt_positive).performClick();
        // The packages reload under a loading dialog, which the answer closes.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !ShadowDialog.getLatestDialog().isShowing();
            }
        });
    }

    @Test
    public void needHelpOpensTheDialerWithTheNumber() throws Exception {
        Activity main = upgradeTab(signIn("amy@seed.example", "secret1"), R.id.packages_list);
        main.findViewById(R.id.need_help_tv).performClick();
        // Need help asks for confirmation before dialling.
        dialog(pages(main), "AlertDialog").findViewById(R.id.alertdialog_txt_positive).performClick();
        Intent dial = shadowOf(main).getNextStartedActivity();
        // ACTION_DIAL only opens the dialer with the number filled in and needs no permission,
        // unlike the call in the consultant test.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+6560000000", dial.getDataString());
    }

    @Test
    public void showsTheFaq() throws Exception {
        Activity main = upgradeTab(signIn("amy@seed.example", "secret1"), R.id.packages_list);
        String shown = texts(main.findViewById(R.id.main_content));
        assertTrue(shown, shown.contains("What do members get?\nMembers can ask for dates")
                && shown.contains("Can I cancel?\nYes. Contact us and we will help you."));
    }

    @Test
    public void consultantCallsAndChats() throws Exception {
        // CALL_PHONE is granted up front, because the ACTION_CALL started below requires it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        Activity main = upgradeTab(signIn("amy@seed.example", "secret1"), R.id.packages_list);
        // Counting messenger displays before and after the tap shows that ask-us opened the chat
        // exactly once.
        int chats = Intercom.client().getMessengerDisplayCount();
        main.findViewById(R.id.ask_us_btn).performClick();
        assertEquals(chats + 1, Intercom.client().getMessengerDisplayCount());

        main.findViewById(R.id.call_us_btn).performClick();
        View confirm = dialog(pages(main), "AlertDialog");
        assertTrue(texts(confirm).contains("Call our consultant at +6560000000?"));
        // Confirming starts a direct call to the same number that the help dialog dials.
        confirm.findViewById(R.id.alertdialog_txt_positive).performClick();
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:+6560000000", call.getDataString());
    }
}
