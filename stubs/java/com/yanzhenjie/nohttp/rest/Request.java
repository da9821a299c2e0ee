// Stand-in for NoHttp's com.yanzhenjie.nohttp.rest.Request (not served by a registry): a URL, a
// method and form fields. send() does the real exchange over HttpURLConnection: a GET puts the
// fields into the query, a POST sends them form-encoded in the body.
package com.yanzhenjie.nohttp.rest;

import com.yanzhenjie.nohttp.RequestMethod;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class Request<T> {

    private final String url;
    private final RequestMethod method;
    private final List<String[]> params = new ArrayList<String[]>();

    public Request(String url, RequestMethod method) {
        this.url = url;
        this.method = method;
    }

    /** Adds a form field; a collection adds one field per element, null adds an empty value. */
    public Request<T> add(String key, Object value) {
        if (value instanceof Collection) {
            for (Object o : (Collection<?>) value) {
                add(key, o);
            }
        } else {
            params.add(new String[]{key, value == null ? "" : String.valueOf(value)});
        }
        return this;
    }

    /** The URL with the query that a GET would send. */
    public String getCacheKey() {
        String query = query();
        return query.isEmpty() ? url : url + (url.contains("?") ? "&" : "?") + query;
    }

    private String query() {
        StringBuilder sb = new StringBuilder();
        try {
            for (String[] p : params) {
                if (sb.length() > 0) sb.append('&');
                sb.append(URLEncoder.encode(p[0], "UTF-8")).append('=').append(URLEncoder.encode(p[1], "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }

    /** Sends the request and reads the reply body; HTTP codes from 400 up throw an IOException. */
    public String send() throws IOException {
        // send() blocks the calling thread for the whole exchange, whereas NoHttp's requests are
        // normally run by a request queue on its own threads.
        boolean post = method == RequestMethod.POST;
        HttpURLConnection conn = (HttpURLConnection) new URL(post ? url : getCacheKey()).openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(30000);
        try {
            if (post) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                OutputStream out = conn.getOutputStream();
                out.write(query().getBytes("UTF-8"));
                out.close();
            }
            int code = conn.getResponseCode();
            if (code >= 400) {
                throw new IOException("HTTP " + code + " " + conn.getResponseMessage());
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                body.write(buf, 0, n);
            }
            in.close();
            return body.toString("UTF-8");
        } finally {
            conn.disconnect();
        }
    }
}
