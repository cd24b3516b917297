/*
 * Stand-in for SwipeRefreshPlus (the library is not served): a layout around one scrolling view
 * (its first child in the layout file). Pulling down while that view is at its top asks the
 * listener to refresh; pulling up while it is at its end asks it to load more. Each shows a note
 * over the list until the app turns it off with setRefresh(false) / setLoadMore(false);
 * showNoMore shows or hides a "No more" note at the bottom.
 */
package me.guhy.swiperefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Tracks one gesture at a time: a touch-down records its y and clears the pull, and the first move
 * beyond the touch slop fixes the pull's direction for the rest of that gesture. From then on,
 * onInterceptTouchEvent takes the events away from the list. On release, the listener is called
 * only if the finger has travelled at least 64dp in that direction. A pull of a kind that is still
 * running, with its note shown, cannot start again.
 */
public class SwipeRefreshPlus extends FrameLayout {
    public interface OnRefreshListener {
        void onPullDownToRefresh();

        void onPullUpToRefresh();
    }

    private static final int NO_PULL = 0;
    private static final int PULL_DOWN = 1;
    private static final int PULL_UP = 2;

    private final int touchSlop;
    private final int pullDistance;
    private final TextView refreshNote;
    private final TextView loadMoreNote;
    private final TextView noMoreNote;
    private View target;
    private OnRefreshListener listener;
    private boolean refreshing;
    private boolean loadingMore;
    private float downY;
    private int pull = NO_PULL;

    public SwipeRefreshPlus(Context context) {
        this(context, null);
    }

    public SwipeRefreshPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        pullDistance = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 64,
                getResources().getDisplayMetrics());
        refreshNote = note(context, "Refreshing…");
        loadMoreNote = note(context, "Loading more…");
        noMoreNote = note(context, "No more");
    }

    private static TextView note(Context context, String text) {
        TextView note = new TextView(context);
        note.setText(text);
        note.setGravity(Gravity.CENTER);
        note.setTextColor(0xFF424242);
        note.setBackgroundColor(0xEEFFFFFF);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                context.getResources().getDisplayMetrics());
        note.setPadding(padding, padding, padding, padding);
        note.setVisibility(GONE);
        return note;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        target = getChildAt(0);
        // Added after the list, so they show over it.
        addView(refreshNote, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        addView(loadMoreNote, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        addView(noMoreNote, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void setRefresh(boolean refreshing) {
        this.refreshing = refreshing;
        refreshNote.setVisibility(refreshing ? VISIBLE : GONE);
    }

    public void setLoadMore(boolean loadingMore) {
        this.loadingMore = loadingMore;
        loadMoreNote.setVisibility(loadingMore ? VISIBLE : GONE);
    }

    public void showNoMore(boolean show) {
        noMoreNote.setVisibility(show ? VISIBLE : GONE);
    }

    // Which pull a move of dy from the touch-down starts; none while that one is still running.
    private int pullFor(float dy) {
        if (dy > touchSlop && !refreshing && (target == null || !target.canScrollVertically(-1))) {
            return PULL_DOWN;
        }
        if (dy < -touchSlop && !loadingMore && (target == null || !target.canScrollVertically(1))) {
            return PULL_UP;
        }
        return NO_PULL;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            pull = NO_PULL;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && pull == NO_PULL) {
            pull = pullFor(ev.getY() - downY);
        }
        return pull != NO_PULL;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pull = NO_PULL;
                break;
            case MotionEvent.ACTION_MOVE:
                if (pull == NO_PULL) {
                    pull = pullFor(ev.getY() - downY);
                }
                break;
            case MotionEvent.ACTION_UP:
                float dy = ev.getY() - downY;
                // At a density of 2 that is 128 pixels, so a release 100 pixels below the
                // touch-down starts no refresh.
                if (pull == PULL_DOWN && dy >= pullDistance) {
                    setRefresh(true);
                    if (listener != null) {
                        listener.onPullDownToRefresh();
                    }
                } else if (pull == PULL_UP && -dy >= pullDistance) {
                    setLoadMore(true);
                    if (listener != null) {
                        listener.onPullUpToRefresh();
                    }
                }
                pull = NO_PULL;
                break;
            case MotionEvent.ACTION_CANCEL:
                pull = NO_PULL;
                break;
        }
        return true;
    }
}
