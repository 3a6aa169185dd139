package com.belvenix.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.widget.Toast;

import com.baidu.t5player.VideoType;
import com.belvenix.act.T5PlayingActivity;
import com.belvenix.response.DemandListData;
import com.belvenix.shakeshake.AudioPlayingActivity;

import java.util.ArrayList;

/**
 * The app's folders and share texts, and small helpers shared by its screens.
 */
public class CommonUtils {

    /** The app's folder on external storage; set when the app starts. */
    public static String rootPath;
    /** Where downloaded images are kept, such as the splash ad. */
    public static String imageCacheDir;
    /** The app's cache folder. */
    public static String cachePath;
    public static String shareTitle = "摇摇汕头";
    public static String shareUrl = "http://app.example/";
    /** true: the tabbed main screen; false: the home page. */
    public static boolean isFrameEnabled = true;

    private static Toast toast;

    /** Sets up the folders under the app's storage. */
    public static void initPaths(Context ctx) {
        File external = ctx.getExternalFilesDir(null);
        rootPath = (external != null ? external : ctx.getFilesDir()).getAbsolutePath();
        cachePath = ctx.getCacheDir().getAbsolutePath();
        imageCacheDir = cachePath + "/images";
        new File(imageCacheDir).mkdirs();
    }

    public static void showToast(Context ctx, String text) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(ctx.getApplicationContext(), text, Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void showToast(Context ctx, int resId) {
        showToast(ctx, ctx.getString(resId));
    }

    /** Frees what is held for the whole app, such as the shown toast. */
    public static void release() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }

    public static void deleteFile(String path) {
        if (path != null) {
            new File(path).delete();
        }
    }

    public static boolean isNetworkAvailable(Context ctx) {
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static int dipToPx(Context ctx, float dip) {
        return (int) (dip * ctx.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** A text size meant for a screen 480 pixels wide, for this screen's width. */
    public static float adjustTextSize(Context ctx, float size) {
        return size * getScreenWidth(ctx) / 480f;
    }

    public static int getScreenWidth(Context ctx) {
        return ctx.getResources().getDisplayMetrics().widthPixels;
    }

    /** The picture in the file, or null when there is none. */
    public static Drawable loadDrawable(String filePath) {
        return new File(filePath).isFile() ? Drawable.createFromPath(filePath) : null;
    }

    public static void saveBitmap(Bitmap bitmap, String dir, String fileName) {
        new File(dir).mkdirs();
        try {
            FileOutputStream out = new FileOutputStream(new File(dir, fileName));
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** The file path of a picked document, or null when the Uri is not a document. */
    public static String getPathFromUri(Context ctx, Uri uri) {
        if (!DocumentsContract.isDocumentUri(ctx, uri)) {
            return null;
        }
        String[] split = DocumentsContract.getDocumentId(uri).split(":");
        String authority = uri.getAuthority();
        if ("com.android.externalstorage.documents".equals(authority)) {
            return Environment.getExternalStorageDirectory() + "/" + split[1];
        } else if ("com.android.providers.downloads.documents".equals(authority)) {
            return queryPathFromUri(ctx, ContentUris.withAppendedId(
                    Uri.parse("content://downloads/public_downloads"), Long.parseLong(split[0])));
        } else if ("com.android.providers.media.documents".equals(authority)) {
            Uri base = "video".equals(split[0]) ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    : "audio".equals(split[0]) ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                    : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            return queryPathFromUri(ctx, ContentUris.withAppendedId(base, Long.parseLong(split[1])));
        }
        return null;
    }

    /** The file path behind a file or MediaStore Uri. */
    public static String queryPathFromUri(Context ctx, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = ctx.getContentResolver().query(uri, new String[] {MediaStore.MediaColumns.DATA}, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    /** Plays one video from its address. */
    public static void playVideo(Context ctx, String url) {
        startPlayer(ctx, new Intent(ctx, T5PlayingActivity.class).setData(Uri.parse(url))
                .putExtra(VideoType.NAME, VideoType.MYSHOW));
    }

    /** Plays a video with its title; type "live" plays it as a live stream. */
    public static void playVideo(Context ctx, String url, String title, String type, String fid, String tid) {
        startPlayer(ctx, new Intent(ctx, T5PlayingActivity.class).setData(Uri.parse(url)).putExtra("title", title)
                .putExtra(VideoType.NAME, "live".equals(type) ? VideoType.LIVE : VideoType.MYSHOW));
    }

    /** Plays the on-demand videos of the list one after the other. */
    public static void playVideoList(Context ctx, ArrayList<DemandListData> list, String categoryId, String title,
            String categoryName) {
        startPlayer(ctx, new Intent(ctx, T5PlayingActivity.class).putExtra(VideoType.NAME, VideoType.VOD)
                .putExtra("demandlistdata", list).putExtra("title", title));
    }

    /** Opens the audio player on the source. */
    public static void playAudio(Context ctx, String url, String title, String type, String fid, String tid) {
        startPlayer(ctx, new Intent(ctx, AudioPlayingActivity.class).putExtra("audiosource", url)
                .putExtra("title", title).putExtra("type", type).putExtra("fid", fid).putExtra("tid", tid));
    }

    private static void startPlayer(Context ctx, Intent intent) {
        if (!(ctx instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ctx.startActivity(intent);
    }
}
