/*
 * Opens the Profile tab as a free member and checks the shown profile text, the withheld fourth
 * story and the size of the photo pager once the page has loaded.
 */
package com.belvira.esynchrony.fragment.profile;

import static com.belvira.esynchrony.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;

import com.belvira.esynchrony.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class MyProfileFragmentTest {

    @Before
    public void setUp() {
        freshServer();
        freshApp();
    }

    @Test
    public void showsMyPhotosSummaryBasicInfoLikesAndStories() throws Exception {
        // Tab 3 with no sub-tab shows the member's own profile. The career field appears only
        // after the server answers, so the test waits for it.
        final Activity main = openShown(signIn("amy@seed.example", "secret1").putExtra("selectedTab", 3));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return main.findViewById(R.id.profile_career) != null;
            }
        });
        String shown = texts(main.findViewById(R.id.main_content));
        for (String part : new String[]{"Designer, ", " | Singapore", "The Social Spark", "162 cm, 50 kg", "Single",
                "Reading", "About me\nI design book covers and collect old maps.", "My ideal date\nA walk by the sea"}) {
            // The whole page text is the failure message. The newlines in the expected parts check
            // that each heading sits right before its text.
            assertTrue(part + " in " + shown, shown.contains(part));
        }
        // A free member's profile shows three stories; the fourth waits for a paid VIP one.
        assertTrue(shown, !shown.contains("always planning the next trip"));
        ViewPager photos = (ViewPager) main.findViewById(R.id.user_photo_vp_guide);
        // The photo pager holds two photos.
        assertEquals(2, photos.getAdapter().getCount());
    }
}
