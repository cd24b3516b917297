/*
 * Robolectric tests that open the main activity on the match preferences and drag the age
 * flexibility slider. They then check which toast appears and what the test server stored. Each
 * test starts from a fresh server and app through setUp, and dragAge does the shared slider
 * interaction.
 */
package com.belvira.esynchrony.fragment.profile;

import static com.belvira.esynchrony.AppTestSupport.*;
import static com.belvira.esynchrony.fragment.match.MatchScreens.toast;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.belvira.esynchrony.PreferencesCenter;
import com.belvira.esynchrony.R;
import com.belvira.esynchrony.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class MatchPreferenceFragmentTest {

    @Before
    public void setUp() {
        freshServer();
        freshApp();
    }

    /** The age slider of the match preferences, once they show, dragged to 4 on the 0-based scale. */
    static void dragAge(final Activity main) {
        // The slider container only exists once the preferences have shown, so reading it earlier
        // would return null.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return main.findViewById(R.id.matchpreferences_li_contain) != null;
            }
        });
        ViewGroup sliders = (ViewGroup) main.findViewById(R.id.matchpreferences_li_contain);
        SeekBar age = (SeekBar) sliders.getChildAt(0).findViewById(R.id.matchflex_seekbar);
        // The slider starts one below the stored value: stored "2" shows as progress 1.
        assertEquals(1, age.getProgress());
        SeekBar.OnSeekBarChangeListener drag = shadowOf(age).getOnSeekBarChangeListener();
        // Wrapping setProgress in start and stop tracking calls replays a user drag through the
        // fragment's own listener.
        drag.onStartTrackingTouch(age);
        age.setProgress(4);
        drag.onStopTrackingTouch(age);
    }

    static Intent preferences(Intent main) {
        // putExtra returns the same intent, so the caller's intent is changed and returned for
        // chaining.
        return main.putExtra("selectedTab", 3).putExtra("subTab", 1);
    }

    @Test
    public void slidersReadAndSaveFlexibility() throws Exception {
        final Activity main = openShown(preferences(signIn("amy@seed.example", "secret1")));
        dragAge(main);
        toast(R.string.update_success);
        // Progress 4 is saved as 4 + 1 = "5".
        assertEquals("5", server().store().account("amy@seed.example").field("match_flex:age"));
    }

    @Test
    public void aLapsedSignInIsToldOnSavingAndShowsTheErrorPanelOnLoading() throws Exception {
        final Activity main = openShown(preferences(signIn("amy@seed.example", "secret1")));
        // Swapping the token key makes the next save carry a sign-in the server no longer accepts.
        PreferencesCenter.getInstance().setTokenKey("lapsed");
        dragAge(main);
        toast(R.string.matchpreference_change_error);
        assertEquals("2", server().store().account("amy@seed.example").field("match_flex:age"));

        // The reopened activity keeps the lapsed token, so loading fails too.
        showsLoadError(openShown(preferences(new Intent(main, MainActivity.class))));
    }
}
