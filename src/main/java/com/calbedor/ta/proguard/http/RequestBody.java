/*
 * Models a POST body as a content type plus its text, built either from a fixed string through
 * create or from form fields through FormBuilder. FormBuilder URL-encodes each name and value as
 * UTF-8 when it is added. It then hands its lists to a FormRequestBody, which joins them whenever
 * its content is requested.
 */
package com.calbedor.ta.proguard.http;

import android.text.TextUtils;

import com.calbedor.ta.proguard.utils.Logger;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
* POST请求Body
*
*/
public abstract class RequestBody {
    private String contentType;

    public RequestBody(String contentType) {
        this.contentType = contentType;
    }

    public String getContentType() {
        return contentType;
    }

    public abstract String getContent();

    public static RequestBody create(String contentType, final String content) {
        return new RequestBody(contentType) {
            @Override
            public String getContent() {
                return content;
            }
        };
    }

    public final static class FormBuilder {
        private List<String> names = new ArrayList<>();
        private List<String> values = new ArrayList<>();

        /**
         * Null or empty names are skipped, and a null value is sent as an empty string. If
         * encoding throws, the pair is logged and dropped.
         */
        public FormBuilder add(final String name, final String value) {
            if (TextUtils.isEmpty(name)) {
                return this;
            } else {
                try {
                    names.add(URLEncoder.encode(name, "UTF-8"));
                    values.add(URLEncoder.encode(value == null ? "" : value, "UTF-8"));
                } catch (Exception e) {
                    Logger.w("addHeader(String name, String value)", e);
                }
            }

            return this;
        }

        /**
         * The built body shares the builder's lists rather than copying them, so pairs added after
         * build still appear in its content.
         */
        public RequestBody build() {
            FormRequestBody formRequestBody = new FormRequestBody();
            formRequestBody.setEncodedNames(names);
            formRequestBody.setEncodedValues(values);
            return formRequestBody;
        }
    }
}
