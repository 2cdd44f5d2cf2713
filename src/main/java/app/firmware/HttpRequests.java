/*
 * Each request goes through HttpURLConnection with no timeouts set, and read returns the whole
 * body decoded as UTF-8 only for status 200. Failures to connect, write or read are thrown as
 * IOException, while any other status only gives null.
 */
package app.firmware;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Blocking HTTP requests for BackgroundFetcher: the body of a 200 reply, else null. A path
 * without a host ("/devices/detail") is taken on the release server.
 */
public abstract class HttpRequests {

    public static String request(String url) throws IOException {
        return read((HttpURLConnection) new URL(absolute(url)).openConnection());
    }

    /** GET with the params as the query string. */
    public static String requestWithParams(String url, Map params) throws IOException {
        StringBuilder query = new StringBuilder();
        for (Object key : params.keySet()) {
            // The first pair starts with "?" and later ones with "&": {id=7, q="a b"} in that
            // order gives "?id=7&q=a+b", appended to the url as given.
            query.append(query.length() == 0 ? "?" : "&")
                    .append(URLEncoder.encode(String.valueOf(key), "UTF-8")).append('=')
                    .append(URLEncoder.encode(String.valueOf(params.get(key)), "UTF-8"));
        }
        return request(url + query);
    }

    /** POST with value as the JSON body. */
    public static String requestWithValue(String url, String value) throws IOException {
        HttpURLConnection cn = (HttpURLConnection) new URL(absolute(url)).openConnection();
        cn.setRequestMethod("POST");
        cn.setDoOutput(true);
        cn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        try (OutputStream os = cn.getOutputStream()) {
            os.write(value.getBytes("UTF-8"));
        }
        return read(cn);
    }

    private static String absolute(String url) {
        // "/devices/detail" becomes the release server's address followed by that path; any other
        // url is used unchanged.
        return url.startsWith("/") ? BuildApi.getReleaseServer() + url : url;
    }

    private static String read(HttpURLConnection cn) throws IOException {
        // Any status other than 200, another 2xx included, gives null without the body being read.
        if (cn.getResponseCode() != HttpURLConnection.HTTP_OK) {
            return null;
        }
        try (InputStream is = cn.getInputStream()) {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = is.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }
            return bos.toString("UTF-8");
        }
    }
}
