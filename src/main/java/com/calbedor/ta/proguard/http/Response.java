/*
 * Holds an HTTP status code and a body whose stream is read only on demand. Body.string reads the
 * whole stream into one string, closes the stream and caches the result for later calls. toString
 * reads the body through string as well.
 */
package com.calbedor.ta.proguard.http;

import android.text.TextUtils;

import com.calbedor.ta.proguard.utils.Logger;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Locale;

/**
* 网络请求响应
*
*/
public class Response {
    private int code;
    private Body body;

    Response(int code, InputStream inputStream) {
        this.code = code;
        this.body = new Body(inputStream);
    }

    /**
     * Only status 200 counts as success; other 2xx codes such as 204 do not.
     */
    public boolean isSuccessful() {
        return code == 200;
    }

    public int code() {
        return code;
    }

    public Body body() {
        return body;
    }

    @Override
    public String toString() {
        // Formatting reads and closes the body stream, so this consumes the body. Later calls to
        // string return the cached text.
        return String.format(Locale.getDefault(), "{code: %d, body:%s}", code, body.string());
    }

    public static class Body {
        private InputStream inputStream;
        private String responseContent;

        public Body(InputStream inputStream) {
            this.inputStream = inputStream;
        }

        public String string() {
            if(inputStream == null){
                return "";
            }
            // The cache is checked by emptiness, so an empty body is read from the stream again on
            // every call.
            if (!TextUtils.isEmpty(responseContent)) {
                return responseContent;
            }
            try {
                StringBuffer content = new StringBuffer();


                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));

                String line = "";
                // readLine drops line breaks, so a multi-line body comes back joined with no
                // separators. The reader uses the platform default charset.
                while ((line = bufferedReader.readLine()) != null) {
                    content.append(line);
                }
                inputStream.close();

                responseContent = content.toString();
                return responseContent;
            } catch (Exception e) {
                Logger.w("Body.string()", e);
            }
            return "";
        }
    }
}
