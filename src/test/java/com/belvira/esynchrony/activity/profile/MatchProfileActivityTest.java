/*
 * Drives the match profile screen and the member's own personality report against a server
 * reseeded for every test. Tests sign in, open a match from a card on the main screen, and compare
 * what screens show through texts, which joins each visible non-empty TextView with a newline.
 * openProfile taps a card's action, opens the started intent and waits until the profile's pager
 * has an adapter. qaRows and menu read the Q&A list and the navigation-bar popup. The results of
 * activities the test opens by hand are handed back to the main screen by the test itself.
 */
package com.belvira.esynchrony.activity.profile;

import static com.belvira.esynchrony.AppTestSupport.*;
import static com.belvira.esynchrony.fragment.match.MatchScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.belvira.esynchrony.R;
import com.belvira.esynchrony.activity.MainActivity;
import com.belvira.esynchrony.activity.ShowImageActivity;
import com.belvira.esynchrony.activity.upgrade.PopUpgradeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class MatchProfileActivityTest {

    @Before
    public void freshState() {
        freshServer();
        freshApp();
    }

    @Test
    public void aMatchsProfileShowsItsPanelsPhotosAndPersonalityReport() throws Exception {
        MainActivity amy = openShown(signIn("amy@seed.example", "secret1"));
        MatchProfileActivity finn = openProfile(amy, cards(amy, 3).getChildAt(0));
        String shown = texts(finn.getWindow().getDecorView());
        // The "\n" inside each expected string means the two texts sit in consecutive visible
        // TextViews.
        assertTrue(shown, shown.contains("Finn\nDesigner, ") && shown.contains("|Singapore\nThe Creative Dreamer"));
        assertTrue(shown, shown.contains("% \n match\nMoney") && shown.contains("Hobbies\n2 in common\nReading\nMovies"));
        assertTrue(shown, shown.contains("Singapore, Free thinker") && shown.contains("My ideal date\nA museum, then bubble tea."));
        assertTrue(shown, shown.contains("No questions answered yet."));

        finn.findViewById(R.id.matchprofile_personalitytitle).performClick();
        String report = texts(dialogWith(R.id.dialog_img_close).getWindow().getDecorView());
        assertTrue(report, report.contains("The Creative Dreamer\nCurious and imaginative") && report.contains("Getting along\nGentle and accepting"));

        ViewPager photos = (ViewPager) finn.findViewById(R.id.user_photo_vp_guide);
        photos.setCurrentItem(1, false);
        photos.getChildAt(1).performClick();
        Intent full = nextStarted(finn);
        assertEquals(ShowImageActivity.class.getName(), full.getComponent().getClassName());
        Activity image = openShown(full);
        ViewPager pages = (ViewPager) image.findViewById(R.id.showimage_viewpager);
        // The full-screen viewer receives both photos and opens on the one tapped, at index 1.
        assertEquals(2, pages.getAdapter().getCount());
        assertEquals(1, pages.getCurrentItem());

        finn.findViewById(R.id.matchprofile_action_requestforadate).performClick();
        // A member without the upgrade who asks for a date is sent to the upgrade prompt.
        assertEquals(PopUpgradeActivity.class.getName(), nextStarted(finn).getComponent().getClassName());
    }

    @Test
    public void aMemberTheServerNoLongerHasShowsTheErrorPanel() throws Exception {
        signIn("amy@seed.example", "secret1");
        // "gone" is an account number the server does not know, so loading fails and the error
        // panel must show.
        showsLoadError(openShown(new Intent(RuntimeEnvironment.getApplication(), MatchProfileActivity.class).putExtra("macc_no", "gone")));
    }

    @Test
    public void myOwnPersonalityReport() throws Exception {
        MainActivity amy = openShown(signIn("amy@seed.example", "secret1"));
        showTab(amy, 3);
        shows(amy, "The Social Spark");
        amy.findViewById(R.id.profile_personality_title).performClick();
        String report = texts(dialogWith(R.id.dialog_img_close).getWindow().getDecorView());
        assertTrue(report, report.contains("The Social Spark\nWarm and outgoing"));
    }

    @Test
    public void favouriteAndRejectFromTheMenuReachTheCards() throws Exception {
        // The true argument ticks the VIP add-on during payment.
        MainActivity amy = pay("amy@seed.example", "secret1", true);
        MatchProfileActivity finn = openProfile(amy, cards(amy, 3).getChildAt(0));
        menu(finn).findViewById(R.id.matchermenu_li_favorite).performClick();
        toast(R.string.favorite_success);
        finn.onBackPressed();
        // Going back does not deliver the profile's result to the main screen here, so the test
        // passes it on itself.
        shadowOf(amy).receiveResult(finn.getIntent(), shadowOf(finn).getResultCode(), shadowOf(finn).getResultIntent());
        segment(amy, 2);
        row(amy, R.id.matchhistory_recyclerview_favorite, "Finn");

        segment(amy, 0);
        ViewPager cards = cards(amy, 3);
        cards.setCurrentItem(1, false);
        MatchProfileActivity gary = openProfile(amy, cards.getChildAt(1));
        menu(gary).findViewById(R.id.matchermenu_li_cancle).performClick();
        tapItem((RecyclerView) dialogWith(R.id.reject_reason_recycler).findViewById(R.id.reject_reason_recycler), 0);
        dialogWith(R.id.reject_submit).findViewById(R.id.reject_submit).performClick();
        // The reject flow finishes the profile screen itself; the wait ends when the profile
        // screen is finishing, and only then is its result read.
        waitFor(finished(gary));
        shadowOf(amy).receiveResult(gary.getIntent(), shadowOf(gary).getResultCode(), shadowOf(gary).getResultIntent());
        assertTrue(texts(cards(amy, 2)).contains("Finn, "));
        showTab(amy, 1);
        showTab(amy, 0);
        segment(amy, 2);
        // The history row carries the reason chosen from the first row of the reject-reason list.
        assertTrue(texts(row(amy, R.id.matchhistory_recyclerview_history, "Gary")).contains("You passed on Gary (Not my type)"));
    }

    /** Opens the profile from a card's action, as MatchProfileActivity shows it once loaded. */
    public static MatchProfileActivity openProfile(MainActivity main, View card) throws Exception {
        card.findViewById(R.id.basematchercard_txt_submit).performClick();
        Intent toProfile = nextStarted(main);
        final MatchProfileActivity profile = openShown(toProfile);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The pager's adapter being set is the sign that the profile has loaded and its
                // panels exist.
                return ((ViewPager) profile.findViewById(R.id.matchprofile_pager)).getAdapter() != null;
            }
        });
        return profile;
    }

    /** The rows of the profile's Q&A list. */
    public static String qaRows(MatchProfileActivity profile) {
        ListView list = (ListView) profile.findViewById(R.id.qa_listview);
        StringBuilder rows = new StringBuilder();
        // The guards make this return an empty string when the screen has no Q&A list or adapter.
        // Each row is built fresh with getView and a null convertView.
        for (int i = 0; list != null && list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            rows.append(texts(list.getAdapter().getView(i, null, list)));
        }
        return rows.toString();
    }

    private static View menu(MatchProfileActivity profile) {
        ((ViewGroup) profile.findViewById(R.id.uinavbar_li_rightContain)).getChildAt(0).performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private static Callable<Boolean> finished(final Activity activity) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        };
    }
}
