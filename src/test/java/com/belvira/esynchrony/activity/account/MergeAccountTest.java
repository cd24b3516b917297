/*
 * Checks MergeAccountActivity, opened with a facebook_id extra, through LoginTest.error. An
 * unknown e-mail gets Merge's own not-registered message and a wrong password gets Login's
 * password message. Neither starts another activity.
 */
package com.belvira.esynchrony.activity.account;

import static com.belvira.esynchrony.AppTestSupport.freshApp;
import static com.belvira.esynchrony.AppTestSupport.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.belvira.esynchrony.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MergeAccountTest {

    private MergeAccountActivity merge;

    @Before
    public void openMerge() {
        freshApp();
        server();
        merge = Robolectric.buildActivity(MergeAccountActivity.class,
                new Intent().putExtra("facebook_id", "10001")).setup().get();
    }

    @Test
    public void unknownEmailAndWrongPasswordShowTheirMessageAndStay() {
        // The unknown-e-mail text is merge_message_email_not_registered rather than Login's
        // string, even though the form and its ids are shared.
        assertEquals(merge.getString(R.string.merge_message_email_not_registered),
                LoginTest.error(merge, "nobody@example.com", "secret1", R.id.email_error_txt));
        assertEquals(merge.getString(R.string.error_message_password_incorrect),
                LoginTest.error(merge, "cara@seed.example", "secret2", R.id.password_error_txt));
        assertNull(shadowOf(merge).getNextStartedActivity());
    }
}
