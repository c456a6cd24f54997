/*
 * Sends stored analytics files and single immediate payloads to the submit API together with an
 * AES key, which is fetched from the key API when none is cached in AesKeyStore. upload checks the
 * network, spends one RateLimiter permit and sets ReportState to UPLOADING, so a call made while
 * that state is set returns early; it then posts the prioritized batch, optionally the normal
 * batch, and marks the state finished. The "code" in each JSON response decides whether a file is
 * deleted, kept, followed by a key refresh or ends the upload, and successful responses store a
 * new rate-limit window.
 */
package com.galnetra.analytics.report.api;

import android.content.Context;
import android.text.TextUtils;

import com.galnetra.analytics.ReportQueue;
import com.galnetra.analytics.report.ReportState;
import com.galnetra.analytics.report.ReportStorage;
import com.galnetra.analytics.util.Logger2;
import com.pribevan.utils.NetworkUtils;

import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

import okhttp3.Response;

import org.apache.commons.io.Charsets;
import org.apache.commons.io.FileUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportUploader {

    private static final String LOG_TAG = "SHWReport";

    private final Context context;
    private final AesKeyStore keyStore;
    private final RateLimiter rateLimiter;

    public ReportUploader(Context context) {
        this.context = context;
        rateLimiter = new RateLimiter(context);
        keyStore = new AesKeyStore(context);
    }

    /**
     * 上报本地数据，prioritizedOnly 为 true 时只上报优先级数据
     */
    public void upload(boolean prioritizedOnly) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            Logger2.debug(LOG_TAG, "no network available, skip reporting this time");
            return;
        }

        // The permit is spent before the UPLOADING check, so a call turned away as already
        // uploading has still used one request from the quota.
        if (!rateLimiter.tryAcquire()) {
            Logger2.warn(LOG_TAG, "rateLimit has been ran out");
            return;
        }

        if (ReportState.getInstance().getState() == ReportState.State.UPLOADING) {
            Logger2.warn(LOG_TAG, "now is uploading");
            return;
        }

        ReportState.getInstance().setState(ReportState.State.UPLOADING);//正在上报中

        Map<ReportQueue.Priority, ReportQueue.ReportBatch> enumMap = ReportQueue.getBatchesByPriority();
        ReportQueue.ReportBatch prioritizedBatch = enumMap.get(ReportQueue.Priority.PRIORITIZED);//优先级
        // Prioritized files are always sent before normal ones, and uploadBatch ignores what
        // uploadFiles returns, so the normal batch is still tried after a stop code.
        uploadBatch(prioritizedBatch);

        if (!prioritizedOnly) {
            ReportQueue.ReportBatch normalBatch = enumMap.get(ReportQueue.Priority.NORMAL);//普通
            uploadBatch(normalBatch);
        }

        ReportState.getInstance().setState(ReportState.State.UPLOAD_FINISHED);//上报结束
    }

    /**
     * A null or empty file collection is skipped without any network call; the batch itself has to
     * be non-null.
     */
    private void uploadBatch(ReportQueue.ReportBatch batch) {
        Collection<File> files = batch.getFiles();
        if (files != null && files.size() > 0) {
            uploadFiles(files);
        }
    }

    /**
     * Returns true only when the server answers code 1; no network, no key, transport errors and
     * parse errors all yield false. This path does not call RateLimiter.tryAcquire.
     */
    public boolean sendGreenChannel(String payload) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            Logger2.debug(LOG_TAG, "no network available, skip reporting this time");
            return false;
        }
        return sendGreenChannelWithRetry(payload, true);
    }

    private boolean sendGreenChannelWithRetry(String payload, boolean shouldRetry) {//立即上报一条数据，密钥失效时最多换一次密钥重试
        JSONObject response;
        String aesKey = getKey();
        if (!TextUtils.isEmpty(aesKey)) {
            try {
                response = postPayload(payload, aesKey);
                if (response == null) {
                    return false;
                }

                int bizCode = response.getInt("code");
                long newResetTime = -1;
                try {
                    // The rate-limit fields are optional: if either one is missing, only a warning
                    // is logged and the code is still handled below.
                    int remainRequests = response.getInt("ubd-ratelimit-remain");
                    long resetTime = response.getLong("ubd-ratelimit-reset");
                    if (bizCode == 1) {
                        newResetTime = rateLimiter.updateRateLimit(resetTime, remainRequests);
                    }
                } catch (JSONException e) {
                    Logger2.warn(LOG_TAG, "unable to parse RL_REMAIN or RL_RESET from response");
                }

                // Codes 101 and 202 trigger a single key refresh. The resend passes
                // shouldRetry=false, so recursion stops after one more attempt, and it is skipped
                // when the refreshed key is empty or equal to the key that failed.
                switch (bizCode) {
                    case 101: //更换密钥重新上报
                    case 202: //更换密钥重新上报
                        if (shouldRetry) {
                            String newKey = refreshKey();
                            if (!(TextUtils.isEmpty(newKey) || aesKey.equals(newKey))) {
                                return sendGreenChannelWithRetry(payload, false);//重新上报
                            }
                        }
                        break;
                    case 1: //上报成功
                        Logger2.debug(LOG_TAG, "gcchannel reporting succeeded");
                        return true;
                    case 102: //超过频控限制
                        if (newResetTime > 0) {//重置时间大于0
                            ReportStorage.setRateLimit(context, newResetTime);
                        }
                    default:
                        break;
                }
            } catch (IOException e) {
                Logger2.errorWithException(LOG_TAG, "IOException in green channel reporting", e);
            } catch (JSONException e) {
                Logger2.errorWithException(LOG_TAG, "JSONException in parsing server response body in green channel", e);
            }
        }
        return false;
    }

    /**
     * Posts files in iteration order and deletes each one the server accepts. The loop ends after
     * 10 failures in a row, since only a success resets the counter; e.g. 10 null responses in a
     * row end the batch even if files remain. Returns false only for codes 102 and 301.
     */
    private boolean uploadFiles(Collection<File> files) {
        String aesKey = getKey();
        // Without a key nothing is sent and the files stay on disk for a later run.
        if (TextUtils.isEmpty(aesKey)) {
            return true;
        }

        Iterator<File> iterator = files.iterator();
        int retryTimes = 0;
        while (iterator.hasNext() && retryTimes < 10) {
            File file = iterator.next();

            // Entries that are no longer regular files, such as deleted paths or directories, are
            // skipped and do not count as failures.
            if (!file.isFile()) {
                continue;
            }

            JSONObject result;
            int bizCode;
            try {
                String payload = FileUtils.readFileToString(file, Charsets.UTF_8);
                result = postPayload(payload, aesKey);
                if (result == null) {
                    retryTimes++;
                    continue;
                }

                bizCode = result.getInt("code");
            } catch (IOException e) {
                Logger2.errorWithException(LOG_TAG, "IOException when reporting " + file.getPath(), e);
                // A failed file read and a failed post both end up here, so in either case the
                // file goes to ReportStorage.discard.
                ReportStorage.discard(context, file);
                retryTimes++;
                continue;
            } catch (JSONException e) {
                Logger2.errorWithException(LOG_TAG, "unable to parse CODE from response", e);
                retryTimes++;
                continue;
            }

            long newResetTime = -1;
            try {
                int remainRequests = result.getInt("ubd-ratelimit-remain");
                long resetTime = result.getLong("ubd-ratelimit-reset");
                if (bizCode == 1) {//上报成功时才更新频控信息
                    newResetTime = rateLimiter.updateRateLimit(resetTime, remainRequests);
                }
            } catch (JSONException e) {
                Logger2.warn(LOG_TAG, "unable to parse RL_REMAIN or RL_RESET from response");
            }

            Logger2.debug(LOG_TAG, "returned submit bizCode = " + bizCode);
            switch (bizCode) {//按服务器返回的状态码处理
                case 1: //上报成功
                    FileUtils.deleteQuietly(file);
                    // Removing through the iterator keeps the collection passed in consistent with
                    // the deleted file and avoids a ConcurrentModificationException.
                    iterator.remove();
                    retryTimes = 0;//上报成功后重新计数
                    break;
                case 103: //更换密钥后继续
                case 101: //更换密钥后继续
                case 202: //更换密钥后继续
                    retryTimes++;
                    // The refreshed key applies from the next file on; the file that received this
                    // code is not sent again in this loop.
                    aesKey = refreshKey();
                    if (TextUtils.isEmpty(aesKey)) {
                        return true;
                    }
                    break;
                case 102: //超过频控限制
                    if (newResetTime > 0) {
                        ReportStorage.setRateLimit(context, newResetTime);
                    }
                    return false;//停止上报
                case 201:
                    // Code 201 gives the file to ReportStorage.saveFailed and counts as a failure;
                    // this method does not delete it.
                    ReportStorage.saveFailed(context, file);
                    retryTimes++;
                    break;
                case 301: //暂停上报
                    return false;
                default:
                    retryTimes++;
                    break;
            }
        }
        return true;
    }

    /**
     * Returns the parsed JSON body only for HTTP 200 or 503; null means no response, another
     * status, or no body. Any response that was received is closed in the finally block.
     */
    private JSONObject postPayload(String payload, String aesKey) throws IOException, JSONException {
        Response response = ServerApis.submitApi(payload, aesKey).execute(context);
        JSONObject json = null;
        try {
            if (null == response) {
                Logger2.error(LOG_TAG, "Submission response: null response from server, timeout?");
            } else if (response.code() != 200 && response.code() != 503) {//通信有问题
                Logger2.warn(LOG_TAG, "Submission response: HTTP code is "
                        + response.code());
            } else if (response.body() == null) {
                Logger2.error(LOG_TAG, "Submission response: empty body");
            } else {
                // string() reads the whole body before close runs, so the JSONObject does not
                // depend on the open response.
                json = new JSONObject(response.body().string());
            }
        } finally {
            if (null != response) {
                response.close();
            }
        }
        return json;
    }

    /**
     * Fetches from the server only when the cached key is null or empty, and re-reads the store
     * afterwards; the result can still be null or empty if the fetch stored nothing.
     */
    String getKey() {
        String aesKey = keyStore.getAesKey();
        if (aesKey == null || aesKey.length() <= 0) {
            fetchKeyStatus();
            aesKey = keyStore.getAesKey();
        }
        return aesKey;
    }

    /**
     * Returns the stored key only when the key API answers code 1; any other code, including the
     * 301 made for HTTP 503, and a failed fetch give null. If code 1 arrives without a key, the
     * previous key comes back, and the green-channel retry treats that as unchanged.
     */
    private String refreshKey() {
        Integer bizCode = fetchKeyStatus();
        if (bizCode == null) {
            return null;
        }

        switch (bizCode) {
            case 1:
                return keyStore.getAesKey();
            default:
                return null;
        }
    }

    /**
     * Returns the response's "code" and stores a non-empty "data.key", or returns null when there
     * is no response, no body, or a body that cannot be read or parsed. An HTTP 503 returns 301
     * without reading the body.
     */
    private Integer fetchKeyStatus() {//从服务器获取key
        JSONObject result;
        Response response = ServerApis.keyFetchApi().execute(context);
        String newKey = null;
        if (response == null) {
            Logger2.error(LOG_TAG, "Key response: is null");
            return null;
        }

        if (response.code() == 503) {//状态码
            if (response.body() != null) {
                response.close();
            }
            return 301; // pause
        }

        if (response.body() == null) {
            Logger2.error(LOG_TAG, "Key response: response doesn't have body");
            return null;
        }

        int bizCode;
        try {
            result = new JSONObject(response.body().string());
            bizCode = result.getInt("code");
            // getJSONObject throws when "data" is absent, so such a response returns null from
            // this method even if it has a code.
            JSONObject data = result.getJSONObject("data");
            if (data != null) {
                newKey = data.getString("key");
            }
        } catch (IOException e) {
            Logger2.errorWithException(LOG_TAG, "Key response: read from response body failed", e);
            return null;
        } catch (JSONException e) {
            Logger2.errorWithException(LOG_TAG, "Key response: read json failed", e);
            return null;
        } finally {
            response.close();
        }

        try {
            int remainRequests = result.getInt("ubd-ratelimit-remain");
            long resetTime = result.getLong("ubd-ratelimit-reset");
            // Unlike the submit paths, a key response updates the rate-limit window whatever its
            // code is.
            rateLimiter.updateRateLimit(resetTime, remainRequests);
        } catch (JSONException e) {
            Logger2.warn(LOG_TAG, "unable to parse RL_REMAIN or RL_RESET from response");
        }

        if (newKey != null && newKey.length() > 0) {
            keyStore.setAesKey(newKey);
        }
        return bizCode;
    }
}
