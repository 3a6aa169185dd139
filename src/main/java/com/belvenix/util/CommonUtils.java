/*
 * Holds app-wide static state and helpers: the storage paths set by initPaths, one reusable toast,
 * and the saving of picked pictures and videos as numbered files with thumbnails. It also builds
 * attachment rows whose tags name those files, turns picker Uris into paths and starts the video
 * or audio player. initPaths must run before the path fields are read. The save helpers join names
 * by plain concatenation, so dir is expected to end with a separator.
 */
package com.belvenix.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.baidu.t5player.VideoType;
import com.belvenix.act.T5PlayingActivity;
import com.belvenix.response.DemandListData;
import com.belvenix.shakeshake.AudioPlayingActivity;
import com.belvenix.app.MyApplication;
import com.belvenix.response.ImageItem;
import com.belvenix.shakeshakestglt.R;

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
    public static String shareTitle = "电视台客户端";
    public static String shareUrl = "http://app.example/";
    /** true: the tabbed main screen; false: the home page. */
    public static boolean isFrameEnabled = true;

    /**
     * Only one toast is kept, so a new message cancels the one still showing instead of waiting
     * behind it.
     */
    private static Toast toast;

    /** Sets up the folders under the app's storage. */
    public static void initPaths(Context ctx) {
        File external = ctx.getExternalFilesDir(null);
        // Falls back to internal files when getExternalFilesDir returns null because external
        // storage is not available.
        rootPath = (external != null ? external : ctx.getFilesDir()).getAbsolutePath();
        cachePath = ctx.getCacheDir().getAbsolutePath();
        imageCacheDir = cachePath + "/images";
        // mkdirs also creates missing parent folders and does nothing if the folder already
        // exists; its result is not checked.
        new File(imageCacheDir).mkdirs();
    }

    public static void showToast(Context ctx, String text) {
        if (toast != null) {
            toast.cancel();
        }
        // Uses the application context, so the toast does not keep the calling activity alive.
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
            // Nulling the field lets the next showToast skip the cancel.
            toast = null;
        }
    }

    public static void deleteFile(String path) {
        if (path != null) {
            // A missing file or a failed delete is silently ignored.
            new File(path).delete();
        }
    }

    public static void deleteFiles(String dir) {
        File[] files = new File(dir).listFiles();
        // listFiles gives null when dir is missing or not a folder, and that case counts as empty.
        // A subfolder that is not empty fails to delete and stays.
        for (File file : files == null ? new File[0] : files) {
            file.delete();
        }
    }

    /** Saves the pictures chosen in ImageGridActivity into the folder and clears the choice; their ids. */
    public static List<String> savePickedPictures(Activity activity, String dir) {
        List<String> ids = new ArrayList<String>();
        // Reads the shared selection held by MyApplication. Pictures that fail to save are left
        // out of the ids but are still cleared from the selection.
        List<ImageItem> picked = ((MyApplication) activity.getApplication()).selectedImages;
        for (ImageItem item : picked) {
            String id = savePicture(item.imagePath, dir);
            if (id != null) {
                ids.add(id);
            }
        }
        picked.clear();
        return ids;
    }

    /** A time-based id that no file dir + id + suffix has yet. */
    public static String newFileId(String dir, String suffix) {
        long id = System.currentTimeMillis();
        // Counts up from the current millisecond past names already taken; for example if dir +
        // 500 + suffix exists, 501 is tried next.
        while (new File(dir + id + suffix).exists()) {
            id++;
        }
        return String.valueOf(id);
    }

    /** Saves a picture as dir/ID.jpg and its thumbnail as dir/s_ID.jpg; gives ID, or null. */
    public static String savePicture(String srcPath, String dir) {
        // The id is checked only against the .jpg name; s_ID.jpg is not checked.
        String id = newFileId(dir, ".jpg");
        // The full picture is read with bounds of 1024 and the thumbnail with bounds of 160. If
        // either fails to decode or write, null is returned, but a full picture already written
        // stays on disk.
        return saveJpeg(CommonUtil.decodeBitmap(srcPath, 1024, 1024, false), dir + id + ".jpg")
                && saveJpeg(CommonUtil.decodeBitmap(srcPath, 160, 160, false), dir + "s_" + id + ".jpg") ? id : null;
    }

    /** Keeps a video as dir/ID.txt holding its path, with its thumbnail dir/v_ID.jpg; gives ID. */
    public static String saveVideo(String videoPath, String dir) {
        String id = newFileId(dir, ".txt");
        try {
            // The video itself is not copied; the text file only records its path, which
            // attachedFiles reads back.
            FileOutputStream out = new FileOutputStream(dir + id + ".txt");
            out.write(videoPath.getBytes("UTF-8"));
            out.close();
        } catch (IOException e) {
            // On a write failure no thumbnail is made and null is returned.
            return null;
        }
        // A null thumbnail bitmap fails the save quietly, and the id is still returned.
        saveJpeg(ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Images.Thumbnails.MINI_KIND), dir + "v_" + id + ".jpg");
        return id;
    }

    /**
     * The files of a list's rows, by the rows' tags: dir + tag + suffix, the video that
     * dir/tag.txt names for ".txt", or the tag itself for no suffix.
     */
    public static List<File> attachedFiles(ViewGroup list, String dir, String suffix) {
        List<File> files = new ArrayList<File>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each row's tag must be a String, as addAttachmentRow sets it.
            String tag = (String) list.getChildAt(i).getTag();
            try {
                // A null suffix takes the tag as a full path. ".txt" reads the stored video path
                // from dir + tag + ".txt". Any other suffix joins dir, tag and suffix, so dir
                // "/x/", tag "12" and ".jpg" give /x/12.jpg.
                files.add(new File(suffix == null ? tag : ".txt".equals(suffix)
                        ? ApiClient.read(new FileInputStream(dir + tag + suffix)) : dir + tag + suffix));
            } catch (IOException e) {
                // If the .txt cannot be read, the text file itself is listed instead of the video.
                files.add(new File(dir + tag + suffix));
            }
        }
        return files;
    }

    private static boolean saveJpeg(Bitmap bitmap, String path) {
        // A null bitmap from a failed decode counts as a failed save, and no file is made.
        if (bitmap == null) {
            return false;
        }
        try {
            FileOutputStream out = new FileOutputStream(path);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
            out.close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Adds an attachment row tagged with tag to the list: its picture (the thumbnail, else the
     * placeholder) opens with viewTag, and its delete button, tagged with the row, removes it.
     */
    public static void addAttachmentRow(Activity activity, ViewGroup list, String tag, String thumbPath,
            int placeholder, String viewTag, View.OnClickListener open, View.OnClickListener remove) {
        // Inflated with the list as parent for its layout params but not attached; addView at the
        // end adds it.
        View row = activity.getLayoutInflater().inflate(R.layout.item_attachment, list, false);
        row.setTag(tag);
        ImageView image = (ImageView) row.findViewById(R.id.imageViewAttachment);
        // The placeholder is set first and is replaced only when the thumbnail file exists.
        image.setImageResource(placeholder);
        if (thumbPath != null && new File(thumbPath).isFile()) {
            image.setImageDrawable(loadDrawable(thumbPath));
        }
        image.setTag(viewTag);
        image.setOnClickListener(open);
        View delete = row.findViewById(R.id.buttonDelete);
        // The delete button carries its row, so the remove listener can find the row and take it
        // out of the list.
        delete.setTag(row);
        delete.setOnClickListener(remove);
        // With no remove listener the button is hidden, which makes the row read-only.
        delete.setVisibility(remove == null ? View.GONE : View.VISIBLE);
        list.addView(row);
    }

    public static boolean isNetworkAvailable(Context ctx) {
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both a missing connectivity service and having no active network count as offline.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static int dipToPx(Context ctx, float dip) {
        // Adding 0.5 before truncating rounds to the nearest pixel; for example 3 dip at density
        // 1.5 gives 4.5 + 0.5, which is 5.
        return (int) (dip * ctx.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** A text size meant for a screen 480 pixels wide, for this screen's width. */
    public static float adjustTextSize(Context ctx, float size) {
        // For example, size 16 on a screen 720 pixels wide gives 16 * 720 / 480 = 24.
        return size * getScreenWidth(ctx) / 480f;
    }

    public static int getScreenWidth(Context ctx) {
        return ctx.getResources().getDisplayMetrics().widthPixels;
    }

    /** The picture in the file, or null when there is none. */
    public static Drawable loadDrawable(String filePath) {
        // Drawable.createFromPath itself returns null for a file it cannot decode.
        return new File(filePath).isFile() ? Drawable.createFromPath(filePath) : null;
    }

    public static void saveBitmap(Bitmap bitmap, String dir, String fileName) {
        // Creates the folder first. Write failures are only logged, so callers get no signal.
        new File(dir).mkdirs();
        try {
            FileOutputStream out = new FileOutputStream(new File(dir, fileName));
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** The file path of a picked document, or null when the Uri is not a document. */
    public static String getPathFromUri(Context ctx, Uri uri) {
        // Only document Uris are handled here; plain content and file Uris give null.
        if (!DocumentsContract.isDocumentUri(ctx, uri)) {
            return null;
        }
        // Document ids have the form type:value, so "image:42" splits into "image" and "42".
        String[] split = DocumentsContract.getDocumentId(uri).split(":");
        String authority = uri.getAuthority();
        if ("com.android.externalstorage.documents".equals(authority)) {
            // The part after the colon is appended to the external storage root.
            return Environment.getExternalStorageDirectory() + "/" + split[1];
        } else if ("com.android.providers.downloads.documents".equals(authority)) {
            // Download documents use the part before any colon as a row number in the public
            // downloads table.
            return queryPathFromUri(ctx, ContentUris.withAppendedId(
                    Uri.parse("content://downloads/public_downloads"), Long.parseLong(split[0])));
        } else if ("com.android.providers.media.documents".equals(authority)) {
            // Media documents pick the video, audio or images table by the type before the colon,
            // and any other type uses images.
            Uri base = "video".equals(split[0]) ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    : "audio".equals(split[0]) ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                    : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            return queryPathFromUri(ctx, ContentUris.withAppendedId(base, Long.parseLong(split[1])));
        }
        return null;
    }

    /** The file path behind a file or MediaStore Uri. */
    public static String queryPathFromUri(Context ctx, Uri uri) {
        // A file Uri carries the path directly; any other Uri is asked for its DATA column.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = ctx.getContentResolver().query(uri, new String[] {MediaStore.MediaColumns.DATA}, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            // Gives the DATA of the first row, or null when there are no rows; the cursor is
            // closed in every case.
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
        // Any type other than "live", null included, plays as MYSHOW.
        startPlayer(ctx, new Intent(ctx, T5PlayingActivity.class).setData(Uri.parse(url)).putExtra("title", title)
                .putExtra(VideoType.NAME, "live".equals(type) ? VideoType.LIVE : VideoType.MYSHOW));
    }

    /** Plays the on-demand videos of the list one after the other. */
    public static void playVideoList(Context ctx, ArrayList<DemandListData> list, String categoryId, String title,
            String categoryName) {
        // The list goes into the intent as a Serializable extra with the VOD type, and the intent
        // has no data address.
        startPlayer(ctx, new Intent(ctx, T5PlayingActivity.class).putExtra(VideoType.NAME, VideoType.VOD)
                .putExtra("demandlistdata", list).putExtra("title", title));
    }

    /** Opens the audio player on the source. */
    public static void playAudio(Context ctx, String url, String title, String type, String fid, String tid) {
        // The audio source travels in an extra, not as the intent's data.
        startPlayer(ctx, new Intent(ctx, AudioPlayingActivity.class).putExtra("audiosource", url)
                .putExtra("title", title).putExtra("type", type).putExtra("fid", fid).putExtra("tid", tid));
    }

    private static void startPlayer(Context ctx, Intent intent) {
        // As in ActivityNavigator, a context that is not an activity needs the new task flag.
        if (!(ctx instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ctx.startActivity(intent);
    }
}
