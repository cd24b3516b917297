package com.belvira.esynchrony.activity.date.setdate;

import static com.belvira.esynchrony.AppTestSupport.*;
import static com.belvira.esynchrony.fragment.date.DatesJobsTest.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.belvira.esynchrony.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/** Setting a date's slots and venue, from the screen a match's card opens. */
@RunWith(RobolectricTestRunner.class)
public class SetDateActivityTest {

    static SetDateActivity setDate(String who, String with) throws Exception {
        signIn(who + "@seed.example", "secret1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SetDateActivity.class)
                .putExtra("macc_no", server().store().account(with + "@seed.example").accNo);
        return open(intent);
    }

    /** Drags a finger over the view from one height to another. */
    static void drag(View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        float[] ys = {fromY, (fromY + toY) / 2, toY, toY};
        for (int i = 0; i < 4; i++) view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, actions[i], 50, ys[i], 0));
    }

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
        waitForRows(list, 40);
        list.scrollToPosition(39);
        idle();
        drag(swipe, 300, 100);
        waitForRows(list, 41);

        ((Spinner) restaurants.findViewById(R.id.choicevenue_spinner)).setSelection(2);
        list.scrollToPosition(0);
        idle();
        drag(swipe, 100, 300);
        waitForRows(list, 2);
        View nearest = row(restaurants, R.id.choicevenue_recyclerview, 0);
        assertEquals("Garden Bakery Cafe", ((TextView) nearest.findViewById(R.id.uichoicevenue_name)).getText().toString());
        nearest.findViewById(R.id.uichoicevenue_contain).performClick();
        returnResult(cuisine, restaurants);
        returnResult(set, cuisine);
        assertTrue(texts(set.findViewById(R.id.editdate_venue)).startsWith("Garden Bakery Cafe"));
    }
}
