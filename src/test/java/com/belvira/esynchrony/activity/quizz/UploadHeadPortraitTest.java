/*
 * Runs the portrait upload step of sign-up. Each test creates a new account, opens
 * Quizz_UploadHeadPortrait_Activity, and picks a source on its Wizard panel. The test then
 * supplies a PNG through the gallery or camera result (the Facebook source needs none), and crop()
 * hands CropImageActivity's result back. Success is the step starting MainActivity; a refused
 * upload must show a toast and start nothing. The upload field is shared so that crop() works on
 * whichever screen the test opened.
 */
package com.belvira.esynchrony.activity.quizz;

import static com.belvira.esynchrony.AppTestSupport.freshApp;
import static com.belvira.esynchrony.AppTestSupport.nextStarted;
import static com.belvira.esynchrony.AppTestSupport.open;
import static com.belvira.esynchrony.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;

import com.belvira.esynchrony.PreferencesCenter;
import com.belvira.esynchrony.R;
import com.belvira.esynchrony.activity.MainActivity;
import com.belvira.esynchrony.activity.account.FacebookTest;
import com.belvira.esynchrony.activity.account.RegisterCompleteAccountTest;
import com.belvira.esynchrony.activity.input.Wizard;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.concurrent.Callable;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class UploadHeadPortraitTest {

    private Quizz_UploadHeadPortrait_Activity upload;

    @Before
    public void signedUp() throws Exception {
        // Only app state is reset here; each test's new email address or Facebook sign-up keeps
        // its accounts apart.
        freshApp();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // the phone's gallery
        ResolveInfo gallery = new ResolveInfo();
        gallery.activityInfo = new ActivityInfo();
        gallery.activityInfo.packageName = "com.example.gallery";
        gallery.activityInfo.name = "com.example.gallery.Pick";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_PICK).setType("image/*"), gallery);
    }

    @Test
    public void photoFromTheGalleryIsUploadedAndTheAccountReachesMain() throws Exception {
        RegisterCompleteAccountTest.register("gallery.photo@example.com");
        uploadFromGallery();
        assertEquals(MainActivity.class.getName(), nextStarted(upload).getComponent().getClassName());
    }

    @Test
    public void anUploadThatTheServerRefusesIsShownOnTheStep() throws Exception {
        RegisterCompleteAccountTest.register("lapsed.photo@example.com");
        // A token the server rejects makes the upload fail. The step must show the toast and stay
        // put.
        PreferencesCenter.getInstance().setTokenKey("lapsed");
        uploadFromGallery();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "Please log in again".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // Nothing started after the refusal confirms the account did not move on to the main
        // screen.
        assertNull(shadowOf(upload).getNextStartedActivity());
    }

    private void uploadFromGallery() throws Exception {
        upload = Robolectric.buildActivity(Quizz_UploadHeadPortrait_Activity.class).setup().get();
        Wizard.panel(upload).findViewById(R.id.photoupload_li_fromgallery).performClick();
        ShadowActivity.IntentForResult picked = shadowOf(upload).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, picked.intent.getAction());
        // The picked photo is a temporary PNG outside the app, returned as a file uri the way a
        // gallery returns data.
        File photo = File.createTempFile("photo", ".png");
        write(new FileOutputStream(photo));
        // startActivityForResult also queues the pick intent among started activities. Popping it
        // keeps the later nextStarted(upload) from returning it instead of MainActivity.
        shadowOf(upload).getNextStartedActivity();
        shadowOf(upload).receiveResult(picked.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        crop();
    }

    @Test
    public void photoFromTheCameraIsUploadedAndTheAccountReachesMain() throws Exception {
        RegisterCompleteAccountTest.register("camera.photo@example.com");
        upload = Robolectric.buildActivity(Quizz_UploadHeadPortrait_Activity.class).setup().get();
        Wizard.panel(upload).findViewById(R.id.photoupload_li_fromcamera).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(upload).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // Pops the queued capture intent for the same reason as the gallery path.
        shadowOf(upload).getNextStartedActivity();
        // The camera writes to the EXTRA_OUTPUT uri the screen supplied. The result below carries
        // no data, so the screen must read the image from that uri.
        write(upload.getContentResolver().openOutputStream((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)));
        shadowOf(upload).receiveResult(camera.intent, Activity.RESULT_OK, null);
        crop();
        assertEquals(MainActivity.class.getName(), nextStarted(upload).getComponent().getClassName());
    }

    @Test
    public void photoFromTheFacebookAlbumIsUploadedAndTheAccountReachesMain() throws Exception {
        // This test starts its own server and stops it in finally, so it stops even when an
        // assertion fails.
        StandInServer own = StandInServer.start();
        try {
            FacebookTest.signUpFromWelcome();
            upload = Robolectric.buildActivity(Quizz_UploadHeadPortrait_Activity.class).setup().get();
            Wizard.panel(upload).findViewById(R.id.photoupload_li_from_facebook).performClick();
            // The Facebook source gives no file from the test; the step is expected to go straight
            // to cropping.
            crop();
            assertEquals(MainActivity.class.getName(), nextStarted(upload).getComponent().getClassName());
        } finally {
            own.stop();
        }
    }

    private static void write(OutputStream out) throws Exception {
        // A small 40x30 bitmap filled red gives the crop screen a real image. The stream is closed
        // after writing so the data is complete before the screen reads it.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }

    /** Runs the crop screen once the upload screen opened it, and hands its result back. */
    private void crop() throws Exception {
        final ShadowActivity.IntentForResult[] opened = new ShadowActivity.IntentForResult[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                opened[0] = shadowOf(upload).getNextStartedActivityForResult();
                // Entries started for a result before the crop screen are popped and dropped until
                // the crop intent appears.
                return opened[0] != null && opened[0].intent.getComponent().getClassName().equals(CropImageActivity.class.getName());
            }
        });
        ShadowActivity.IntentForResult crop = opened[0];
        // Drains every plainly started intent, crop's included, so the nextStarted call after
        // crop() sees only what the screen starts once the crop result arrives.
        while (shadowOf(upload).getNextStartedActivity() != null) {
            continue;
        }
        Activity cropper = open(crop.intent);
        shadowOf(upload).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
    }
}
