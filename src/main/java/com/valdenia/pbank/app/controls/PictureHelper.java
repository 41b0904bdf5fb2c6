/*
 * Registers two activity-result launchers in its constructor, so it must be built before the
 * activity starts. pickPictureDeferred and capturePhotoDeferred start null and must be set before
 * the matching result arrives. A completed deferred ignores further complete calls, so each launch
 * needs a new one. Gallery results are decoded from the returned content URI, camera results come
 * from the bitmap in the "data" extra, and the Base64 and resize methods use ImageHelper's encode
 * and decode.
 */
package com.valdenia.pbank.app.controls;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import java.io.InputStream;

import core.ImageHelper;
import kotlinx.coroutines.CompletableDeferred;

/**
 * The gallery and camera launchers; their results complete the deferred picture (null when
 * cancelled).
 */
public final class PictureHelper extends ImageHelper {
    public CompletableDeferred<Bitmap> pickPictureDeferred;
    public CompletableDeferred<Bitmap> capturePhotoDeferred;
    public final ActivityResultLauncher<Intent> pickPictureLauncher;
    public final ActivityResultLauncher<Intent> takePictureLauncher;

    public PictureHelper(ComponentActivity activity) {
        pickPictureLauncher = activity.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            Bitmap picture = null;
            Intent data = result.getData();
            Uri uri = data != null ? data.getData() : null;
            // A cancelled pick, missing data or an unreadable stream all give null. decodeStream
            // also returns null for content that is not an image.
            if (result.getResultCode() == ComponentActivity.RESULT_OK && uri != null) {
                try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
                    picture = BitmapFactory.decodeStream(in);
                } catch (Exception e) {
                    picture = null;
                }
            }
            pickPictureDeferred.complete(picture);
        });
        takePictureLauncher = activity.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            Intent data = result.getData();
            // Without EXTRA_OUTPUT the camera returns only a thumbnail-sized bitmap in the "data"
            // extra.
            Bitmap picture = result.getResultCode() == ComponentActivity.RESULT_OK && data != null ? (Bitmap) data.getParcelableExtra("data") : null;
            capturePhotoDeferred.complete(picture);
        });
    }

    public String toBase64(Bitmap bitmap) {
        return encodeToBase64(bitmap);
    }

    public Bitmap fromBase64(String base64) {
        return decodeBase64(base64);
    }

    // Scales the picture to the given width, keeping its proportions.
    public String resize(String base64, float width) {
        Bitmap picture = decodeBase64(base64);
        // Height keeps the aspect ratio, so a 1200x800 picture at width 600 gives 600x400.
        // Filtering is on for smoother scaling.
        int height = Math.round(width * picture.getHeight() / picture.getWidth());
        return encodeToBase64(Bitmap.createScaledBitmap(picture, Math.round(width), height, true));
    }
}
