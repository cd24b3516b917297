/*
 * Tests the badges on the main tab bar and the segment bar, and that the first-run tips appear
 * once per list. Tips are read from MaterialShowcaseView overlays added to the window's decor view
 * and dismissed one at a time in the order they appear; badges are compared as the texts of a tab
 * or segment item. Each test starts from a fresh server and app.
 */
package com.belvira.esynchrony.fragment.match;

import static com.belvira.esynchrony.AppTestSupport.*;
import static com.belvira.esynchrony.fragment.match.MatchScreens.*;
import static org.junit.Assert.assertEquals;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;

import com.belvira.esynchrony.R;
import com.belvira.esynchrony.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

@RunWith(RobolectricTestRunner.class)
public class MatchesFragmentTest {

    @Before
    public void freshState() {
        freshServer();
        freshApp();
    }

    @Test
    public void badgesFollowWhatIsWaiting() throws Exception {
        MainActivity amy = openShown(signIn("amy@seed.example", "secret1"));
        // The Dates tab badge of 2 matches the 1 arranging plus 1 feedback shown on its segments
        // further down.
        badge(tabs(amy), 1, "Dates\n2\n");
        badge(segments(amy), 1, "Requests\n1\n");
        showTab(amy, 1);
        badge(segments(amy), 0, "Arranging\n1\n");
        badge(segments(amy), 2, "Feedback\n1\n");
        amy = pay("amy@seed.example", "secret1", false);
        // A paid request for a date from the first card gives Finn a request badge of 1, which
        // clears once Finn opens the requests segment.
        cards(amy, 3).getChildAt(0).findViewById(R.id.suggestmatchcard_img_requestfordate).performClick();
        tapInDialog(R.id.alertdialog_txt_positive);
        toast(R.string.request_date_success);

        MainActivity finn = openShown(signIn("finn@seed.example", "secret1"));
        badge(segments(finn), 1, "Requests\n1\n");
        segment(finn, 1);
        // Without a badge the item's text is only its title followed by a line break.
        badge(segments(finn), 1, "Requests\n");
    }

    @Test
    public void theFirstRunTipsShowOnceOnEachList() throws Exception {
        MainActivity amy = openShown(signIn("amy@seed.example", "secret1"));
        cards(amy, 3);
        // The five tips of the cards list, compared through the list's string form in the order
        // they appeared.
        assertEquals("[Your suggested matches are here., See how well you match., Swipe to see the next match.,"
                + " Tap to add to favourites., Tap to ask for a date.]", String.valueOf(dismissTips(amy, 5)));
        segment(amy, 1);
        assertEquals("[Date requests are here.]", String.valueOf(dismissTips(amy, 1)));
        segment(amy, 2);
        assertEquals("[Past matches and favourites are here.]", String.valueOf(dismissTips(amy, 1)));

        // Leaving the tab and coming back, then revisiting each segment, must bring up no tip
        // again.
        showTab(amy, 1);
        showTab(amy, 0);
        cards(amy, 3);
        segment(amy, 1);
        // Waiting for a known row ensures the list has loaded before tip() is checked for null.
        row(amy, R.id.matchrequest_recyclerview_waitme, "Ben");
        segment(amy, 2);
        row(amy, R.id.matchhistory_recyclerview_favorite, "Ben");
        assertEquals(null, tip(amy));
    }

    /** The texts of the tips shown one after another, each dismissed as a member does. */
    private static List<String> dismissTips(final MainActivity main, int count) {
        // Each tip has to show before it is read and dismissed, and only then does the next one
        // appear.
        List<String> shown = new ArrayList<>();
        for (int n = 0; n < count; n++) {
            waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return tip(main) != null;
                }
            });
            MaterialShowcaseView tip = tip(main);
            // Inside the tip, child 0 of its first child holds the text and child 1 is the button
            // that dismisses it.
            shown.add(texts(((ViewGroup) tip.getChildAt(0)).getChildAt(0)).trim());
            ((ViewGroup) tip.getChildAt(0)).getChildAt(1).performClick();
        }
        return shown;
    }

    private static MaterialShowcaseView tip(MainActivity main) {
        // Tips are added as direct children of the decor view, so only that level is searched;
        // null means no tip is showing.
        ViewGroup decor = (ViewGroup) main.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof MaterialShowcaseView) {
                return (MaterialShowcaseView) decor.getChildAt(i);
            }
        }
        return null;
    }

    private static View tabs(MainActivity main) {
        return main.findViewById(R.id.main_tabbar);
    }

    private static View segments(MainActivity main) {
        return main.findViewById(R.id.segmentFragment_segment);
    }

    /** Waits for an item of the tab bar or of a segment bar to show this title and badge. */
    private static void badge(final View bar, final int index, final String shown) {
        // The tab bar's items are custom tab views, while a segment bar is read as its plain child
        // at that index.
        final View item = bar instanceof TabLayout ? ((TabLayout) bar).getTabAt(index).getCustomView() : ((ViewGroup) bar).getChildAt(index);
        try {
            waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return texts(item).equals(shown);
                }
            });
        } catch (AssertionError e) {
            // A timed-out wait is asserted again with assertEquals, so the failure shows the
            // expected and actual texts.
            assertEquals(shown, texts(item));
        }
    }
}
