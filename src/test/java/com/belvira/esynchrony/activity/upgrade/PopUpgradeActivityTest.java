/*
 * An end-to-end Robolectric test in which a free seed member accepts a date request from the
 * notification center and is sent to the upgrade pop-up, whose button leads back to the main
 * screen showing the package list. Each screen is reached by taking the intent the previous
 * activity started and opening it, so the steps have to run in this order. A fresh server and app
 * before the test give it known seed data.
 */
package com.belvira.esynchrony.activity.upgrade;

import static com.belvira.esynchrony.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.belvira.esynchrony.R;
import com.belvira.esynchrony.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;

/**
 * The qualifiers give a tall 400 by 1600 dp screen, so more RecyclerView rows are laid out as
 * children at once, which the loop over getChildCount relies on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class PopUpgradeActivityTest {

    @Before
    public void setUp() {
        freshServer();
        freshApp();
    }

    @Test
    public void aFreeMemberAcceptingARequestIsOfferedTheUpgradeTab() throws Exception {
        // The tap goes to the grandparent of the message tip container; the intent it starts is
        // the notification center opened next.
        Activity main = openShown(signIn("amy@seed.example", "secret1"));
        ((View) main.findViewById(R.id.uimessagetip_contain).getParent().getParent()).performClick();
        final Activity center = openShown(nextStarted(main));
        // The notification list fills asynchronously, so this polls until the list exists and its
        // texts include Ben's request.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                View list = center.findViewById(R.id.notificationcenter_recyclerview);
                return list != null && texts(list).contains("Ben would like to date you");
            }
        });
        RecyclerView list = (RecyclerView) center.findViewById(R.id.notificationcenter_recyclerview);
        // Only rows currently laid out as children are searched, and every matching row's
        // right-hand action is clicked.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains("Ben would like to date you")) {
                list.getChildAt(i).findViewById(R.id.notification_right_action).performClick();
            }
        }
        Intent offer = nextStarted(center);
        // Accepting as a free member must start PopUpgradeActivity rather than any other screen.
        assertEquals(PopUpgradeActivity.class.getName(), offer.getComponent().getClassName());
        Activity pop = open(offer);
        assertTrue(texts(pop.findViewById(R.id.upgrade_pop_title)).length() > 0);
        pop.findViewById(R.id.upgrade_btn).performClick();
        Intent upgrade = nextStarted(pop);
        assertEquals(MainActivity.class.getName(), upgrade.getComponent().getClassName());
        // The upgrade button starts MainActivity again; the wait below treats the presence of
        // packages_list as proof that the upgrade tab was selected.
        final Activity tab = openShown(upgrade);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return tab.findViewById(R.id.packages_list) != null;
            }
        });
    }
}
