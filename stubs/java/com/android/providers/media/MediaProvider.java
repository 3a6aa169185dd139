package com.android.providers.media;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;

/**
 * Stand-in for the device's media store (authority "media"), which the host lacks: the call
 * "scan_file" gives a content Uri for a file and keeps its path; a query of that Uri answers the
 * path as "_data", and openFile opens the file. A query of the pictures collection (".../images/...")
 * answers the picture files under the external storage, one album ("bucket") per folder, newest first.
 */
public class MediaProvider extends ContentProvider {

    private final List<String> paths = new ArrayList<String>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        if (!"scan_file".equals(method)) {
            return null;
        }
        paths.add(arg);
        Bundle out = new Bundle();
        out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/file/" + paths.size()));
        return out;
    }

    private String path(Uri uri) {
        return paths.get((int) ContentUris.parseId(uri) - 1);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // For a non-picture Uri this answers only "_data", whatever the projection; selection, its
        // arguments and sortOrder are always ignored. The device's media store applies them all to
        // its indexed rows.
        if (!uri.getPathSegments().contains("images")) {
            MatrixCursor cursor = new MatrixCursor(new String[] {"_data"});
            cursor.addRow(new Object[] {path(uri)});
            return cursor;
        }
        List<File> pictures = new ArrayList<File>();
        collect(Environment.getExternalStorageDirectory(), pictures);
        Collections.sort(pictures, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        MatrixCursor cursor = new MatrixCursor(projection != null ? projection
                : new String[] {"_id", "bucket_id", "bucket_display_name", "_data"});
        for (int i = 0; i < pictures.size(); i++) {
            File folder = pictures.get(i).getParentFile();
            // A row keeps the values of the projection's columns only.
            cursor.newRow().add("_id", i + 1).add("bucket_id", String.valueOf(folder.getPath().toLowerCase().hashCode()))
                    .add("bucket_display_name", folder.getName()).add("_data", pictures.get(i).getPath());
        }
        return cursor;
    }

    /** The .jpg, .jpeg and .png files under the folder. */
    private static void collect(File folder, List<File> pictures) {
        File[] files = folder.listFiles();
        for (File file : files == null ? new File[0] : files) {
            if (file.isDirectory()) {
                collect(file, pictures);
            } else if (file.getName().toLowerCase().matches(".*\\.(jpe?g|png)")) {
                pictures.add(file);
            }
        }
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(new File(path(uri)), ParcelFileDescriptor.parseMode(mode));
    }

    /**
     * Always null here; the device's media store answers the MIME type.
     */
    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Adds nothing here; the device's media store inserts a row and returns its Uri.
        return null;
    }

    /**
     * Nothing is removed or changed here, nor in update; the device's media store deletes or
     * updates the matching rows.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
