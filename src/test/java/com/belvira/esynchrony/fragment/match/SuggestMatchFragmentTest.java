/*
 * Robolectric tests of the suggested-matches tab: the card pager and its paging through the end
 * card, the filter screens, date requests and favourites, the upgrade prompts for free and paid
 * members, and the error panel. Each test gets a fresh server and app in @Before, then signs in or
 * pays as the seeded member Amy and drives the screens through the shared helpers. Some tests
 * first add extra accounts by posting straight to the server's mobile endpoints through signUpMen
 * and post. Results from started screens are handed back by hand with receiveResult, reusing the
 * started intent as the request.
 */
package com.belvira.esynchrony.fragment.match;

import static com.belvira.esynchrony.AppTestSupport.*;
import static com.belvira.esynchrony.fragment.match.MatchScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvira.esynchrony.R;
import com.belvira.esynchrony.activity.MainActivity;
import com.belvira.esynchrony.service.MYVolleyManager;
import com.belvira.esynchrony.activity.match.MatchFilterActivity;
import com.belvira.esynchrony.activity.match.MatchFilterSelectActivity;
import com.belvira.esynchrony.activity.upgrade.PopUpgradeActivity;
import com.belvira.esynchrony.ui_business.userphoto.UIUserPhoto;
import com.belvira.esynchrony.utils.MessageEvent;
import com.prireza.commonlib.http.MD5Utils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class SuggestMatchFragmentTest {

    @Before
    public void freshState() {
        freshServer();
        freshApp();
    }

    /**
     * The image loader of the process, built once, would keep an earlier test's batch of answers
     * pending on a main looper that has since been reset; each test's process starts without it.
     */
    private static void freshImageLoader() throws Exception {
        // mInstance is cleared by reflection, and set(null, null) takes a null receiver because
        // the field is static. build() is then called for the current application.
        Field instance = MYVolleyManager.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        MYVolleyManager.build(RuntimeEnvironment.getApplication());
    }

    @Test
    public void suggestionsShowAsCardsWithPhotosAndTheEndCardLoadsTheNextPage() throws Exception {
        // Reset before any card shows, so photo requests go through a loader made within this
        // test.
        freshImageLoader();
        signUpMen(21);
        MainActivity main = openShown(signIn("amy@seed.example", "secret1"));
        ViewPager pager = cards(main, 21);
        View first = pager.getChildAt(0);
        String card = texts(first);
        assertTrue(card, card.contains("Finn, ") && card.contains("Designer, Singapore") && card.contains("You both enjoy Reading, Movies"));
        final UIUserPhoto photo = (UIUserPhoto) first.findViewById(R.id.uiuserphoto_networkimgview_userphoto);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits until the photo's bitmap is no longer the noimage one. The Robolectric
                // bitmap shadow's description records where a bitmap came from.
                return !shadowOf(((BitmapDrawable) photo.getDrawable()).getBitmap()).getDescription().contains("noimage");
            }
        });

        // Jumps to position 20 without animation, then next_match loads the next page.
        pager.setCurrentItem(20, false);
        main.findViewById(R.id.next_match).performClick();
        // The reloaded page shows the first card of the next page where the end card was.
        assertEquals(20, cards(main, 24).getCurrentItem());

        // A refresh, as a favourite dropped from the history sends, starts again from page 1.
        EventBus.getDefault().post(MessageEvent.refreshSuggested);
        cards(main, 21);
    }

    @Test
    public void afterReviewFromTheLastCardTheNextPageFollowsTheLoadedOnes() throws Exception {
        // Amy pays without VIP. The pager is taken to position 20, the next page is loaded, and
        // review is pressed from position 23.
        signUpMen(21);
        MainActivity main = pay("amy@seed.example", "secret1", false);
        cards(main, 21).setCurrentItem(20, false);
        main.findViewById(R.id.next_match).performClick();
        ViewPager pager = cards(main, 24);
        pager.setCurrentItem(23, false);
        main.findViewById(R.id.review_btn).performClick();
        assertEquals(20, pager.getCurrentItem());
        // A requested date drops the card on show, so the end card offers the next page again.
        for (int i = 0; i < pager.getChildCount(); i++) {
            // Only pages near the current one have views, so the first child that has a request
            // button is used; the confirmation and the success toast follow.
            View request = pager.getChildAt(i).findViewById(R.id.suggestmatchcard_img_requestfordate);
            if (request != null) {
                request.performClick();
                break;
            }
        }
        tapInDialog(R.id.alertdialog_txt_positive);
        toast(R.string.request_date_success);
        pager.setCurrentItem(22, false);
        main.findViewById(R.id.next_match).performClick();
        // The load brings in a new pager, found by newPager, whose adapter must count 23.
        assertEquals(23, newPager(main, pager).getAdapter().getCount());
    }

    /** The pager that the next load brings in place of this one. */
    private static ViewPager newPager(final MainActivity main, final ViewPager old) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Compares object identity: the lookup by id returns a different pager only once
                // the load has rebuilt the list's views.
                return main.findViewById(R.id.basecardlist_pager) != old;
            }
        });
        return (ViewPager) main.findViewById(R.id.basecardlist_pager);
    }

    @Test
    public void theFilterNarrowsWhatTheServerSuggests() throws Exception {
        // Amy pays with VIP, so the filter applies. Religion option 5, Free thinker, leaves two
        // cards, with Finn and without Gary. Age option 2, 35-44, leaves none, so the empty-list
        // view shows, and clearing the filter brings back three.
        final MainActivity main = pay("amy@seed.example", "secret1", true);
        cards(main, 3);
        filter(main, R.id.layout_religion, 5, "Free thinker", R.id.apply_txt);
        String cards = texts(cards(main, 2));
        assertTrue(cards, cards.contains("Finn, ") && !cards.contains("Gary, "));

        filter(main, R.id.layout_age, 2, "35-44", R.id.apply_txt);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return main.findViewById(R.id.basecardlist_nodataview).getVisibility() == View.VISIBLE;
            }
        });
        filter(main, R.id.layout_age, 2, "35-44", R.id.clear_txt);
        cards(main, 3);
    }

    /** Picks a value for one row of the filter, then applies or clears the filter. */
    private static void filter(MainActivity main, int row, int value, String name, int action) throws Exception {
        // Main starts the filter screen, which starts the select screen. Each started intent is
        // read from its starter's queue and reused as the request when its result is handed back,
        // select to filter before filter to main.
        main.findViewById(R.id.suggestmatch_txt_filter).performClick();
        Intent toFilter = nextStarted(main);
        MatchFilterActivity filter = open(toFilter);
        filter.findViewById(row).performClick();
        Intent toSelect = nextStarted(filter);
        MatchFilterSelectActivity select = open(toSelect);
        // value is the position tapped in the select list. The filter screen must then show the
        // chosen name before apply or clear is pressed.
        tapItem((RecyclerView) select.findViewById(R.id.filter_select_recyclerview), value);
        shadowOf(filter).receiveResult(toSelect, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        assertTrue(texts(filter.getWindow().getDecorView()).contains(name));
        filter.findViewById(action).performClick();
        // The filter's result is handed back right after the click, without waiting for the filter
        // screen to finish.
        shadowOf(main).receiveResult(toFilter, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
    }

    @Test
    public void aRequestedDateMovesToTheOtherMembersRequests() throws Exception {
        MainActivity main = pay("amy@seed.example", "secret1", false);
        ViewPager pager = cards(main, 3);
        // Requesting a date from the first card and confirming removes that card, leaving two
        // cards that include Gary. Finn then finds Amy among the requests waiting on him.
        pager.getChildAt(0).findViewById(R.id.suggestmatchcard_img_requestfordate).performClick();
        tapInDialog(R.id.alertdialog_txt_positive);
        assertTrue(texts(cards(main, 2)).contains("Gary, "));
        toast(R.string.request_date_success);

        MainActivity finn = openShown(signIn("finn@seed.example", "secret1"));
        segment(finn, 1);
        row(finn, R.id.matchrequest_recyclerview_waitme, "Amy");
    }

    @Test
    public void aFreeMemberMeetsTheUpgradePromptForFavouritesDatesAndTheFilter() throws Exception {
        // Amy has not paid, so favourite opens the upgrade pop-up, whose button starts
        // MainActivity on tab 2. A date request and applying the filter each start a pop-up whose
        // pop_title names that action.
        MainActivity amy = openShown(signIn("amy@seed.example", "secret1"));
        View card = cards(amy, 3).getChildAt(0);
        card.findViewById(R.id.suggestmatchcard_img_favorite).performClick();
        PopUpgradeActivity pop = open(nextStarted(amy));
        assertEquals(amy.getString(R.string.upgrade_pop_title_favorite), texts(pop.findViewById(R.id.upgrade_pop_title)).trim());
        pop.findViewById(R.id.upgrade_btn).performClick();
        Intent upgrade = nextStarted(pop);
        assertEquals(MainActivity.class.getName(), upgrade.getComponent().getClassName());
        assertEquals(2, upgrade.getIntExtra("selectedTab", -1));

        card.findViewById(R.id.suggestmatchcard_img_requestfordate).performClick();
        assertEquals(amy.getString(R.string.upgrade_pop_title_approve), nextStarted(amy).getStringExtra("pop_title"));

        amy.findViewById(R.id.suggestmatch_txt_filter).performClick();
        MatchFilterActivity filter = open(nextStarted(amy));
        filter.findViewById(R.id.apply_txt).performClick();
        assertEquals(amy.getString(R.string.upgrade_pop_title_filter), nextStarted(filter).getStringExtra("pop_title"));
        assertEquals(2, cards(amy, 3).getAdapter().getCount() - 1);
    }

    @Test
    public void aPaidMemberWithoutVipIsToldFavouritesAndTheFilterNeedIt() throws Exception {
        // Amy pays without VIP. Favourite and applying the filter each show an alert with its own
        // message string, and after the filter alert the filter screen stays open.
        MainActivity amy = pay("amy@seed.example", "secret1", false);
        cards(amy, 3).getChildAt(0).findViewById(R.id.suggestmatchcard_img_favorite).performClick();
        assertEquals(amy.getString(R.string.upgrade_message_favorite_contact), texts(dialogWith(R.id.alertdialog_text_message).findViewById(R.id.alertdialog_text_message)).trim());
        tapInDialog(R.id.alertdialog_txt_positive);

        amy.findViewById(R.id.suggestmatch_txt_filter).performClick();
        MatchFilterActivity filter = open(nextStarted(amy));
        filter.findViewById(R.id.apply_txt).performClick();
        assertEquals(amy.getString(R.string.upgrade_message_contact), texts(dialogWith(R.id.alertdialog_text_message).findViewById(R.id.alertdialog_text_message)).trim());
        assertFalse(filter.isFinishing());
    }

    @Test
    public void whenTheServerCannotBeReachedTheSuggestionsShowTheErrorPanel() throws Exception {
        final MainActivity amy = openShown(signIn("amy@seed.example", "secret1"));
        cards(amy, 3);
        // With the server stopped, switching to tab 1 and back to tab 0 makes the suggestions load
        // again and fail, so the error panel shows.
        server().stop();
        showTab(amy, 1);
        showTab(amy, 0);
        showsLoadError(amy);
    }

    /** Men beyond one page of suggestions, signed up through the server's own requests. */
    private static void signUpMen(int count) throws Exception {
        // Each man gets a distinct address, so a count of 21 gives man0 to man20. createAccount
        // returns the acc_no and token_key that completeAccount needs to set gender M and a date
        // of birth; the password is sent as its MD5 digest.
        for (int i = 0; i < count; i++) {
            JSONObject a = post("withoutLogin", "method=createAccount&email=man" + i + "@extra.example&passwd=" + MD5Utils.md5("secret1"));
            post("accout", "method=completeAccount&gender=M&dob=1990-01-01&acc_no=" + a.getString("acc_no") + "&token_key=" + a.getString("token_key"));
        }
    }

    private static JSONObject post(String action, String form) throws Exception {
        // The action names a path under the server's mobile endpoint. setDoOutput makes the
        // connection send the form as a request body, so it goes out as a POST.
        HttpURLConnection c = (HttpURLConnection) new URL(server().baseUrl() + "/new-design/mobile.php/" + action + "/").openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // The whole response is copied 4 KB at a time. read() returns -1 at the end, which stops
        // the loop, and the body is decoded as UTF-8 before its data object is returned.
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
        }
        return JSON.parseObject(body.toString("UTF-8")).getJSONObject("data");
    }
}
