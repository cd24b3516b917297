/*
 * Checks the chat button on MainActivity against the member's status. For a paid member the button
 * appears, and one click raises the Intercom messenger count by one. For a free member the button
 * stays gone once the suggestions have loaded. setUp calls freshServer before freshApp, so every
 * test gets a new server and empty app state. The @Config qualifier runs every test on a 400 by
 * 1600 dp screen.
 */
package com.belvira.esynchrony.activity;

import static com.belvira.esynchrony.AppTestSupport.*;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.belvira.esynchrony.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;

import io.intercom.android.sdk.Intercom;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class MainActivityTest {

    @Before
    public void setUp() {
        freshServer();
        freshApp();
    }

    @Test
    public void aPaidMembersChatButtonOpensTheMessenger() throws Exception {
        final Activity main = pay("gary@seed.example", "secret1");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return main.findViewById(R.id.main_intercom_img).getVisibility() == View.VISIBLE;
            }
        });
        // The count is read just before the click, so the assertion holds whatever displays the
        // Intercom client recorded earlier; the click must add exactly one.
        int chats = Intercom.client().getMessengerDisplayCount();
        main.findViewById(R.id.main_intercom_img).performClick();
        assertEquals(chats + 1, Intercom.client().getMessengerDisplayCount());
    }

    @Test
    public void aFreeMemberHasNoChatButton() throws Exception {
        // openShown is given the Intent from signIn. Waiting for a suggestion's text in
        // main_content makes sure the suggestions arrived before the button's visibility is
        // checked.
        final Activity main = openShown(signIn("amy@seed.example", "secret1"));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return texts(main.findViewById(R.id.main_content)).contains("Finn");
            }
        });
        // The suggestions have told the app whether the member may chat.
        assertEquals(View.GONE, main.findViewById(R.id.main_intercom_img).getVisibility());
    }
}
