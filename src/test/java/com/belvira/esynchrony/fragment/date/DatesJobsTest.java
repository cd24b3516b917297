/*
 * Robolectric tests that walk pairs of seeded members through the Dates tab: proposing slots and a
 * venue, accepting or proposing again, upcoming cards, a lapsed sign-in, opening a profile,
 * feedback and the empty lists. Each test signs one member in with dates(), acts through helpers
 * that wait on the main looper, then signs the other member in to see the change the shared test
 * server now holds. Screens started for a result are opened with openStartedForResult, which
 * stores the started intent in the starter's own intent under "started". returnResult reads that
 * intent back, so it must follow the openStartedForResult of the same starter, and nested screens
 * return innermost first.
 */
package com.belvira.esynchrony.fragment.date;

import static com.belvira.esynchrony.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.DatePicker;
import android.widget.TextView;

import com.belvira.esynchrony.PreferencesCenter;
import com.belvira.esynchrony.R;
import com.belvira.esynchrony.activity.MainActivity;
import com.belvira.esynchrony.fragment.match.MatchesFragment;
import com.belvira.esynchrony.fragment.upgrade.UpgradeFragment;
import com.belvira.esynchrony.ui_business.card.UIDateBaseMactherCard;
import com.belvira.esynchrony.ui_business.input.UIInputPanel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.Callable;

/** The date jobs, each from the Dates tab, for two matched seed members acting on each other. */
@RunWith(RobolectricTestRunner.class)
public class DatesJobsTest {

    /** Signs the seed member in and opens the Dates tab at the segment. */
    public static MainActivity dates(String who, int subTab) throws Exception {
        // Clears the application's queue of started activities, so the started intents read later
        // come from this sign-in and not from an earlier member's screens.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Intent main = signIn(who + "@seed.example", "secret1");
        // selectedTab 1 is the Dates tab. These tests use subTab 0 for the coordination segment, 1
        // for upcoming and 2 for feedback.
        return openShown(main.putExtra("selectedTab", 1).putExtra("subTab", subTab));
    }

    /** The view of the Dates segment's page. */
    static View page(MainActivity main, Class<? extends Fragment> segment) {
        // The Dates fragment sits in main_content and holds each segment as a child fragment. This
        // returns null until a child of the wanted class exists, and also while that child has no
        // view yet.
        Fragment dates = main.getFragmentManager().findFragmentById(R.id.main_content);
        for (Fragment f : dates.getChildFragmentManager().getFragments()) {
            if (segment.isInstance(f)) return f.getView();
        }
        return null;
    }

