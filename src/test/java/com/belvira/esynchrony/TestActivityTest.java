/*
 * Checks TestActivity in a single run. After setup, its code spinner and multi-select report their
 * preset codes and its tab bar carries three tab labels. Its button opens an AlertDialog whose
 * positive button raises a toast.
 */
package com.belvira.esynchrony;

import static com.belvira.esynchrony.AppTestSupport.dialog;
import static com.belvira.esynchrony.AppTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.belvira.esynchrony.ui.code.UICodeMulSelect;
import com.belvira.esynchrony.ui.code.UICodeSpinner;
import com.prireza.commonlib.widget.UITabBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {

    @Test
    public void opensWithItsWidgetsAndAlertDialog() {
        TestActivity test = Robolectric.buildActivity(TestActivity.class).setup().get();
        // The spinner's preset is read back as code 2 and the multi-select's as the pipe-joined
        // string "1|3", so changing either default or the joining format fails this test.
        assertEquals(2, ((UICodeSpinner) test.findViewById(R.id.religion_spinner)).getSelectCode());
        assertEquals("1|3", ((UICodeMulSelect) test.findViewById(R.id.gvq1)).get_selectcodes());
        String tabs = texts(test.findViewById(R.id.test_tabBar));
        assertTrue(tabs, tabs.contains("Matches") && tabs.contains("Dates") && tabs.contains("Profile"));

        test.findViewById(R.id.button).performClick();
        // The dialog is found by its fragment tag "AlertDialog" in the activity's framework
        // fragment manager, so the click above must already have added it.
        View alert = dialog(test.getFragmentManager(), "AlertDialog");
        assertTrue(texts(alert).contains("title\nmessage"));
        alert.findViewById(R.id.alertdialog_txt_positive).performClick();
        assertEquals("ok", ShadowToast.getTextOfLatestToast());
    }
}
