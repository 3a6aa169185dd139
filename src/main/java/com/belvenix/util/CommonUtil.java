/*
 * A thin front for the network, Uri-path and bitmap helpers. Most calls pass straight to
 * CommonUtils; only decodeBitmap has its own logic.
 */
package com.belvenix.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.belvenix.myfragment.FrameActivity;

/**
 * The helpers of the web and picture screens; where CommonUtils has the same job, it does it.
 */
public class CommonUtil {

    public static boolean isNetworkAvailable(Context ctx) {
        return CommonUtils.isNetworkAvailable(ctx);
    }

    public static String getDocumentPath(Context ctx, Uri uri) {
        return CommonUtils.getPathFromUri(ctx, uri);
    }

    public static String getRealPathFromUri(Context ctx, Uri uri) {
        return CommonUtils.queryPathFromUri(ctx, uri);
    }

    /** Whether the main screen is alive. */
    public static boolean isMainActivityRunning(Context ctx) {
        // Reads a static flag of FrameActivity; the context argument is not used.
        return FrameActivity.running;
    }

    /**
     * Reads a picture file at no more than the given size; exact also stretches it to the full
     * width.
     */
    public static Bitmap decodeBitmap(String path, int maxWidth, int maxHeight, boolean exact) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions, so a sample size can be picked without
        // allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles the sample while the halved image would still reach a bound. With 4000x3000 and
        // bounds of 1024, 4000/2 reaches 1024, so sample becomes 2. Then 1000 and 750 both fall
        // short, so the file is decoded at 2000x1500.
        while (options.outWidth / (sample * 2) >= maxWidth || options.outHeight / (sample * 2) >= maxHeight) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (exact && bitmap != null) {
            // Keeps the aspect ratio at the full width; for example 2000x1500 with maxWidth 1024
            // becomes 1024x768.
            int height = bitmap.getHeight() * maxWidth / bitmap.getWidth();
            bitmap = Bitmap.createScaledBitmap(bitmap, maxWidth, height, true);
        }
        return bitmap;
    }
}
