/*
 * Checks the picture bridge calls by saving made-up bitmaps as temporary files and handing their
 * paths back as the gallery, camera or scanner result. Each case starts with s.call; answer then
 * waits for the request and passes the path back, and size decodes the image in the page's answer.
 * Results are judged by pixel size, by the stored MediaStore row and bytes, or by the exact text
 * read from a QR code.
 */
package com.valdenia.pbank.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.util.Base64;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

// Native graphics: the scanner turns pictures, which legacy Robolectric bitmaps can't.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PicturesTest extends AppOnPhone {
    // The gallery or camera answers once the app has asked; waits for the page's answer.
    private String answer(String word) throws Exception {
        // Allows at most 50 pumps of 100 ms for the app to start its request; peeking leaves the
        // intent in place, and without the wait the result could arrive before anything asked for
        // it.
        for (int i = 0; i < 50 && shadowOf(s.activity).peekNextStartedActivityForResult() == null; i++) s.pump(100);
        String r = String.join("\n", s.handle("result " + word));
        // When handling alone gives no line, the answer comes later, so up to 50 more pumps run;
        // an empty string means no answer came.
        for (int i = 0; i < 50 && r.isEmpty(); i++) r = String.join("\n", s.pump(100));
        return r;
    }

    /**
     * Takes the base64 text between the last "base64," and the following quote, after turning
     * JSON's escaped "\/" back into "/" so the data decodes whole, and gives its size as "WxH",
     * e.g. "1000x500".
     */
    private static String size(String script) {
        String b64 = script.replace("\\/", "/").replaceAll("(?s).*base64,([^\"]*)\".*", "$1");
        Bitmap b = BitmapFactory.decodeByteArray(Base64.decode(b64, Base64.DEFAULT), 0, Base64.decode(b64, Base64.DEFAULT).length);
        return b.getWidth() + "x" + b.getHeight();
    }

    /**
     * Writes at quality 100 to a new temporary file with an extension such as ".png" and returns
     * its path.
     */
    private static String file(Bitmap b, Bitmap.CompressFormat format) throws Exception {
        File f = File.createTempFile("pic", "." + format.name().toLowerCase());
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(format, 100, out);
        }
        return f.getPath();
    }

    private static Bitmap picture(int w, int h) {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.rgb(200, 120, 40));
        return b;
    }

    // A QR code on a white margin, turned by 90 degrees when asked.
    private static String qr(String text, boolean turned) throws Exception {
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        Bitmap b = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 300; y++) {
                // When turned, image pixel (x, y) takes module (y, 299 - x), a clockwise turn:
                // module (0, 0) lands at image (299, 0), the top-right corner.
                b.setPixel(x, y, (turned ? m.get(y, 299 - x) : m.get(x, y)) ? Color.BLACK : Color.WHITE);
            }
        }
        return file(b, Bitmap.CompressFormat.PNG);
    }

    @Test
    public void pickImageScalesByKindAndAnswersNullWhenCancelled() throws Exception {
        String png = file(picture(1200, 600), Bitmap.CompressFormat.PNG);
        // For a 1200x600 picture, RESIZE expects 1000x500, QRCODE 500x250, profileImage a 128x128
        // square whatever the ratio, and an unknown kind the size unchanged.
        String[][] cases = {{"RESIZE", "1000x500"}, {"QRCODE", "500x250"}, {"profileImage", "128x128"}, {"other", "1200x600"}};
        for (String[] c : cases) {
            assertEquals("", s.call("pickImage", "[\"" + c[0] + "\"]"));
            assertEquals(c[0], c[1], size(answer(png)));
        }
        s.call("pickImage", "[\"RESIZE\"]");
        assertEquals("window.NativeBridge.onResponse(\"1\",true,null)", answer("cancel"));
    }

    @Test
    public void takePicture() throws Exception {
        String jpeg = file(picture(1600, 1200), Bitmap.CompressFormat.JPEG);
        s.call("takePicture", "[\"RESIZE\"]");
        // 1600x1200 scaled by 1000/1600 = 0.625 gives 1000x750; an empty kind keeps 1600x1200.
        assertEquals("1000x750", size(answer(jpeg)));
        s.call("takePicture", "[\"\"]");
        assertEquals("1600x1200", size(answer(jpeg)));
        s.call("takePicture", "[\"RESIZE\"]");
        assertEquals("window.NativeBridge.onResponse(\"1\",true,null)", answer("cancel"));
    }

    @Test
    public void resizeImage() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture(400, 200).compress(Bitmap.CompressFormat.PNG, 100, png);
        String b64 = Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP);
        // The second argument bounds the size: 400x200 becomes 100x50, keeping the 2:1 ratio.
        assertEquals("100x50", size(s.call("resizeImage", "[\"" + b64 + "\",100]")));
    }

    @Test
    public void doPictureStoresTheScreenInPictures() throws Exception {
        ByteArrayOutputStream stored = new ByteArrayOutputStream();
        // The app's media insert is expected to come back as this URI; the stream registered for
        // it receives the saved PNG, which is decoded below.
        shadowOf(s.activity.getContentResolver()).registerOutputStream(Uri.parse("content://media/external/images/media/1"), stored);
        // A third argument of "1" shows the second as a toast; "0" gives no toast and an empty
        // answer.
        assertEquals("# toast 已儲存", s.call("doPicture", "[\"shot.png\",\"已儲存\",\"1\"]"));
        android.content.ContentValues values = shadowOf(s.activity.getContentResolver()).getInsertStatements().get(0).getContentValues();
        assertEquals("shot.png Pictures image/png", values.get("_display_name") + " " + values.get("relative_path") + " " + values.get("mime_type"));
        Bitmap shot = BitmapFactory.decodeByteArray(stored.toByteArray(), 0, stored.size());
        assertEquals(s.activity.getWindow().getDecorView().getWidth(), shot.getWidth());
        assertEquals("", s.call("doPicture", "[\"quiet.png\",\"不顯示\",\"0\"]"));
    }

    @Test
    public void scanBarcode() throws Exception {
        String url = "https://pay.example.test/order?id=42&amount=199";
        s.call("scanBarcode", "[]");
        String read = "window.NativeBridge.onResponse(\"1\",true,\"https:\\/\\/pay.example.test\\/order?id=42&amount=199\")";
        assertEquals(read, answer(qr(url, false)));
        s.call("scanBarcode", "[]");
        assertEquals(read, answer(qr(url, true)));
        s.call("scanBarcode", "[]");
        // A picture without a code and a file that is not a picture both end in this toast and
        // send the page no answer.
        assertEquals("[# toast 未偵測到QR-Code]", s.handle("result " + file(picture(300, 300), Bitmap.CompressFormat.PNG)).toString());
        s.call("scanBarcode", "[]");
        File text = File.createTempFile("note", ".txt");
        java.nio.file.Files.writeString(text.toPath(), "not a picture");
        assertEquals("[# toast 未偵測到QR-Code]", s.handle("result " + text).toString());
        s.call("scanBarcode", "[]");
        // Cancelling a scan sends nothing, unlike pickImage and takePicture, which answer null.
        assertEquals("[]", s.handle("result cancel").toString());
    }
}