    /** The card of that member on the segment, once it shows. */
    static View card(final MainActivity main, final Class<? extends Fragment> segment, final String name) {
        // A one-element array lets the anonymous Callable hand the found card out, since it can
        // only capture final locals.
        final View[] card = new View[1];
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Each poll looks the page up again and searches it afresh, because the segment's
                // view may only appear, or be rebuilt, between polls.
                card[0] = page(main, segment) == null ? null : find(page(main, segment), name);
                return card[0] != null;
            }
        });
        return card[0];
    }

    /**
     * Depth-first search for the first UIDateBaseMactherCard whose text contains the name. The
     * match is by substring, so a name that is part of a longer one also matches. A card is tested
     * before its children, so an enclosing card wins over a card nested inside it; the result is
     * null when nothing matches.
     */
    private static View find(View view, String name) {
        if (view instanceof UIDateBaseMactherCard && texts(view).contains(name)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), name);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Runs the main looper until the view shows the text. */
    public static String shows(final View view, final String text) {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return texts(view).contains(text);
            }
        });
        // The full text is returned after the wait so callers can assert on more than the awaited
        // phrase, such as the venue name on a proposal card.
        return texts(view);
    }

    public static String shows(Activity screen, String text) {
        // Searches the whole window of the activity, starting from its decor view.
        return shows(screen.getWindow().getDecorView(), text);
    }

    /** Taps the view that shows exactly this text. */
    public static void tap(View view, String text) {
        // Matches the whole text exactly, unlike shows(), and keeps walking after a hit, so every
        // TextView in the subtree with this text gets clicked.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            view.performClick();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) tap(((ViewGroup) view).getChildAt(i), text);
        }
    }

    /** Opens the screen the activity started for a result. */
    public static <T extends Activity> T openStartedForResult(Activity from) throws Exception {
        // Takes the next intent the activity started for a result, so one must be pending. Storing
        // it under "started" replaces any earlier one, so only the latest start of this activity
        // can receive a result.
        Intent next = shadowOf(from).getNextStartedActivityForResult().intent;
        from.getIntent().putExtra("started", next);
        return open(next);
    }

    /** Waits until the screen finishes, then hands its result back to the screen that started it. */
    public static void returnResult(Activity from, final Activity finished) {
        // The finished screen must actually call finish(), or this condition never becomes true;
        // its result code and data are read only after it is finishing.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return finished.isFinishing();
            }
        });
        // The stored intent serves as the request, so the starter's onActivityResult gets the
        // matching request code. idle() then lets the starter handle the result before the caller
        // goes on.
        shadowOf(from).receiveResult((Intent) from.getIntent().getParcelableExtra("started"),
                shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        idle();
    }

    public static void idle() {
        // Hands waitFor a condition that is already true, so any looper progress comes from
        // waitFor itself. It is used after clicks whose effects are posted rather than run at
        // once.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return true;
            }
        });
    }

    public static String day(int daysAhead, String format) {
        // Today's date moved by daysAhead days. Calendar.add carries across month and year ends,
        // so three days after the 30th of a 30-day month lands on the 3rd of the next.
        // Locale.ENGLISH fixes the month abbreviations from MMM, so the text does not depend on
        // the default locale.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, daysAhead);
        return new SimpleDateFormat(format, Locale.ENGLISH).format(day.getTime());
    }

    /** Picks the day that many days ahead in the date dialog of the slot view. */
    public static void pickDay(Activity screen, int slotId, int daysAhead) {
        // The slot view opens the date dialog tagged ChoiceDateTime. idle() lets that dialog
        // fragment attach first, because findFragmentByTag finds nothing before then.
        screen.findViewById(slotId).performClick();
        idle();
        DialogFragment dialog = (DialogFragment) screen.getFragmentManager().findFragmentByTag("ChoiceDateTime");
        Calendar day = Calendar.getInstance();
        // Uses the same calendar arithmetic as day(), so the picked date matches the text day()
        // gives for the same offset. DatePicker takes a zero-based month, as Calendar.MONTH
        // returns, so the value passes through unchanged; Calendar.DATE is the day of the month.
        day.add(Calendar.DATE, daysAhead);
        ((DatePicker) dialog.getView().findViewById(R.id.choicedatetime_datePicker))
                .updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DATE));
        // Submitting sets the slot, and the second idle lets the dialog close before the next pick
        // starts.
        dialog.getView().findViewById(R.id.choicedatetime_submit).performClick();
        idle();
    }

    /** The row at the position of the screen's list, once it shows. */
    public static View row(final Activity screen, final int listId, final int position) {
        // A view holder exists only once the list has laid out that position, so each poll checks
        // both the list and the holder. The lookup is repeated after the wait to get the returned
        // view.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                RecyclerView list = (RecyclerView) screen.findViewById(listId);
                return list != null && list.findViewHolderForAdapterPosition(position) != null;
            }
        });
        return ((RecyclerView) screen.findViewById(listId)).findViewHolderForAdapterPosition(position).itemView;
    }

    /** Picks the first restaurant of the cuisine at that row for the date screen's venue; its name. */
    public static String pickVenue(Activity set, int cuisineRow) throws Exception {
        // Choosing a venue takes two nested screens, cuisine then restaurant. The restaurant's
        // name is read before its row is clicked. Results go back innermost first, restaurant to
        // cuisine and then cuisine to the date screen, because each returnResult waits on that
        // screen finishing.
        set.findViewById(R.id.editdate_venue).performClick();
        Activity cuisine = openStartedForResult(set);
        row(cuisine, R.id.choicecuisine_recyclerview, cuisineRow).performClick();
        Activity restaurant = openStartedForResult(cuisine);
        View first = row(restaurant, R.id.choicevenue_recyclerview, 0);
        String name = ((TextView) first.findViewById(R.id.uichoicevenue_name)).getText().toString();
        first.findViewById(R.id.uichoicevenue_contain).performClick();
        returnResult(cuisine, restaurant);
        returnResult(set, cuisine);
        return name;
    }

    @Test
    public void proposedDateIsAcceptedAndBecomesUpcomingForBoth() throws Exception {
        // Beth proposes to Ben three days, five, six and eight days ahead, plus a venue from
        // cuisine row 1, then sees her card waiting on him.
        MainActivity beth = dates("beth", 0);
        View ben = card(beth, DateCoordinationFragment.class, "Ben");
        shows(ben, "Please propose dates");
        ben.findViewById(R.id.basematchercard_txt_submit).performClick();
        Activity set = openStartedForResult(beth);
        pickDay(set, R.id.editdate_date1, 5);
        pickDay(set, R.id.editdate_date2, 6);
        pickDay(set, R.id.editdate_date3, 8);
        String venue = pickVenue(set, 1);
        set.findViewById(R.id.set_date_send_tv).performClick();
        returnResult(beth, set);
        shows(card(beth, DateCoordinationFragment.class, "Ben"), "Waiting for your match");

        // Ben, signed in against the same server, sees Beth's proposal with its venue and accepts
        // one slot.
        MainActivity benMain = dates("ben", 0);
        View beths = card(benMain, DateCoordinationFragment.class, "Beth");
        assertTrue(shows(beths, "Your match proposed dates").contains(venue));
        beths.findViewById(R.id.basematchercard_txt_submit).performClick();
        Activity agree = openStartedForResult(benMain);
        String slots = texts(agree.getWindow().getDecorView());
        // Ben's screen must list the first and third proposed days in d MMM yyyy. The tap that
        // follows takes child 1 of the slot group, which the upcoming checks below expect to be
        // the slot six days ahead.
        assertTrue(slots, slots.contains(day(5, "d MMM yyyy")) && slots.contains(day(8, "d MMM yyyy")));
        ((ViewGroup) agree.findViewById(R.id.agreedate_showdategroup)).getChildAt(1).performClick();
        agree.findViewById(R.id.agreedate_submit).performClick();
        returnResult(benMain, agree);
        shows(card(benMain, DateCoordinationFragment.class, "Beth"), "Date confirmed");

        // Upcoming cards show the date as MMM d, yyyy, a different pattern from the agree screen,
        // and both members' upcoming segments must show it.
        String date = day(6, "MMM d, yyyy");
        shows(card(dates("ben", 1), DateUpcomingFragment.class, "Beth"), date);
        shows(card(dates("beth", 1), DateUpcomingFragment.class, "Ben"), date);
    }

    @Test
    public void otherSlotsProposedInsteadReachTheFirstMemberAndReadOnlyForTheProposer() throws Exception {
        // Amy starts from Eric's seeded proposal. Reschedule closes the agree screen, and only
        // after its result is handed back does Amy's activity start the edit screen, so the second
        // openStartedForResult must come after that returnResult.
        MainActivity amy = dates("amy", 0);
        View eric = card(amy, DateCoordinationFragment.class, "Eric");
        shows(eric, "Your match proposed dates");
        eric.findViewById(R.id.basematchercard_txt_submit).performClick();
        Activity agree = openStartedForResult(amy);
        tap(agree.getWindow().getDecorView(), "Reschedule");
        returnResult(amy, agree);
        Activity modify = openStartedForResult(amy);
        // The edit screen starts with the seeded slot nine days ahead at 19:00, in yyyy-MM-dd
        // HH:mm. Days ten, eleven and twelve are then picked to replace it.
        assertTrue(texts(modify.getWindow().getDecorView()).contains(day(9, "yyyy-MM-dd") + " 19:00"));
        pickDay(modify, R.id.editdate_date1, 10);
        pickDay(modify, R.id.editdate_date2, 11);
        pickDay(modify, R.id.editdate_date3, 12);
        modify.findViewById(R.id.set_date_send_tv).performClick();
        returnResult(amy, modify);
        eric = card(amy, DateCoordinationFragment.class, "Eric");
        shows(eric, "Waiting for your match");

        // Opened by the proposer, the same button now shows her own slots read-only. The first and
        // third options carry the new days, and there is no agree button.
        eric.findViewById(R.id.basematchercard_txt_submit).performClick();
        Activity read = openStartedForResult(amy);
        assertEquals(day(10, "yyyy-MM-dd"), ((TextView) read.findViewById(R.id.date_option1)).getText().toString());
        assertEquals(day(12, "yyyy-MM-dd"), ((TextView) read.findViewById(R.id.date_option3)).getText().toString());
        assertNull(read.findViewById(R.id.agreedate_submit));

        // Eric then sees Amy's new slots: the wait is for day eleven, and a slot five days ahead
        // must not appear.
        MainActivity ericMain = dates("eric", 0);
        View amys = card(ericMain, DateCoordinationFragment.class, "Amy");
        shows(amys, "Your match proposed dates");
        amys.findViewById(R.id.basematchercard_txt_submit).performClick();
        Activity ericAgree = openStartedForResult(ericMain);
        String slots = shows(ericAgree, day(11, "d MMM yyyy"));
        assertFalse(slots, slots.contains(day(5, "d MMM yyyy")));
    }

    @Test
    public void upcomingDatesShowTheErrorPanelWhenTheSignInHasLapsed() throws Exception {
        Intent main = signIn("cara@seed.example", "secret1");
        // The token key is replaced after sign-in but before the main screen opens, so the
        // upcoming list's first request carries the replaced token, and the load-error panel must
        // become visible.
        PreferencesCenter.getInstance().setTokenKey("lapsed");
        final MainActivity cara = openShown(main.putExtra("selectedTab", 1).putExtra("subTab", 1));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                View page = page(cara, DateUpcomingFragment.class);
                return page != null && page.findViewById(R.id.uiload_loaderror).getVisibility() == View.VISIBLE;
            }
        });
    }

    @Test
    public void upcomingDateOpensTheMatchProfile() throws Exception {
        MainActivity cara = dates("cara", 1);
        View carl = card(cara, DateUpcomingFragment.class, "Carl");
        shows(carl, day(4, "MMM d, yyyy"));
        carl.findViewById(R.id.basematchercard_txt_submit).performClick();
        Activity profile = openStartedForResult(cara);
        // The profile screen opens for Carl's account. Its macc_no extra must equal the account
        // number the server store holds for him, and it must show his seeded description.
        assertEquals(server().store().account("carl@seed.example").accNo, profile.getIntent().getStringExtra("macc_no"));
        shows(profile, "Accountant who plays jazz piano.");
    }

    /** The panel of the questionnaire that asks this question, once it shows. */
    public static View panel(final Activity input, final String question) {
        // Polls every touchable view of the window and climbs from each one to its nearest
        // UIInputPanel ancestor, or to the topmost view if there is none. A continue button whose
        // panel text contains the question marks that panel; if several match, the last one found
        // is kept.
        final View[] panel = new View[1];
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                for (View v : input.getWindow().getDecorView().getTouchables()) {
                    View p = v;
                    while (p.getParent() instanceof View && !(p instanceof UIInputPanel)) p = (View) p.getParent();
                    if (v.getId() == R.id.uiinputpanel_but_continue && texts(p).contains(question)) panel[0] = p;
                }
                return panel[0] != null;
            }
        });
        return panel[0];
    }

    static String read(String url) throws Exception {
        try (java.util.Scanner in = new java.util.Scanner(new java.net.URL(url).openStream(), "UTF-8")) {
            // The \\A delimiter matches only at the start of input, so next() returns the whole
            // body as one token. An empty body makes next() throw NoSuchElementException.
            return in.useDelimiter("\\A").next();
        }
    }

    @Test
    public void feedbackOnPastDateReachesTheOtherMembersReport() throws Exception {
        // Amy opens the first awaiting feedback row by its photo. She answers the questionnaire
        // panel by panel, continuing past the overall, attracted and mobile number panels without
        // input, and sends it.
        MainActivity amy = dates("amy", 2);
        row(amy, R.id.datefeedback_recyclerview_awaiting, 0).findViewById(R.id.headportraitview_photo).performClick();
        Activity summary = openStartedForResult(amy);
        assertTrue(shows(summary, "Harbour Italian House").contains("Dan, "));
        summary.findViewById(R.id.setfeedback_gotoinput).performClick();
        Activity input = openStartedForResult(summary);
        panel(input, "overall").findViewById(R.id.uiinputpanel_but_continue).performClick();
        panel(input, "attracted").findViewById(R.id.uiinputpanel_but_continue).performClick();
        View negative = panel(input, "did not like");
        tap(negative, "Came late");
        negative.findViewById(R.id.uiinputpanel_but_continue).performClick();
        View again = panel(input, "see this person again");
        again.findViewById(R.id.uiinputcell_yesno_yes_rl).performClick();
        again.findViewById(R.id.uiinputpanel_but_continue).performClick();
        panel(input, "mobile number").findViewById(R.id.uiinputpanel_but_continue).performClick();
        // The questionnaire and then the summary hand their results back, innermost first.
        // Afterwards Amy's awaiting list must be empty.
        returnResult(summary, input);
        returnResult(amy, summary);
        assertEquals(0, ((RecyclerView) amy.findViewById(R.id.datefeedback_recyclerview_awaiting)).getAdapter().getItemCount());

        // Dan's feedback segment loads his report into a WebView. The shadow records the loaded
        // URL, which is fetched directly to check that the report names Amy, her yes answer and
        // the reason she tapped.
        final MainActivity dan = dates("dan", 2);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return dan.findViewById(R.id.datefeedback_webView) != null;
            }
        });
        String report = read(shadowOf((WebView) dan.findViewById(R.id.datefeedback_webView)).getLastLoadedUrl());
        assertTrue(report, report.contains("Amy") && report.contains("would meet again: yes") && report.contains("Came late"));
    }

    @Test
    public void feedbackReportOpensAtTheReportAddressWithMyAccount() throws Exception {
        final MainActivity cara = dates("cara", 2);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return cara.findViewById(R.id.datefeedback_webView) != null;
            }
        });
        String url = shadowOf((WebView) cara.findViewById(R.id.datefeedback_webView)).getLastLoadedUrl();
        // The report URL is the server base with a fixed path and query, followed by the account
        // number, the stored language and the current token key, in that order.
        assertEquals(server().baseUrl() + "/new-design/?c=map&m=feedbackreceived&acc_no="
                + server().store().account("cara@seed.example").accNo + "&lang_name=" + PreferencesCenter.getInstance().getLanguage() + "&token_key="
                + PreferencesCenter.getInstance().getTokenKey(), url);
        assertTrue(read(url).contains("No feedback from your dates yet."));
    }

    /** The screen the empty list of the segment leads to, by its tab. */
    static Fragment leadsTo(String who, final Class<? extends Fragment> segment, int button) throws Exception {
        // Coordination is subTab 0, and any other segment is treated as upcoming, subTab 1. The
        // wait ends once the empty-list view exists on that page.
        final MainActivity main = dates(who, segment == DateCoordinationFragment.class ? 0 : 1);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return page(main, segment) != null && page(main, segment).findViewById(R.id.basecardlist_nodataview) != null;
            }
        });
        View target = page(main, segment).findViewById(button);
        assertEquals(View.VISIBLE, target.getVisibility());
        // When the target is the empty-list view itself, the click goes to its content child.
        if (button == R.id.basecardlist_nodataview) target = target.findViewById(R.id.nodataview_content);
        // The store's monitor is held across the click and 100 ms of looper time. Any code that
        // synchronizes on the same store waits until the resulting fragment has been read.
        synchronized (server().store()) {
            target.performClick();
            Intent next = shadowOf(main).getNextStartedActivity();
            // No started intent means the click switched fragments inside this activity. Otherwise
            // the new MainActivity is opened, and its content fragment is returned.
            MainActivity shown = next == null ? main : (MainActivity) open(next);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return shown.getFragmentManager().findFragmentById(R.id.main_content);
        }
    }

    @Test
    public void emptyDateListsLeadToMatchesWhenPaidAndToUpgradeWhenFree() throws Exception {
        // Finn, who has not paid, gets the upgrade button on both empty segments. After Gary pays,
        // the empty-list view on both segments leads to matches.
        assertTrue(leadsTo("finn", DateCoordinationFragment.class, R.id.upgrade_btn) instanceof UpgradeFragment);
        assertTrue(leadsTo("finn", DateUpcomingFragment.class, R.id.upgrade_btn) instanceof UpgradeFragment);
        pay("gary@seed.example", "secret1");
        assertTrue(leadsTo("gary", DateCoordinationFragment.class, R.id.basecardlist_nodataview) instanceof MatchesFragment);
        assertTrue(leadsTo("gary", DateUpcomingFragment.class, R.id.basecardlist_nodataview) instanceof MatchesFragment);
    }
}
