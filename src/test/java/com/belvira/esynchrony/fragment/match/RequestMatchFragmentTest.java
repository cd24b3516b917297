/*
 * Drives the match-request screen through Robolectric against a test server: each test acts as one
 * seeded member, checks that member's screen, then signs in as the other member to see what
 * reached them. Segment 1 holds two request lists. waitme holds requests this member must answer,
 * with accept on the right and reject on the left. waither holds requests this member sent, with
 * remind on the left and cancel on the right. Segment 2 holds the match history. Rows are found by
 * the other member's name. Every test starts from a fresh server and app, so no answered, reminded
 * or withdrawn request carries into the next test.
 */
package com.belvira.esynchrony.fragment.match;

import static com.belvira.esynchrony.AppTestSupport.*;
import static com.belvira.esynchrony.fragment.match.MatchScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;

import com.belvira.esynchrony.R;
import com.belvira.esynchrony.activity.MainActivity;
import com.belvira.esynchrony.activity.date.setdate.SetDateActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class RequestMatchFragmentTest {

    @Before
    public void freshState() {
        freshServer();
        freshApp();
    }

    @Test
    public void acceptingARequestMakesAMatchAndOffersToSetADate() throws Exception {
        // Accepting needs a member set up through pay. With plain signIn the same tap meets the
        // upgrade prompt instead, as the last test shows.
        MainActivity amy = pay("amy@seed.example", "secret1", false);
        segment(amy, 1);
        row(amy, R.id.matchrequest_recyclerview_waitme, "Ben").findViewById(R.id.uibaselistitem_right_action).performClick();
        // Two positive taps are needed. The first confirms the accept, and the date screen only
        // starts after the second answers the follow-up dialog.
        tapInDialog(R.id.alertdialog_txt_positive);
        tapInDialog(R.id.alertdialog_txt_positive);
        Intent setDate = nextStarted(amy);
        assertEquals(SetDateActivity.class.getName(), setDate.getComponent().getClassName());
        // The date screen learns which match it is for from the other member's account number,
        // read from the server's store so the test does not hard-code it.
        assertEquals(server().store().account("ben@seed.example").accNo, setDate.getStringExtra("macc_no"));
        noRow(amy, R.id.matchrequest_recyclerview_waitme, "Ben");

        // The trailing comma and space match the name as the match card starts it, not any text
        // that merely contains the name.
        MainActivity ben = openShown(signIn("ben@seed.example", "secret1"));
        showTab(ben, 1);
        assertTrue(shows(ben, "Amy, "));
    }

    @Test
    public void rejectingTakesAReasonAndTheCommentThatOtherAsksFor() throws Exception {
        MainActivity amy = pay("amy@seed.example", "secret1", false);
        segment(amy, 1);
        row(amy, R.id.matchrequest_recyclerview_waitme, "Ben").findViewById(R.id.uibaselistitem_left_action).performClick();
        Dialog dialog = dialogWith(R.id.reject_submit);
        // Submitting with no reason picked is refused with a toast, and the dialog stays usable
        // for the next try.
        dialog.findViewById(R.id.reject_submit).performClick();
        assertEquals(amy.getString(R.string.pls_select_reason), ShadowToast.getTextOfLatestToast());
        // The entry at position 6 of the reason list needs a written comment, and the history
        // later labels it Other.
        tapItem((RecyclerView) dialog.findViewById(R.id.reject_reason_recycler), 6);
        dialog.findViewById(R.id.reject_submit).performClick();
        assertEquals(amy.getString(R.string.pls_leave_comment), ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.rejectmatch_edit_otherreason)).setText("We met before");
        dialog.findViewById(R.id.reject_submit).performClick();
        noRow(amy, R.id.matchrequest_recyclerview_waitme, "Ben");
        assertEquals(amy.getString(R.string.update_success), ShadowToast.getTextOfLatestToast());
        segment(amy, 2);
        // The member's own history entry quotes both the reason and the comment.
        assertTrue(texts(row(amy, R.id.matchhistory_recyclerview_history, "Ben")).contains("You declined Ben (Other: We met before)"));

        MainActivity ben = openShown(signIn("ben@seed.example", "secret1"));
        segment(ben, 2);
        // The other side sees only a plain decline, without the comment.
        assertTrue(texts(row(ben, R.id.matchhistory_recyclerview_history, "Amy")).contains("Amy declined your request"));
    }

    @Test
    public void aReminderIsSentOnceAndReachesTheOtherMember() throws Exception {
        // Reminding and cancelling work for a plain signed-in member, with no pay step.
        MainActivity amy = openShown(signIn("amy@seed.example", "secret1"));
        segment(amy, 1);
        row(amy, R.id.matchrequest_recyclerview_waither, "Carl").findViewById(R.id.uibaselistitem_left_action).performClick();
        toast(R.string.send_remind_success);
        // After one reminder the left action is hidden, so only one reminder can be sent per
        // request.
        assertEquals(View.GONE, row(amy, R.id.matchrequest_recyclerview_waither, "Carl").findViewById(R.id.uibaselistitem_left_action).getVisibility());

        MainActivity carl = openShown(signIn("carl@seed.example", "secret1"));
        ((ViewGroup) carl.findViewById(R.id.uinavbar_li_rightContain)).getChildAt(0).performClick();
        final Activity notifications = openShown(nextStarted(carl));
        // The notification list fills in asynchronously, so the test polls until the reminder text
        // appears.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return texts(notifications.getWindow().getDecorView()).contains("Amy is waiting for your reply");
            }
        });
    }

    @Test
    public void cancellingMyRequestTakesAReasonAndWithdrawsIt() throws Exception {
        MainActivity amy = openShown(signIn("amy@seed.example", "secret1"));
        segment(amy, 1);
        row(amy, R.id.matchrequest_recyclerview_waither, "Carl").findViewById(R.id.uibaselistitem_right_action).performClick();
        Dialog dialog = dialogWith(R.id.canclematch_but_submit);
        ((Spinner) dialog.findViewById(R.id.canclematch_codespinner_reason)).setSelection(5);
        dialog.findViewById(R.id.canclematch_but_submit).performClick();
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.canclematch_edit_otherreason)).setText("Moving abroad");
        dialog.findViewById(R.id.canclematch_but_submit).performClick();
        noRow(amy, R.id.matchrequest_recyclerview_waither, "Carl");

        MainActivity carl = openShown(signIn("carl@seed.example", "secret1"));
        segment(carl, 2);
        // The member whose request was withdrawn sees it in their history.
        assertTrue(texts(row(carl, R.id.matchhistory_recyclerview_history, "Amy")).contains("Amy withdrew the request"));
    }

    @Test
    public void aFreeMemberMeetsTheUpgradePromptToAcceptOrReject() throws Exception {
        MainActivity amy = openShown(signIn("amy@seed.example", "secret1"));
        segment(amy, 1);
        row(amy, R.id.matchrequest_recyclerview_waitme, "Ben").findViewById(R.id.uibaselistitem_right_action).performClick();
        // Accepting as a free member shows the upgrade message instead of accepting.
        assertEquals(amy.getString(R.string.upgrade_message_upgrade), texts(dialogWith(R.id.alertdialog_text_message).findViewById(R.id.alertdialog_text_message)).trim());
        tapInDialog(R.id.alertdialog_txt_positive);
        // The positive button opens the main screen on tab 2, the Upgrade tab.
        assertEquals(2, nextStarted(amy).getIntExtra("selectedTab", -1));

        row(amy, R.id.matchrequest_recyclerview_waitme, "Ben").findViewById(R.id.uibaselistitem_left_action).performClick();
        // Rejecting as a free member starts a pop-up screen, which is told the reject title
        // through its pop_title extra.
        assertEquals(amy.getString(R.string.upgrade_pop_title_reject), nextStarted(amy).getStringExtra("pop_title"));
        // Finding the row again at the end shows that the request is still waiting, since neither
        // gated tap changed it.
        row(amy, R.id.matchrequest_recyclerview_waitme, "Ben");
    }
}
