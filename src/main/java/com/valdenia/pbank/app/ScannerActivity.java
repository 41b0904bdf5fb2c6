/*
 * Opens the system content picker for images whenever the activity is created, and hands the pick
 * to DispatchCallback with this activity. toSource turns a bitmap into luminance data, and decode
 * reads a code from it. A successful decode sets RESULT_OK with a two-string array of call id and
 * text and finishes the activity. A failed decode returns false and leaves the activity open.
 */
package com.valdenia.pbank.app;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import app.callbacks.DispatchCallback;

/**
 * Reads a QR code from a picture picked from the gallery and answers the page's call with its text.
 */
public final class ScannerActivity extends ComponentActivity {
    public int state;
    public final String tag = "ScannerActivity";
    /**
     * Registered in a field initializer, so it happens before the activity is created, as
     * registerForActivityResult requires.
     */
    private final ActivityResultLauncher<String> pickPicture =
            registerForActivityResult(new ActivityResultContracts.GetContent(), new DispatchCallback(1, this));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pickPicture.launch("image/*");
    }

    // True when the reader found a code; the text then goes back for the call id.
    public boolean decode(MultiFormatReader reader, LuminanceSource source) {
        String text;
        try {
            // HybridBinarizer reduces the luminance to black and white. decodeWithState keeps any
            // hints set on the reader earlier. No code, or an unreadable one, throws
            // ReaderException, which gives the false case.
            text = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source))).getText();
        } catch (ReaderException e) {
            return false;
        }
        // result_key holds callId and text in that order. callId is whatever the starting intent
        // carried, or null if it carried none.
        setResult(RESULT_OK, new Intent().putExtra("result_key", new String[]{getIntent().getStringExtra("callId"), text}));
        finish();
        return true;
    }

    public static LuminanceSource toSource(Bitmap bitmap) {
        // Pixels are copied row by row, with stride equal to width, into one ARGB int array of
        // width times height entries. For example, a 640x480 bitmap gives 307,200 ints.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
    }
}
