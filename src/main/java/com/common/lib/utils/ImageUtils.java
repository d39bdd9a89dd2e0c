/*
 * Remote images for image views, and file paths of picked images.
 */
package com.common.lib.utils;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageUtils {
    /**
     * Two shared daemon threads, so at most two images download at once and the rest wait in the
     * queue.
     */
    private static final ExecutorService LOADER = Executors.newFixedThreadPool(2, r -> {
        Thread t = new Thread(r, "ImageUtils");
        t.setDaemon(true);
        return t;
    });

    /** Downloads the image off the main thread and shows it, unless the activity has closed by then. */
    public static void showImage(final Activity activity, final String url, final ImageView imageView) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        LOADER.execute(() -> {
            Bitmap bitmap = null;
            // The stream closes after decoding; any failure, such as a bad URL, a network error or
            // undecodable data, is logged and leaves the view's image unchanged.
            try (InputStream in = new URL(url).openStream()) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                L.e("ImageUtils", "cannot load " + url + ": " + e);
            }
            final Bitmap image = bitmap;
            if (image != null) {
                // The bitmap is set on the UI thread, and only if the activity still lives,
                // because the download can outlast the screen.
                activity.runOnUiThread(() -> {
                    if (!activity.isFinishing() && !activity.isDestroyed()) {
                        imageView.setImageBitmap(image);
                    }
                });
            }
        });
    }

    /** The file path of a picked image, or null. */
    public static String getImagePath(Uri uri, String selection, Activity activity) {
        // A file URI already carries the path; any other URI is looked up in the MediaStore DATA
        // column.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        // The cursor is closed when done; a null cursor or an empty result leaves the path null.
        try (Cursor cursor = activity.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, selection, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
        }
        return path;
    }
}
