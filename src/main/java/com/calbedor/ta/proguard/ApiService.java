package com.calbedor.ta.proguard;

import com.calbedor.ta.proguard.http.HttpClient;
import com.calbedor.ta.proguard.http.Response;

import java.io.IOException;
import java.util.Map;

/**
 * The TA server's calls: event upload, device ids, account, correlation with other ids, self debug.
 */
public interface ApiService {

    Response uploadData(String data) throws IOException;

    Response sendDeviceId(long mpId, String uuid, String ov, String sv, String oldDeviceId, String deviceId)
            throws IOException;

    Response updateWMDeviceId(long mpId, String wmDeviceId, String ov, String sv, String deviceId,
                              String newWMDeviceId, String imei) throws IOException;

    Response correlate(long mpId, String uuid, String deviceId, String imei, String ov, String sv,
                       Map<String, String> ids) throws IOException;

    Response sendUserAccount(long mpId, String uuid, String uid, String name, String extras) throws IOException;

    void sendSelfDebugRequest(long mpId, String uuid, String deviceType, String deviceName,
                              HttpClient.Callback callback);
}
