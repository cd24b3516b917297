/*
 * Tests the payment screen reached from the packages tab. setUp signs in, opens the main screen on
 * tab 2, waits for the package list, picks the second package, opens the payment screen and adds
 * the first extra service, checking the total. payWithPayPal submits and returns the PayPal
 * screen's result to the payment screen; the tests then follow a confirmed payment through the
 * bill screen to the paid state, check the chat button, and check that a cancelled payment changes
 * nothing.
 */
package com.belvira.esynchrony.activity.upgrade;

import static com.belvira.esynchrony.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.belvira.esynchrony.PreferencesCenter;
import com.belvira.esynchrony.R;
import com.belvira.esynchrony.fragment.match.MatchesFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;

import io.intercom.android.sdk.Intercom;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class PaymentActivityTest {
    Activity main;
    Intent payment;
    Activity paying;

    @Before
    public void setUp() throws Exception {
        freshServer();
        freshApp();
        main = openShown(signIn("amy@seed.example", "secret1").putExtra("selectedTab", 2));
        // The packages list is added after the tab loads, so setUp polls until it exists.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return main.findViewById(R.id.packages_list) != null;
            }
        });
        ((ViewGroup) main.findViewById(R.id.packages_list)).getChildAt(1).performClick();
        // The payment intent is kept so its result can later be handed back to the main screen.
        payment = shadowOf(main).getNextStartedActivityForResult().intent;
        paying = open(payment);
        ((ViewGroup) paying.findViewById(R.id.payment_checklist_addeds)).getChildAt(0).findViewById(R.id.select_layout).performClick();
        // The total shown after adding the first extra service.
        assertEquals("279 SGD", texts(paying.findViewById(R.id.payment_txt_paysum)).trim());
    }

    /** Pays on the Payment screen; PayPal's stand-in answers; the Payment screen gets its answer. */
    void payWithPayPal() throws Exception {
        paying.findViewById(R.id.payment_submit_tv).performClick();
        Intent paypal = shadowOf(paying).getNextStartedActivityForResult().intent;
        Activity answer = open(paypal);
        shadowOf(paying).receiveResult(paypal, shadowOf(answer).getResultCode(), shadowOf(answer).getResultIntent());
    }

    @Test
    public void aConfirmedPaymentWithAddedServicesMakesTheAccountPaid() throws Exception {
        // Primes the next PayPal screen to confirm with these ids; the cancelled test calls
        // payWithPayPal without this.
        com.paypal.android.sdk.payments.PaymentActivity.setNextConfirmation("PAY-77", "TX-77");
        payWithPayPal();
        // Result code 21 is what the payment screen sets after a confirmed payment, and it is
        // passed on to the main screen unchanged.
        assertEquals(21, shadowOf(paying).getResultCode());
        shadowOf(main).receiveResult(payment, 21, shadowOf(paying).getResultIntent());
        Intent bill = shadowOf(main).getNextStartedActivityForResult().intent;
        // The bill info handed to the bill screen carries the vip marker for the added service.
        assertTrue(bill.getStringExtra(HandleBillActivity.INTENT_DATA_BILLINFO).contains("|vip:1|"));
        final Activity handling = open(bill);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The local paid flag is polled first, then the server's account is checked too.
                return PreferencesCenter.getInstance().isPaid();
            }
        });
        assertTrue(server().store().account("amy@seed.example").isPaid());

        handling.findViewById(R.id.see_matches_btn).performClick();
        // The bill screen's result code goes back with no data, after which the main screen must
        // show the matches fragment.
        shadowOf(main).receiveResult(bill, shadowOf(handling).getResultCode(), null);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return main.getFragmentManager().findFragmentById(R.id.main_content) instanceof MatchesFragment;
            }
        });
    }

    @Test
    public void itsChatButtonOpensTheMessenger() {
        // The messenger display count is read before and after the tap, so one opening must add
        // exactly one.
        int chats = Intercom.client().getMessengerDisplayCount();
        paying.findViewById(R.id.intercom_img).performClick();
        assertEquals(chats + 1, Intercom.client().getMessengerDisplayCount());
    }

    @Test
    public void aCancelledPaymentLeavesTheAccountUnpaid() throws Exception {
        payWithPayPal();
        // After a cancelled payment the payment screen stays open and neither the server nor local
        // preferences mark the account paid.
        assertFalse(paying.isFinishing());
        assertFalse(server().store().account("amy@seed.example").isPaid());
        assertFalse(PreferencesCenter.getInstance().isPaid());
    }
}
