/*
 * Static helpers shared by the match screen tests: each polls through waitFor until a dialog,
 * toast, row, card pager or screen text appears, then returns it or acts on it. Rows are matched
 * by the member name on their first text line; dialogs and toasts are read from Robolectric's
 * shadow records of the latest one shown. Tab changes run under the server store's monitor,
 * followed by a short idle of the main looper.
 */
package com.belvira.esynchrony.fragment.match;

import static com.belvira.esynchrony.AppTestSupport.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.belvira.esynchrony.R;
import com.belvira.esynchrony.activity.MainActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

/** What the tests of the match screens share: finding cards, rows, segments, dialogs and toasts. */
public final class MatchScreens {

    /**
     * Only static helpers, so no instances.
     */
    private MatchScreens() {
    }

    /** Taps a button of the dialog on top, once it shows. */
    public static void tapInDialog(final int id) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog dialog = ShadowDialog.getLatestDialog();
                // The latest dialog must be showing and contain the view, so a dismissed dialog or
                // one without that button does not count.
                return dialog != null && dialog.isShowing() && dialog.findViewById(id) != null;
            }
        });
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }

    /** Waits for the toast with this text. */
    public static void toast(final int text) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Compares the resource string with the latest toast ever shown, so a toast with
                // the same text from an earlier step already satisfies it.
                return RuntimeEnvironment.getApplication().getString(text).equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** Whether the screen comes to show this text. */
    public static boolean shows(final MainActivity main, final String text) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return texts(main.getWindow().getDecorView()).contains(text);
            }
        });
        // Always true once waitFor returns; when the text never shows, waitFor raises the
        // AssertionError that MatchesFragmentTest.badge catches, rather than returning false.
        return true;
    }

    /** Taps the item at this position of a list, scrolled into view. */
    public static void tapItem(RecyclerView list, int position) {
        // Scrolling and a 100 ms idle lay out the target row, since
        // findViewHolderForAdapterPosition returns null for rows that are not laid out.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** The row of a list on the screen that names this member, once the list shows it. */
    public static View row(final MainActivity main, final int list, final String name) {
        final View[] found = new View[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Kept in a one-element array so the anonymous Callable can hand the row back.
                found[0] = rowOrNull(main, list, name);
                return found[0] != null;
            }
        });
        return found[0];
    }

    /** Waits until no row of the list names this member. */
    public static void noRow(final MainActivity main, final int list, final String name) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The list must exist, so a screen that has not shown the list yet does not pass
                // as having no such row.
                return main.findViewById(list) != null && rowOrNull(main, list, name) == null;
            }
        });
    }

    private static View rowOrNull(MainActivity main, int list, String name) {
        RecyclerView rows = (RecyclerView) main.findViewById(list);
        // Only rows currently laid out as children are searched, and a missing list gives null.
        for (int i = 0; rows != null && i < rows.getChildCount(); i++) {
            // The row's text must begin with the name followed by a line break, so "Ben" matches a
            // row whose first line is exactly Ben and not one starting "Benjamin".
            if (texts(rows.getChildAt(i)).startsWith(name + "\n")) {
                return rows.getChildAt(i);
            }
        }
        return null;
    }

    public static void segment(MainActivity main, int index) {
        // The tab change and a 100 ms idle run while holding the server store's monitor, the same
        // lock DatesJobsTest.leadsTo takes.
        synchronized (server().store()) {
            ((TabLayout) main.findViewById(R.id.segmentFragment_segment)).getTabAt(index).select();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** The card pager once it holds this many pages (the cards and the end card). */
    public static ViewPager cards(final MainActivity main, final int pages) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ViewPager pager = (ViewPager) main.findViewById(R.id.basecardlist_pager);
                // Waits for an exact page count; for example, a count of 3 is two cards plus the
                // end card, and a pager still loading with fewer pages keeps the wait going.
                return pager != null && pager.getAdapter() != null && pager.getAdapter().getCount() == pages;
            }
        });
        return (ViewPager) main.findViewById(R.id.basecardlist_pager);
    }

    /** The dialog on top, once it shows this view. */
    public static Dialog dialogWith(final int id) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog d = ShadowDialog.getLatestDialog();
                return d != null && d.isShowing() && d.findViewById(id) != null;
            }
        });
        // Returns the dialog rather than the view, so callers look the view up again on it.
        return ShadowDialog.getLatestDialog();
    }
}
