/*
 * Checks Amy's notification centre against the seeded server. It lists what happened, opens a
 * member's profile, agrees to or refuses a photo exchange, and uploads a verification photo from
 * the gallery through the crop screen. Each test starts from a reset server and app, because these
 * actions change what the server lists next. Rows are found by their text among the list's
 * laid-out children, and loading a screen means waiting for Carl's question row.
 */
package com.belvira.esynchrony.activity.notification;

import static com.belvira.esynchrony.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.belvira.esynchrony.R;
import com.belvira.esynchrony.activity.profile.MatchProfileActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

/**
 * A tall screen lets the RecyclerView lay out every row, since row() only searches the children it
 * has attached.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class NotificationCenterActivityTest {

    @Before
    public void setUp() {
        // Resetting the server as well undoes read marks, answered exchanges and pending photos
        // left by earlier tests.
        freshServer();
        freshApp();
    }

    /** Amy opens her notifications from the main screen's message icon. */
    static Activity openNotifications() throws Exception {
        Activity main = openShown(signIn("amy@seed.example", "secret1"));
        ((View) main.findViewById(R.id.uimessagetip_contain).getParent().getParent()).performClick();
        return loaded(nextStarted(main));
    }

    /**
     * The "Carl asked you" row serves as the sign that the server's list has arrived.
     */
    static Activity loaded(Intent intent) throws Exception {
        final Activity center = openShown(intent);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return row(center, "Carl asked you") != null;
            }
        });
        return center;
    }

    static View row(Activity center, String text) {
        RecyclerView list = (RecyclerView) center.findViewById(R.id.notificationcenter_recyclerview);
        // findViewById can return null before the layout exists. The null guard makes row() return
        // null then, so polling simply tries again.
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void listsWhatHappenedOpensItAndMarksItRead() throws Exception {
        Activity center = openNotifications();
        String shown = texts(center.findViewById(R.id.notificationcenter_recyclerview));
        assertTrue(shown, shown.contains("Dan would like to exchange photos with you"));
        assertTrue(shown, shown.contains("Carl asked you 2 question(s)"));

        // The right action of a "added you" row opens that member's profile.
        row(center, "Ben added you").findViewById(R.id.notification_right_action).performClick();
        Intent profile = nextStarted(center);
        assertEquals(MatchProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(server().store().account("ben@seed.example").accNo, profile.getStringExtra("macc_no"));

        // The read mark goes out without waiting; the list that the server gives next lacks the row.
        final Intent reopen = new Intent(center, NotificationCenterActivity.class);
        // Each poll opens a new centre, so the test keeps asking the server until its list no
        // longer has Ben's row.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return row(loaded(reopen), "Ben added you") == null;
            }
        });
    }

    @Test
    public void agreesToAPhotoExchange() throws Exception {
        final Activity center = openNotifications();
        // The right action agrees to the exchange. The row disappears first, then the toast is
        // checked.
        row(center, "Dan would like").findViewById(R.id.notification_right_action).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return row(center, "Dan would like") == null;
            }
        });
        assertEquals("You have agreed to exchange photo with each other.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusesAPhotoExchange() throws Exception {
        final Activity center = openNotifications();
        // The left action asks for confirmation first. The dialog's positive button sends the
        // refusal.
        row(center, "Dan would like").findViewById(R.id.notification_left_action).performClick();
        dialog(center.getFragmentManager(), "AlertDialog").findViewById(R.id.alertdialog_txt_positive).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return row(center, "Dan would like") == null;
            }
        });
        assertEquals("You have reject to exchange photo with each other.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void uploadsAVerificationPhotoFromTheGallery() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Grants the storage permissions, registers a gallery so that ACTION_PICK resolves, and
        // writes a 40×30 PNG for it to return.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent gallery = new Intent(Intent.ACTION_PICK).setType("image/*");
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "gallery";
        info.activityInfo.name = "Gallery";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(gallery, info);
        File picked = new File(app.getCacheDir(), "picked.png");
        FileOutputStream out = new FileOutputStream(picked);
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();

        final Activity center = openNotifications();
        // The "income" row is the verification request the upload answers.
        assertTrue(texts(center.findViewById(R.id.notificationcenter_recyclerview)).contains("income"));
        center.findViewById(R.id.uibaselistitem_right_action).performClick();
        // The photo source dialog is tagged "dialog". Choosing the album starts the pick that is
        // caught below.
        dialog(center.getFragmentManager(), "dialog").findViewById(R.id.choicephotosource_li_album).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(center).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // Hands back the written file as the gallery's pick. The app then starts a crop for
        // result.
        shadowOf(center).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        ShadowActivity.IntentForResult crop = shadowOf(center).getNextStartedActivityForResult();
        // Runs the crop screen for real and delivers its own result code and data back to the
        // centre.
        Activity cropper = open(crop.intent);
        shadowOf(center).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "upload verification photo success".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // The row leaves the current list once the success toast shows.
        assertFalse(texts(center.findViewById(R.id.notificationcenter_recyclerview)).contains("income"));
        // The server holds the photo as pending: the row stays gone on the next visit.
        Activity again = loaded(new Intent(center, NotificationCenterActivity.class));
        assertFalse(texts(again.findViewById(R.id.notificationcenter_recyclerview)).contains("income"));
    }
}
