/*
 * Turns Base64 text into a Bitmap and back, and renders an activity's window into a PNG saved
 * through MediaStore. It also acts as a component container: a lock-guarded map from class to
 * instance, which callers read through get and fill through put.
 */
package core;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;

/**
 * Picture conversions for the bridge, and saving the screen to the device's pictures.
 */
public class ImageHelper {

    // Accepts plain Base64 or a data URL.
    public Bitmap decodeBase64(String base64) {
        // indexOf gives -1 when there is no comma, so substring(0) keeps the whole string; for
        // "data:image/png;base64,AAAA" it keeps only "AAAA".
        byte[] bytes = Base64.decode(base64.substring(base64.indexOf(',') + 1), Base64.DEFAULT);
        // BitmapFactory returns null, without throwing, when the bytes are not an image.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    public String encodeToBase64(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    // Draws the activity's screen into a picture stored as fileName in Pictures; shows label when asked.
    public Uri saveImage(Context context, String fileName, String label, boolean showLabel) {
        View screen = ((Activity) context).getWindow().getDecorView();
        // Before layout the decor view can measure 0 by 0, and createBitmap rejects a zero size,
        // so each side is at least 1 pixel.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(screen.getWidth(), 1), Math.max(screen.getHeight(), 1), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        // RELATIVE_PATH puts the file in the shared Pictures folder; this column exists from API
        // 29.
        values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            // A failed open or write, including a null URI from insert, ends here and returns null
            // with no toast shown.
            return null;
        }
        if (showLabel) {
            Toast.makeText(context, label, Toast.LENGTH_SHORT).show();
        }
        return uri;
    }

    // The component container part: the components the component factories ask for, by type.
    public final java.util.Map<Class<?>, Object> components = new java.util.HashMap<>();

    public Object get(Class<?> type) {
        // get and put lock the same map, so a put from another thread is seen whole.
        synchronized (components) {
            return components.get(type);
        }
    }

    public ImageHelper put(Class<?> type, Object component) {
        synchronized (components) {
            // A second put for the same type replaces the first; returning this lets puts be
            // chained.
            components.put(type, component);
        }
        return this;
    }
}
