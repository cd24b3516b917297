/*
 * Runs the app from its splash screen against a StandInServer. It keeps opening each activity the
 * current screen starts, so it ends wherever the app comes to rest. It then prints the visible
 * texts of that last screen and renders its decor view into a PNG file. Results are reported only
 * through console output and the file; nothing is asserted.
 */
package com.belvira.esynchrony;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.belvira.esynchrony.activity.SplashScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Starts the app from its launcher with the server stand-in up, follows the screens it opens as a phone
 * would, prints the texts of the screen it lands on and writes its screenshot. Not part of the test run:
 * mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Starts the server before the splash screen sends any request. This class's name does not
        // end with "Test", so server() tags the server with an empty class name.
        System.out.println("server stand-in at " + AppTestSupport.server().baseUrl());
        Activity screen = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // At most 12 hops. When a screen starts nothing within nextStarted's 15-second wait, the
        // AssertionError from that timeout ends the walk instead of failing the run.
        for (int i = 0; i < 12; i++) {
            Intent next = null;
            try {
                next = AppTestSupport.nextStarted(screen);
            } catch (AssertionError settled) {
                break;
            }
            screen = AppTestSupport.open(next);
        }
        // Runs the main looper's pending work so the views reflect every posted update before they
        // are read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View root = screen.getWindow().getDecorView();
        System.out.println("== " + screen.getClass().getSimpleName() + " ==");
        System.out.print(AppTestSupport.texts(root));
        // The sizes are clamped to 1 because createBitmap rejects a zero width or height, which a
        // root that was never laid out would report.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The system property "start.png" can redirect the output, and the default is
        // target/start.png.
        File png = new File(System.getProperty("start.png", "target/start.png"));
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
    }
}
