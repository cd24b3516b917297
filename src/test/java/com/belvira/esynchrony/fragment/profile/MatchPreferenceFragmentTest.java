/*
 * Checks that the match-preference sliders show the stored flexibility and that finishing a drag
 * saves the new value to the server.
 */
package com.belvira.esynchrony.fragment.profile;

import static com.belvira.esynchrony.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.belvira.esynchrony.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class MatchPreferenceFragmentTest {

    @Before
    public void setUp() {
        freshServer();
        freshApp();
    }

    @Test
    public void slidersReadAndSaveFlexibility() throws Exception {
        // Tab 3 with sub-tab 1 opens the match preferences, which fill in asynchronously, hence
        // the wait below.
        final Activity main = openShown(signIn("amy@seed.example", "secret1").putExtra("selectedTab", 3).putExtra("subTab", 1));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return main.findViewById(R.id.matchpreferences_li_contain) != null;
            }
        });
        ViewGroup sliders = (ViewGroup) main.findViewById(R.id.matchpreferences_li_contain);
        SeekBar age = (SeekBar) sliders.getChildAt(0).findViewById(R.id.matchflex_seekbar);
        // The first slider is age.
        assertEquals(1, age.getProgress());
        // The drag is replayed through the slider's own listener, start then progress then stop,
        // in the order a real touch delivers it.
        SeekBar.OnSeekBarChangeListener drag = shadowOf(age).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(age);
        age.setProgress(4);
        drag.onStopTrackingTouch(age);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return main.getString(R.string.update_success).equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // Progress 4 is saved as 5, so the stored value is one above the slider's progress.
        assertEquals("5", server().store().account("amy@seed.example").field("match_flex:age"));
    }
}
