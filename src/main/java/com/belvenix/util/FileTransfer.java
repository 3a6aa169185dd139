/*
 * Builds a multipart body by hand: the text fields first, then one part per file, then the closing
 * boundary. The body length is computed before connecting, so the connection can stream with a
 * fixed length instead of buffering the files. Every byte written must therefore add up to that
 * count. File bytes are copied in 8 KB chunks, the callback gets the running total, and an
 * interrupted thread stops the upload.
 */
package com.belvenix.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * Sends files to the app's server in a multipart form, the parameters as text fields, and reports
 * the bytes of the files sent so far. Gives the parsed reply, or null when the request fails or
 * its thread is interrupted (the task was cancelled).
 */
public class FileTransfer {

    public interface ProgressCallback {
        void onProgress(long transferred);
    }

    public static long totalSize(Iterable<File> files) {
        long total = 0;
        for (File file : files) {
            // File.length gives 0 for a missing file, so such a file adds nothing.
            total += file.length();
        }
        return total;
    }

    public static <T> T upload(Class<T> type, String api, Iterable<File> files, ProgressCallback callback, Object... params) {
        String boundary = "----belvenix" + System.nanoTime();
        HttpURLConnection connection = null;
        try {
            ByteArrayOutputStream fields = new ByteArrayOutputStream();
            // The fields are built in memory first so their size is known; an odd trailing name is
            // skipped.
            for (int i = 0; i + 1 < params.length; i += 2) {
                fields.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + params[i] + "\"\r\n\r\n"
                        + params[i + 1] + "\r\n").getBytes("UTF-8"));
            }
            byte[] tail = ("--" + boundary + "--\r\n").getBytes("UTF-8");
            // The total is the fields, the closing boundary and the file bytes, plus each file's
            // header and the CRLF after it (the + 2). If a file changes size after this point, the
            // bytes sent no longer match the count.
            long length = fields.size() + tail.length + totalSize(files);
            for (File file : files) {
                length += head(boundary, file).length + 2;
            }
            connection = (HttpURLConnection) new URL(UrlUtil.api(api)).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(60000);
            connection.setDoOutput(true);
            // With a fixed length set, the connection streams the body instead of holding all of
            // it in memory.
            connection.setFixedLengthStreamingMode(length);
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            OutputStream out = connection.getOutputStream();
            fields.writeTo(out);
            long sent = 0;
            byte[] buffer = new byte[8192];
            for (File file : files) {
                out.write(head(boundary, file));
                InputStream in = new FileInputStream(file);
                try {
                    for (int n; (n = in.read(buffer)) != -1;) {
                        // Checked once per chunk, so a cancel with interrupt stops the upload
                        // within one 8 KB write. Thread.interrupted also clears the flag.
                        if (Thread.interrupted()) {
                            throw new InterruptedIOException("upload cancelled");
                        }
                        out.write(buffer, 0, n);
                        sent += n;
                        if (callback != null) {
                            // Reports the running total over all files, not per file; after a
                            // 5000-byte file and 3000 bytes of the next it reports 8000.
                            callback.onProgress(sent);
                        }
                    }
                } finally {
                    in.close();
                }
                // The CRLF after each file's bytes, counted as the + 2 above.
                out.write("\r\n".getBytes("UTF-8"));
            }
            out.write(tail);
            out.close();
            return new Gson().fromJson(ApiClient.read(connection.getInputStream()), type);
        } catch (IOException | JsonParseException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static byte[] head(String boundary, File file) throws IOException {
        return ("--" + boundary + "\r\nContent-Disposition: form-data; name=\"files\"; filename=\"" + file.getName()
                + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8");
    }
}
