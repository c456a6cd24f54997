/*
 * Wraps HttpURLConnection to send POST requests, either blocking on the caller's thread or on a
 * new thread that reports through a Callback. Both paths go through setupConnection, which sets
 * timeouts and headers and writes the body before the response code is read. The caller gets back
 * either the open connection or a Response holding the still unread input stream.
 */
package com.calbedor.ta.proguard.http;

import com.calbedor.ta.proguard.utils.Logger;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONException;

/**
* 网络请求封装
*
*/
public class HttpClient {
    /**
     * Opens a connection to addr and sets it up as a POST, writing the request body as UTF-8 when
     * requestBody is non-null. A malformed addr throws MalformedURLException before anything is
     * sent.
     */
    private HttpURLConnection setupConnection(String addr, Map<String, String> headers, RequestBody requestBody) throws IOException {
        URL url = new URL(addr);
        HttpURLConnection conn;

        // 判断是否是HTTPS连接
        if (url.getProtocol().equals("http")) {
            conn = (HttpURLConnection) url.openConnection();
        } else if (url.getProtocol().equals("https")) {
            conn = (HttpsURLConnection) url.openConnection();
        } else {
            // default
            conn = (HttpURLConnection) url.openConnection();
        }
        // The connect and read timeouts are 5000 ms each.
        conn.setConnectTimeout(5000);
        conn.setReadTimeout(5000);
        conn.setRequestMethod("POST");
        conn.setDoInput(true);

        // Custom headers are applied first, so a Content-Type given here is replaced by the body's
        // content type whenever a body is present.
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                conn.setRequestProperty(entry.getKey(), entry.getValue());
            }
        }

        if (requestBody != null) {
            conn.setRequestProperty("Content-Type", requestBody.getContentType());
            // Output must be enabled before getOutputStream is called, and closing the writer
            // flushes the body onto the connection.
            conn.setDoOutput(true);
            OutputStream outputStream = conn.getOutputStream();
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(outputStream, "UTF-8"));
            writer.write(requestBody.getContent());
            writer.flush();
            writer.close();
            outputStream.close();
        }

        return conn;
    }

    /**
     * 非阻塞请求
     */
    public void post(final String addr, final Map<String, String> headers, final RequestBody requestBody, final Callback callback) {
        // Each call starts its own thread. Any exception goes to onFailed and is logged, whether
        // it comes from setup, from getInputStream on a status of 400 or more, or from inside
        // onResponse.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection conn = setupConnection(addr, headers, requestBody);

                    int responseCode = conn.getResponseCode();

                    if (callback != null) {
                        callback.onResponse(conn, new Response(responseCode, conn.getInputStream()));
                    }
                } catch (Exception e) {
                    if (callback != null) {
                        callback.onFailed(e);
                    }
                    Logger.w("post()", e);
                }
            }
        }).start();
    }

    /**
     * 阻塞请求，可能会抛出异常，需要处理
     */
    public Response post(final String addr, final Map<String, String> headers, final RequestBody requestBody) throws IOException {
        // Runs on the caller's thread, so it cannot be used on the Android main thread. Status
        // codes of 400 and up make getInputStream throw IOException instead of returning a
        // Response.
        HttpURLConnection conn = setupConnection(addr, headers, requestBody);
        int responseCode = conn.getResponseCode();
        return new Response(responseCode, conn.getInputStream());
    }

    /**
     * Callback for the asynchronous post. Both methods run on the worker thread that made the
     * request.
     */
    public interface Callback{
        /**
         * 请求失败
         */
        void onFailed(Exception e);

        /**
         * 收到响应
         */
        void onResponse(HttpURLConnection conn, Response response) throws JSONException;
    }
}
