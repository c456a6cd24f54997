/*
 * Wraps a ResponseBody so every read of its body reports byte progress to an ApiProgressCallback.
 * source() wraps the delegate's source once in a counting ForwardingSource. That source then
 * drives a start, process, end sequence through the shared state field.
 */
package com.core.network.okhttp;

import com.core.network.callback.ApiProgressCallback;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * 响应进度监听实现
 */
public class ProgressResponseBody extends ResponseBody {
    private final ResponseBody responseBody;
    private BufferedSource bufferedSource;
    private final ApiProgressCallback progressListener;
    /**
     * Last phase reported; 0 means nothing has been read yet.
     */
    private int state;

    public ProgressResponseBody(ResponseBody responseBody, ApiProgressCallback listener) {
        this.responseBody = responseBody;
        this.progressListener = listener;
    }

    @Override public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override public long contentLength() {
        return responseBody.contentLength();
    }

    @Override public BufferedSource source() {
        // Wrapped once so repeated source() calls share one buffer and one byte count.
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(source(responseBody.source()));
        }
        return bufferedSource;
    }

    private Source source(Source source) {
        return new ForwardingSource(source) {
            long totalBytesRead = 0L;
            long contentLength = 0L;

            @Override public long read(Buffer sink, long byteCount) throws IOException {
                // After this read, the total length is looked up while it is still 0; an unknown
                // length of -1 is kept as is.
                long bytesRead = super.read(sink, byteCount);
                // read() returns the number of bytes read, or -1 if this source is exhausted.
                if(contentLength == 0)
                    contentLength = contentLength();

                // Only positive counts are added, so the -1 end marker never lowers the total.
                totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                if(progressListener != null)
                {
                    // Example: a 100-byte body read as 60, then 40, then end gives START 0/100,
                    // PROCESS 60/100, PROCESS 100/100 and END 100/100.
                    if(state == 0)
                    {
                        state = ApiProgressCallback.RESPONSE_START;
                        progressListener.onProgress(0,contentLength,
                                state);
                    }
                    if(bytesRead == -1) {
                        // Later reads after the end return quietly, so END is reported once.
                        if(state == ApiProgressCallback.RESPONSE_END)
                            return bytesRead;
                        state = ApiProgressCallback.RESPONSE_END;
                    }
                    else
                        state = ApiProgressCallback.RESPONSE_PROCESS;
                    progressListener.onProgress(totalBytesRead, contentLength,
                            state);
                }
                return bytesRead;
            }
        };
    }
}
