/*
 * Builds two blocking HTTP calls behind the common ServerApi interface: keyFetchApi queries a key,
 * and submitApi posts an encrypted payload. Each execute gathers its inputs and builds a URL from
 * an Endpoints base plus URL-encoded query parameters. It then runs the request synchronously on
 * the shared ReportHttpClient, so it blocks the calling thread until the server answers. Every
 * failure path (missing app key or unique id, hashing or encryption error, I/O error) returns null
 * instead of throwing, and a returned Response is left open for the caller.
 */
package com.galnetra.analytics.report.api;

import android.content.Context;
import android.net.Uri;

import com.galnetra.analytics.config.Endpoints;
import com.galnetra.analytics.util.AesCipher;
import com.galnetra.analytics.util.Logger2;
import com.galnetra.analytics.util.Md5Hasher;
import com.galnetra.analytics.util.MetaDataReader;
import com.galnetra.analytics.util.UniqueIdStore;

import java.io.IOException;
import java.security.NoSuchAlgorithmException;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

final class ServerApis {
    private static final String TAG = "ServerApis";

    /**
     * Implementations return null on failure, so callers must check for null before reading a
     * status or body.
     */
    static public interface ServerApi {
        Response execute(Context appContext);
    }

    public static ServerApi keyFetchApi() {
        return new KeyFetchApi();
    }

    public static ServerApi submitApi(String bizKey, String jsonContent) {
        return new SubmitApi(bizKey, jsonContent);
    }

    static final class SubmitApi implements ServerApi {
        /**
         * The encrypted payload is sent as a UTF-8 text body.
         */
        private static final MediaType CONTENT_TYPE = MediaType.parse("text/plain; charset=utf-8");

        /**
         * The key passed to AesCipher; submitApi fills it from its bizKey argument.
         */
        private final String encryptKey;
        private final String payload;

        public SubmitApi(String encryptKey, String payload) {
            this.encryptKey = encryptKey;
            this.payload = payload;
        }

        /**
         * 加密内容后，以设备唯一标识符和包名提交到服务器
         * @param context
         * @return 服务器响应，失败时为null
         */
        @Override
        public Response execute(Context context) {
            // The device id is checked first, so no encryption work is done when the device cannot
            // be identified.
            String uniqueId = UniqueIdStore.getUniqueId(context);
            if (uniqueId == null || uniqueId.length() <= 0) {
                Logger2.error(TAG, "SubmitApi: unable to obtain uniqueId for this device");
                return null;
            }
            String encryptedPayload;
            try {
                encryptedPayload = AesCipher.encryptAes(payload, encryptKey);
            } catch (AesCipher.CipherException e) {
                Logger2.errorWithException(TAG, "SubmitApi: failed to encrypt data", e);
                return null;
            }
            // Also rejects a cipher result that is null or empty without an exception.
            if (encryptedPayload == null || encryptedPayload.length() <= 0) {
                Logger2.error(TAG, "SubmitApi: encryption result is empty string");
                return null;
            }
            String packageName = context.getPackageName();
            RequestBody body = RequestBody.create(CONTENT_TYPE, encryptedPayload);
            String requestUrl = buildSubmitUrl(uniqueId, packageName);
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder = requestBuilder.post(body);
            Request request = requestBuilder.url(requestUrl).build();
            Call call = ReportHttpClient.getInstance().getClient().newCall(request);
            try {
                return call.execute();
            } catch (IOException e) {
                Logger2.errorWithException(TAG, "SubmitApi: submit content failed", e);
                return null;
            }
        }

        /**
         * Example: uid "a b" and package "x.y" append type=1&uid=a%20b&pkg=x.y; no separator is
         * added between SUBMIT_URL and type=1.
         */
        private static String buildSubmitUrl(final String param1, final String param2) {
            StringBuilder builder = new StringBuilder();
            builder.append(Endpoints.SUBMIT_URL);
            builder.append("type=1");
            builder.append("&uid=").append(Uri.encode(param1));
            builder.append("&pkg=").append(Uri.encode(param2));
            return builder.toString();
        }
    }

    static final class KeyFetchApi implements ServerApi {

        /**
         * 以包名和appKey的哈希值、包名及设备唯一标识符向服务器查询密钥
         * @param context
         * @return 服务器响应，失败时为null
         */
        @Override
        public Response execute(Context context) {
            // A missing or empty SHWANALYTICS_APPKEY entry returns null without logging, unlike
            // the other failure paths.
            String appKey = MetaDataReader.readMetaData(context, "SHWANALYTICS_APPKEY");
            if (appKey == null || appKey.length() <= 0) {
                return null;
            }
            String packageName = context.getPackageName();
            String md5;
            try {
                // Hashes the package name followed by the app key, so only the digest, not the key
                // itself, appears in the URL.
                md5 = Md5Hasher.md5(packageName + appKey);
            } catch (NoSuchAlgorithmException e) {
                Logger2.errorWithException(TAG, "KeyFetchApi: failed to make hash for appKey", e);
                return null;
            }
            String uniqueId = UniqueIdStore.getUniqueId(context);
            if (uniqueId == null || uniqueId.length() <= 0) {
                Logger2.error(TAG, "KeyFetchApi: unable to obtain uniqueId for this device");
                return null;
            }
            String requestUrl = buildKeyFetchUrl(md5, packageName, uniqueId);
            Request.Builder requestBuilder = new Request.Builder();
            // A GET request, so all inputs travel in the query string.
            requestBuilder = requestBuilder.get();
            Request request = requestBuilder.url(requestUrl).build();
            Call call = ReportHttpClient.getInstance().getClient().newCall(request);
            try {
                return call.execute();
            } catch (IOException e) {
                Logger2.errorWithException(TAG, "KeyFetchApi: query key failed", e);
                return null;
            }
        }

        /**
         * Appends appkeyx, pkg and uid in that order, each value URL-encoded, directly after
         * KEY_FETCH_URL.
         */
        private static String buildKeyFetchUrl(String hash, String packageName, String uniqueId) {
            StringBuilder builder = new StringBuilder();
            builder.append(Endpoints.KEY_FETCH_URL);
            builder.append("appkeyx=").append(Uri.encode(hash));
            builder.append("&pkg=").append(Uri.encode(packageName));
            builder.append("&uid=").append(Uri.encode(uniqueId));
            return builder.toString();
        }
    }
}
