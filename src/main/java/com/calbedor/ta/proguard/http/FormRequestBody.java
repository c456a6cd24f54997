/*
 * Turns lists of names and values that are already URL-encoded into an
 * application/x-www-form-urlencoded body string, which is built each time getContent is called.
 */
package com.calbedor.ta.proguard.http;

import java.util.List;

public class FormRequestBody extends RequestBody {
    private static final String CONTENT_TYPE_FORM = "application/x-www-form-urlencoded";
    private List<String> encodedNames;
    private List<String> encodedValues;

    public FormRequestBody() {
        super(CONTENT_TYPE_FORM);
    }

    void setEncodedNames(List<String> encodedNames) {
        this.encodedNames = encodedNames;
    }

    void setEncodedValues(List<String> encodedValues) {
        this.encodedValues = encodedValues;
    }

    @Override
    public String getContent() {
        StringBuffer requestBody = new StringBuffer();
        // Names and values are paired by index, so both lists must be set and the values list must
        // be at least as long as the names list. For names [a, b] and values [1, 2] the result is
        // a=1&b=2, and an empty names list gives an empty string.
        final int size = encodedNames.size();
        for (int i = 0; i < size; i++) {
            requestBody.append(encodedNames.get(i));
            requestBody.append("=");
            requestBody.append(encodedValues.get(i));
            if (i < size - 1) {
                requestBody.append("&");
            }
        }
        return requestBody.toString();
    }
}
