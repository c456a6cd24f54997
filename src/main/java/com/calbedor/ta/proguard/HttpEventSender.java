package com.calbedor.ta.proguard;

import com.calbedor.ta.proguard.http.HttpClient;
import com.calbedor.ta.proguard.http.RequestBody;
import com.calbedor.ta.proguard.http.Response;

import java.io.IOException;
import java.util.Map;

/**
 * {@link ApiService} over HTTP: form posts to the paths under the configured TA url.
 */
public class HttpEventSender implements ApiService {

    private final String url;

    HttpEventSender(String url) {
        this.url = url.endsWith("/") ? url : url + "/";
    }

    @Override
    public Response uploadData(String data) throws IOException {
        return post("upload", new RequestBody.FormBuilder().add("data", data));
    }

    @Override
    public Response sendDeviceId(long mpId, String uuid, String ov, String sv, String oldDeviceId,
                                 String deviceId) throws IOException {
        return post("device", device(mpId, uuid, ov, sv).add("oldDeviceId", oldDeviceId)
                .add("deviceId", deviceId));
    }

    @Override
    public Response updateWMDeviceId(long mpId, String wmDeviceId, String ov, String sv, String deviceId,
                                     String newWMDeviceId, String imei) throws IOException {
        return post("wm_device", device(mpId, wmDeviceId, ov, sv).add("deviceId", deviceId)
                .add("newUuid", newWMDeviceId).add("mc", imei));
    }

    @Override
    public Response correlate(long mpId, String uuid, String deviceId, String imei, String ov, String sv,
                              Map<String, String> ids) throws IOException {
        RequestBody.FormBuilder form = device(mpId, uuid, ov, sv).add("deviceId", deviceId).add("mc", imei);
        for (Map.Entry<String, String> id : ids.entrySet()) {
            form.add(id.getKey(), id.getValue());
        }
        return post("correlate", form);
    }

    @Override
    public Response sendUserAccount(long mpId, String uuid, String uid, String name, String extras)
            throws IOException {
        return post("account", new RequestBody.FormBuilder().add("mpId", String.valueOf(mpId)).add("uuid", uuid)
                .add("uid", uid).add("name", name).add("extras", extras));
    }

    @Override
    public void sendSelfDebugRequest(long mpId, String uuid, String deviceType, String deviceName,
                                     HttpClient.Callback callback) {
        Singletons.getHttpClient().post(url + "debug", null, new RequestBody.FormBuilder()
                .add("mpId", String.valueOf(mpId)).add("uuid", uuid).add("dm", deviceType)
                .add("dn", deviceName).build(), callback);
    }

    private static RequestBody.FormBuilder device(long mpId, String uuid, String ov, String sv) {
        return new RequestBody.FormBuilder().add("mpId", String.valueOf(mpId)).add("uuid", uuid)
                .add("ov", ov).add("sv", sv);
    }

    private Response post(String path, RequestBody.FormBuilder form) throws IOException {
        return Singletons.getHttpClient().post(url + path, null, form.build());
    }
}
