/*
 * Builds the address of a named server API and sends it as GET or as a form POST with UTF-8
 * encoded values. One shared Gson parses the JSON body into the caller's class. Both get and post
 * go through request, which sets the timeouts, writes the form if there is one, and disconnects in
 * every case. IO and JSON failures are logged and turned into null.
 */
package com.belvenix.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * Fetches a JSON reply of the app's server into one of the com.belvenix.response classes. The
 * parameters are name and value pairs; a failed request or an unreadable reply gives null.
 */
public class ApiClient {

    private static final Gson gson = new Gson();

    /** Reads with GET, the parameters added to the query. */
    public static <T> T get(Class<T> type, String api, Object... params) {
        // The API address already carries a query, so the parameters follow an '&'; for example
        // get(T, "x", "uid", 5) adds "&uid=5".
        return request(type, UrlUtil.api(api) + "&" + encode(params), null);
    }

    /** Sends with POST, the parameters as a form. */
    public static <T> T post(Class<T> type, String api, Object... params) {
        return request(type, UrlUtil.api(api), encode(params));
    }

    private static <T> T request(Class<T> type, String url, String form) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(20000);
            // A non-null form turns the request into a POST by enabling output; GET requests send
            // no body.
            if (form != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                OutputStream out = connection.getOutputStream();
                out.write(form.getBytes("UTF-8"));
                out.close();
            }
            // getInputStream throws IOException on an HTTP error status, so those replies also
            // give null.
            return gson.fromJson(read(connection.getInputStream()), type);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } catch (JsonParseException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Reads the stream to its end, closes it and decodes the bytes as UTF-8. FileTransfer and
     * CommonUtils use it too.
     */
    static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        return bytes.toString("UTF-8");
    }

    private static String encode(Object[] params) {
        StringBuilder sb = new StringBuilder();
        try {
            // Walks the parameters in pairs and skips an odd trailing name, so ("a", 1, "b") gives
            // "a=1". Only the values are URL-encoded; the names go in as given.
            for (int i = 0; i + 1 < params.length; i += 2) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(params[i]).append('=').append(URLEncoder.encode(String.valueOf(params[i + 1]), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            // Java platforms must support UTF-8, so this branch is not reached in practice.
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }
}
