/*
 * Groups every image in external MediaStore into albums keyed by bucket id and caches the list in
 * a process-wide singleton. Callers get the instance, call init once with a context, then call
 * getImageBuckets. A refresh of true rescans the images, and false reuses the cached list.
 */
package com.belvenix.util;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.belvenix.response.ImageBucket;
import com.belvenix.response.ImageItem;

/**
 * The device's picture albums, read from MediaStore once and kept until a refresh.
 */
public class AlbumHelper {

    private static AlbumHelper instance;
    /**
     * Must be set through init before the first getImageBuckets, which uses it to run the query.
     */
    private Context context;
    private List<ImageBucket> buckets;

    public static synchronized AlbumHelper getInstance() {
        if (instance == null) {
            instance = new AlbumHelper();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context;
    }

    /** One bucket per album, newest pictures first. */
    public List<ImageBucket> getImageBuckets(boolean refresh) {
        if (buckets != null && !refresh) {
            return buckets;
        }
        // Insertion order keeps albums in the order of their newest picture, because the cursor is
        // sorted by modification time with the newest first.
        Map<String, ImageBucket> albums = new LinkedHashMap<String, ImageBucket>();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] {MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_ID,
                        MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATA},
                null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        // A null cursor gives an empty list, and that empty list is still cached.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // Column 1 is the bucket id. The first row of a bucket creates the bucket and
                // names it from column 2; later rows only add items to it.
                ImageBucket bucket = albums.get(cursor.getString(1));
                if (bucket == null) {
                    bucket = new ImageBucket();
                    bucket.bucketName = cursor.getString(2);
                    albums.put(cursor.getString(1), bucket);
                }
                ImageItem item = new ImageItem();
                item.imageId = cursor.getString(0);
                item.imagePath = cursor.getString(3);
                bucket.imageList.add(item);
            }
            cursor.close();
        }
        // Each scan builds a new list and replaces the cache, so lists returned earlier are not
        // updated.
        buckets = new ArrayList<ImageBucket>(albums.values());
        return buckets;
    }
}
