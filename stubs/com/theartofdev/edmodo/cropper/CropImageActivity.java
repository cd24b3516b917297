/*
 * Stand-in for Android-Image-Cropper's CropImageActivity (the library is not served): crops the
 * source image as the intent asks, with no screen to adjust it: the largest centred part with the
 * ratio "aspectX":"aspectY" (the whole image when none is asked), written as JPEG to a new file in
 * the cache folder. It closes with RESULT_OK and the request's extras plus the result's Uri (read with
 * CropImage.getActivityResult), or RESULT_CANCELED when the image cannot be read or written.
 */
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CropImageActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent request = getIntent();
        try {
            Bitmap source = decode((Uri) request.getParcelableExtra(CropImage.EXTRA_SOURCE));
            // The ratio comes from plain int extras "aspectX"/"aspectY" that the caller adds; the
            // library reads it from the options its builder set.
            Bitmap cropped = crop(source, request.getIntExtra("aspectX", 0), request.getIntExtra("aspectY", 0));
            Uri output = Uri.fromFile(new File(getCacheDir(), "cropped_" + System.currentTimeMillis() + ".jpg"));
            try (OutputStream out = new FileOutputStream(output.getPath())) {
                if (!cropped.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                    throw new IOException("cannot write " + output);
                }
            }
            Intent result = new Intent();
            if (request.getExtras() != null) {
                result.putExtras(request.getExtras());
            }
            result.putExtra(CropImage.EXTRA_RESULT, output);
            setResult(RESULT_OK, result);
        } catch (IOException e) {
            // Failure gives RESULT_CANCELED with no data here, unlike the library, which returns
            // CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE and the error in its result.
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    private InputStream openInput(Uri uri) throws IOException {
        return "file".equals(uri.getScheme()) ? new FileInputStream(uri.getPath())
                : getContentResolver().openInputStream(uri);
    }

    private Bitmap decode(Uri uri) throws IOException {
        if (uri == null) {
            throw new IOException("no image to crop");
        }
        Bitmap bitmap;
        try (InputStream in = openInput(uri)) {
            bitmap = BitmapFactory.decodeStream(in);
        }
        if (bitmap == null) {
            throw new IOException("not an image: " + uri);
        }
        return bitmap;
    }

    private static Bitmap crop(Bitmap source, int aspectX, int aspectY) {
        if (aspectX <= 0 || aspectY <= 0) {
            return source;
        }
        int width = source.getWidth();
        int height = width * aspectY / aspectX;
        if (height > source.getHeight()) {
            height = source.getHeight();
            width = height * aspectX / aspectY;
        }
        return Bitmap.createBitmap(source, (source.getWidth() - width) / 2, (source.getHeight() - height) / 2,
                width, height);
    }
}
