/*
 * Performs one blocking HTTP exchange for a request object: Gson turns the request into query
 * parameters or a JSON body, HttpURLConnection sends it, and the reply is read whole as UTF-8 and
 * parsed into the response class. Any exception or non-200 status becomes a null result, which
 * AsyncWebServiceAdapter passes on unchanged to its listener. Once a connection is opened, the
 * finally block disconnects it.
 */
package com.telronia.ws;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.telronia.AppConfig;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * One call to the conference web service. Method 0 sends the request's fields as a URL query
 * (GET), method 1 posts the request as a JSON body (POST). The reply is parsed by Gson into the
 * response class. getResponse blocks, so it runs off the main thread (see AsyncWebServiceAdapter).
 */
public class WebService<Req, Resp> {

    private static final String TAG = "WebService";

    private final Req request;
    private final String url;
    private final Class<Resp> responseClass;
    /**
     * 0 selects GET with a query string; any other value posts JSON, since the checks below test
     * only for 0.
     */
    private final int method;
    /**
     * Off unless setDebug is called; when on, URLs, bodies, replies and failures go to Logcat.
     */
    private boolean debug;

    public WebService(Req request, String url, Class<Resp> responseClass, int method) {
        this.request = request;
        this.url = url;
        this.responseClass = responseClass;
        this.method = method;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    /**
     * Returns the parsed reply, or null when the call fails or the server answers with an HTTP
     * error.
     */
    public Resp getResponse() {
        Gson gson = new Gson();
        HttpURLConnection connection = null;
        try {
            if (method == 0) {
                // toQuery starts its result with "?", so url is expected to carry no query of its
                // own; a request with no fields adds nothing.
                connection = (HttpURLConnection) new URL(url + toQuery(gson.toJsonTree(request))).openConnection();
            } else {
                connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            }
            // The timeouts are set before any I/O, which is when they take effect.
            connection.setConnectTimeout(AppConfig.Constants.DEFAULT_TIMEOUT);
            connection.setReadTimeout(AppConfig.Constants.DEFAULT_TIMEOUT);
            // The body must be written before getResponseCode, which completes the request and
            // reads the status.
            if (method != 0) {
                String body = gson.toJson(request);
                if (debug) Log.d(TAG, url + " " + body);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            // Any status other than 200, including other 2xx codes such as 201, counts as a
            // failure.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                if (debug) Log.e(TAG, url + " answered HTTP " + connection.getResponseCode());
                return null;
            }
            String reply = read(connection.getInputStream());
            // getURL logs the full address, including the query for GET calls.
            if (debug) Log.d(TAG, connection.getURL() + " -> " + reply);
            // Gson gives null for an empty reply body, and malformed JSON throws and ends in the
            // catch below.
            return gson.fromJson(reply, responseClass);
        } catch (Exception e) {
            if (debug) Log.e(TAG, url + " failed", e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * "?A=1&B=x" from the request's top-level values; a request with none gives "".
     */
    private static String toQuery(JsonElement tree) throws Exception {
        StringBuilder query = new StringBuilder();
        // Only a JSON object yields pairs: a null request serializes to JsonNull and gives "".
        if (tree != null && tree.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : ((JsonObject) tree).entrySet()) {
                // JSON nulls, objects and arrays are skipped, and numbers and booleans are sent as
                // text: {"A":1,"B":"x y"} gives "?A=1&B=x+y".
                if (entry.getValue().isJsonPrimitive()) {
                    query.append(query.length() == 0 ? "?" : "&")
                            .append(URLEncoder.encode(entry.getKey(), "UTF-8")).append("=")
                            .append(URLEncoder.encode(entry.getValue().getAsString(), "UTF-8"));
                }
            }
        }
        return query.toString();
    }

    private static String read(InputStream in) throws Exception {
        // The try-with-resources block closes the stream even if reading fails.
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = input.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // Bytes are gathered first and decoded once, so a multi-byte UTF-8 character split
            // across two 4096-byte reads still decodes correctly.
            return out.toString("UTF-8");
        }
    }
}
