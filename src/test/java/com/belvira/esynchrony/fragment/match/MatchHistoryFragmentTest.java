/*
 * Tests the match history segment, index 2 of the matches tab, with its favourites and past-match
 * lists, and the dialogs that gate unfavouriting and asking again for free, paid and VIP accounts.
 * Each test starts from a fresh server and app and uses the MatchScreens helpers to wait for rows,
 * dialogs and toasts.
 */
package com.belvira.esynchrony.fragment.match;

import static com.belvira.esynchrony.AppTestSupport.*;
import static com.belvira.esynchrony.fragment.match.MatchScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belvira.esynchrony.R;
import com.belvira.esynchrony.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MatchHistoryFragmentTest {

    @Before
    public void freshState() {
        freshServer();
        freshApp();
    }

    @Test
    public void aFavouriteFromACardIsListedAndUnfavouritingItThereRemovesIt() throws Exception {
        // Favouriting from the first of the card pager's three pages must be confirmed by the
        // favorite_success toast before the list is checked.
        MainActivity amy = pay("amy@seed.example", "secret1", true);
        cards(amy, 3).getChildAt(0).findViewById(R.id.suggestmatchcard_img_favorite).performClick();
        toast(R.string.favorite_success);
        segment(amy, 2);
        row(amy, R.id.matchhistory_recyclerview_favorite, "Ben");
        // Finn's row is removed from the favourites list while Ben's stays.
        row(amy, R.id.matchhistory_recyclerview_favorite, "Finn").findViewById(R.id.uibaselistitem_right_action).performClick();
        noRow(amy, R.id.matchhistory_recyclerview_favorite, "Finn");
        row(amy, R.id.matchhistory_recyclerview_favorite, "Ben");
    }

    @Test
    public void aPastMatchCanBeAskedAgain() throws Exception {
        MainActivity dina = pay("dina@seed.example", "secret1", false);
        segment(dina, 2);
        // A declined past match lists the reason given when it was declined.
        assertTrue(texts(row(dina, R.id.matchhistory_recyclerview_history, "Eric")).contains("You declined Eric (Lives too far)"));
        row(dina, R.id.matchhistory_recyclerview_history, "Eric").findViewById(R.id.uibaselistitem_right_action).performClick();
        // Asking again needs the confirmation dialog's positive button; the row then leaves the
        // history list.
        tapInDialog(R.id.alertdialog_txt_positive);
        toast(R.string.request_date_success);
        noRow(dina, R.id.matchhistory_recyclerview_history, "Eric");

        // The request reaches Eric, whose Dates tab must come to show Dina.
        MainActivity eric = openShown(signIn("eric@seed.example", "secret1"));
        showTab(eric, 1);
        shows(eric, "Dina, ");
    }

    @Test
    public void unfavouritingNeedsVipAndAskingAgainNeedsAPaidAccount() throws Exception {
        MainActivity amy = openShown(signIn("amy@seed.example", "secret1"));
        segment(amy, 2);
        row(amy, R.id.matchhistory_recyclerview_favorite, "Ben").findViewById(R.id.uibaselistitem_right_action).performClick();
        // Unfavouriting while free prompts the upgrade_message_upgrade message; cancelling keeps
        // the row.
        assertEquals(amy.getString(R.string.upgrade_message_upgrade), message());
        tapInDialog(R.id.alertdialog_txt_negative);
        MainActivity dina = openShown(signIn("dina@seed.example", "secret1"));
        segment(dina, 2);
        row(dina, R.id.matchhistory_recyclerview_history, "Eric").findViewById(R.id.uibaselistitem_right_action).performClick();
        // Asking again while free prompts a different message, upgrade_message_feature.
        assertEquals(dina.getString(R.string.upgrade_message_feature), message());
        tapInDialog(R.id.alertdialog_txt_negative);

        amy = pay("amy@seed.example", "secret1", false);
        segment(amy, 2);
        row(amy, R.id.matchhistory_recyclerview_favorite, "Ben").findViewById(R.id.uibaselistitem_right_action).performClick();
        // After paying, Amy still gets the upgrade_message_contact message when unfavouriting;
        // confirming it leaves Ben listed.
        assertEquals(amy.getString(R.string.upgrade_message_contact), message());
        tapInDialog(R.id.alertdialog_txt_positive);
        row(amy, R.id.matchhistory_recyclerview_favorite, "Ben");
    }

    private static String message() {
        // Waits for the dialog holding the message view and trims its collected text so the
        // comparison ignores trailing line breaks.
        return texts(dialogWith(R.id.alertdialog_text_message).findViewById(R.id.alertdialog_text_message)).trim();
    }
}
