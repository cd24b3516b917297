/*
 * Drives the date-setting screens for seeded members: proposing three slots and a venue,
 * rescheduling, and accepting. The venue is chosen in two result-returning steps, cuisine then
 * restaurant. The restaurant list loads further pages with a swipe at its bottom and applies the
 * distance filter on a pull-to-refresh. Sending checks in order: all three slots, then a venue,
 * then distinct days, then distance from today. Server refusals surface as toasts, and an expired
 * token sends the member to login.
 */
package com.belvira.esynchrony.activity.date.setdate;

import static com.belvira.esynchrony.AppTestSupport.*;
import static com.belvira.esynchrony.fragment.date.DatesJobsTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.belvira.esynchrony.PreferencesCenter;
import com.belvira.esynchrony.R;
import com.belvira.esynchrony.activity.account.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/** Setting a date's slots and venue, from the screen a match's card opens. */
@RunWith(RobolectricTestRunner.class)
public class SetDateActivityTest {

    /**
     * Signs in as one seeded member and opens the screen for the other, identified by the server's
     * account number.
     */
    static SetDateActivity setDate(String who, String with) throws Exception {
        signIn(who + "@seed.example", "secret1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SetDateActivity.class)
                .putExtra("macc_no", server().store().account(with + "@seed.example").accNo);
        return open(intent);
    }

    /** Drags a finger over the view from one height to another. */
    static void drag(View view, float fromY, float toY) {
        // Events share a down time and are 10 ms apart at x 50. drag(v, 300, 100) sends y 300,
        // 200, 100, 100, an upward swipe; drag(v, 100, 300) sends 100, 200, 300, 300, a downward
        // pull.
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        float[] ys = {fromY, (fromY + toY) / 2, toY, toY};
        for (int i = 0; i < 4; i++) view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, actions[i], 50, ys[i], 0));
    }

    /**
     * Polls until the adapter exists and reports exactly count rows, because pages arrive from the
     * server after a delay.
     */
    static void waitForRows(final RecyclerView list, final int count) {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getItemCount() == count;
            }
        });
    }

    @Test
    public void venueFromCuisineThenRestaurantPagedAndFilteredByDistance() throws Exception {
        SetDateActivity set = setDate("beth", "ben");
        set.findViewById(R.id.editdate_venue).performClick();
        Activity cuisine = openStartedForResult(set);
        View cafe = row(cuisine, R.id.choicecuisine_recyclerview, 1);
        assertEquals("Cafe\n41 restaurants\n", texts(cafe));
        cafe.performClick();
        Activity restaurants = openStartedForResult(cuisine);
        RecyclerView list = (RecyclerView) restaurants.findViewById(R.id.choicevenue_recyclerview);
        View swipe = restaurants.findViewById(R.id.swipe_ly);
        // The first page holds 40 of the 41 cafes. The 41st only comes with the swipe at the
        // bottom below.
        waitForRows(list, 40);
        // The list must sit at its last row for the upward swipe to ask for the next page.
        list.scrollToPosition(39);
        idle();
        drag(swipe, 300, 100);
        waitForRows(list, 41);
        list.scrollToPosition(40);
        assertTrue(texts(row(restaurants, R.id.choicevenue_recyclerview, 40)).contains("Cafe"));

        ((Spinner) restaurants.findViewById(R.id.choicevenue_spinner)).setSelection(2);
        // The pull must start at the top of the list to count as a refresh.
        list.scrollToPosition(0);
        idle();
        drag(swipe, 100, 300);
        waitForRows(list, 2);
        View nearest = row(restaurants, R.id.choicevenue_recyclerview, 0);
        assertEquals("Garden Bakery Cafe", ((TextView) nearest.findViewById(R.id.uichoicevenue_name)).getText().toString());
        nearest.findViewById(R.id.uichoicevenue_contain).performClick();
        // Results go back one screen at a time, restaurants to cuisine and then cuisine to set
        // date; the reverse order would deliver nothing.
        returnResult(cuisine, restaurants);
        returnResult(set, cuisine);
        assertTrue(texts(set.findViewById(R.id.editdate_venue)).startsWith("Garden Bakery Cafe"));
    }

    /**
     * Presses send and waits for exactly this toast. The screen still being open shows the send
     * was refused.
     */
    static void sendShows(Activity screen, final String toast) {
        screen.findViewById(R.id.set_date_send_tv).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return toast.equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertFalse(screen.isFinishing());
    }

    @Test
    public void slotsAndVenueAreCheckedInOrderBeforeAnythingIsSent() throws Exception {
        SetDateActivity set = setDate("beth", "ben");
        // No slot chosen yet.
        sendShows(set, "Please choose all three options.");
        pickDay(set, R.id.editdate_date1, 5);
        pickDay(set, R.id.editdate_date2, 5);
        // Two slots are still not enough.
        sendShows(set, "Please choose all three options.");
        pickDay(set, R.id.editdate_date3, 5);
        // All slots are checked before the venue.
        sendShows(set, "Please choose a venue first.");
        pickVenue(set, 0);
        // All three slots fall on the same day, 5 days ahead, and the message names option 3.
        sendShows(set, "Please choose a different day for option 3.");

        // The reschedule screen gets its slots and venue as extras. The first slot is 1 day from
        // today, too soon, while the others are 5 and 6 days out.
        Intent reschedule = new Intent(RuntimeEnvironment.getApplication(), ModifyDateActivity.class)
                .putExtra("macc_no", server().store().account("ben@seed.example").accNo)
                .putExtra("dateDT1", day(1, "yyyy-MM-dd") + " 19:00:00").putExtra("dateDT2", day(5, "yyyy-MM-dd") + " 19:00:00")
                .putExtra("dateDT3", day(6, "yyyy-MM-dd") + " 19:00:00").putExtra("venue", "Hill Cafe \n 13 Club Street");
        sendShows(open(reschedule), "Dates must be at least 2 days from today.");
    }

    @Test
    public void refusedProposalShowsTheServerMessageAndAnExpiredSignInGoesToLogin() throws Exception {
        // Every slot and the venue are valid, so the refusal comes from the server, whose message
        // is shown word for word.
        SetDateActivity set = setDate("finn", "amy");
        pickDay(set, R.id.editdate_date1, 5);
        pickDay(set, R.id.editdate_date2, 6);
        pickDay(set, R.id.editdate_date3, 7);
        pickVenue(set, 0);
        sendShows(set, "You are not matched with this member");

        // A token the server rejects makes the next send open login.
        PreferencesCenter.getInstance().setTokenKey("expired");
        // Clears earlier starts so that nextStarted sees only what this send opens.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        set.findViewById(R.id.set_date_send_tv).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(set).getComponent().getClassName());
    }

    /**
     * The agree screen gets the three proposed slots as extras. Submitting with no slot picked is
     * refused on the device at once, so no wait is needed.
     */
    @Test
    public void acceptingNeedsAChosenSlotAndAStillOpenProposal() throws Exception {
        signIn("cara@seed.example", "secret1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AgreeDateActivity.class)
                .putExtra("macc_no", server().store().account("carl@seed.example").accNo).putExtra("nname", "Carl")
                .putExtra("dateDT1", day(4, "yyyy-MM-dd") + " 19:00:00").putExtra("dateDT2", day(5, "yyyy-MM-dd") + " 19:00:00")
                .putExtra("dateDT3", day(8, "yyyy-MM-dd") + " 19:00:00").putExtra("venue", "Garden Japanese Kitchen");
        AgreeDateActivity agree = open(intent);
        agree.findViewById(R.id.agreedate_submit).performClick();
        assertEquals("Please select a date.", ShadowToast.getTextOfLatestToast());
        ((ViewGroup) agree.findViewById(R.id.agreedate_showdategroup)).getChildAt(0).performClick();
        // With a slot picked, the refusal now comes from the server, so the test polls for its
        // toast.
        agree.findViewById(R.id.agreedate_submit).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "There is no proposal to accept".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertFalse(agree.isFinishing());
    }
}
