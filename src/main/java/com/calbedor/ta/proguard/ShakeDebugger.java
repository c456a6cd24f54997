/*
 * Lets a tester request debug mode by shaking the device while the configuration is debuggable.
 * App startup and resume register an accelerometer listener, while suspend or turning debuggable
 * off unregisters it. Strong readings that come close together are counted, and enough of them
 * send a self-debug request to the server. A successful reply with code 0 marks debugging as
 * enabled until the listener is next unregistered.
 */
package com.calbedor.ta.proguard;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;

import com.calbedor.ta.TAConfigure;
import com.calbedor.ta.entity.TRSAppEvent;
import com.calbedor.ta.proguard.http.HttpClient;
import com.calbedor.ta.proguard.http.Response;
import com.calbedor.ta.proguard.utils.DeviceUtils;
import com.calbedor.ta.proguard.utils.Logger;

import java.net.HttpURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("WeakerAccess")
public class ShakeDebugger implements SensorEventListener,
        ConfigurableModule, LocationListener2 {


    /**
     * Set only by a successful self-debug reply and cleared on each unregister; while it is true,
     * shakes send no further requests.
     */
    private boolean debugEnabled;
    private boolean debuggable;
    private int shakeCount;
    private long lastShakeTime;
    @SuppressWarnings("WeakerAccess")
    static final float shakeThreshold = 17f;

    public ShakeDebugger(TAConfigure configure) {
        shakeCount = 0;
        lastShakeTime = 0;
        onConfigureChanged(configure);
    }


    @Override
    public void onAppEvent(TRSAppEvent event) {
        // App events are ignored entirely unless the configuration is debuggable.
        if (!debuggable) {
            return;
        }
        final String eventType = event.type();

        if (eventType.equals("bas_startup") || eventType.equals("bas_resume")) {
            registerSensor();
        }

        if (eventType.equals("bas_suspend")) {
            unregisterSensor();
        }
    }

    @Override
    public void onConfigureChanged(TAConfigure configure) {
        debuggable = configure != null && configure.debugable();
        if (!debuggable) {
            unregisterSensor();
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() != Sensor.TYPE_ACCELEROMETER) {
            return;
        }

        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];

        // A reading counts as a shake when any one axis exceeds the threshold in either direction.
        if (Math.abs(x) > shakeThreshold || Math.abs(y) > shakeThreshold
                || Math.abs(z) > shakeThreshold) {

            // shakes more than a second apart restart the count
            final long now = System.currentTimeMillis();
            // Because lastShakeTime starts at 0, the first shake always resets the count. Example:
            // shakes at 0, 200, 400, 600 and 800 ms give counts 0, 1, 2, 3 and 4, so the fifth
            // sends the request; any gap over 1000 ms starts again at 0.
            if (now - lastShakeTime > 1000L) {
                shakeCount = 0;
            } else {
                shakeCount++;
            }
            lastShakeTime = now;

            if (shakeCount >= 4) {
                if (!debugEnabled) {
                    // The count is reset before the request, so another request needs a fresh run
                    // of shakes; while debugEnabled is true the count keeps growing and nothing is
                    // sent.
                    shakeCount = 0;
                    requestSelfDebug();
                }
            }

        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    private void registerSensor() {
        SensorManager sensorManager = (SensorManager)
                SdkState.getInstance().getContext().getSystemService(Context.SENSOR_SERVICE);

        if (sensorManager != null) {
            Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            if (accelerometer != null) {
                sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI);
            }
        }

    }

    private void unregisterSensor() {
        SensorManager sensorManager = (SensorManager)
                SdkState.getInstance().getContext().getSystemService(Context.SENSOR_SERVICE);

        if (sensorManager != null) {
            Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            if (accelerometer != null) {
                sensorManager.unregisterListener(this, accelerometer);
            }
        }

        // Clearing this means that after a suspend or a configuration change the device must be
        // shaken again.
        debugEnabled = false;
    }

    private void requestSelfDebug() {
        final SdkState sdkState = SdkState.getInstance();
        final String deviceType = Build.MODEL;
        final String deviceName = DeviceUtils.getDeviceName(sdkState.getContext());

        Logger.i("send self debug request. model: " + deviceType + " name: " + deviceName);
        Singletons.getSender().sendSelfDebugRequest(sdkState.getMpId(),
                sdkState.getDeviceId(), deviceType, deviceName, new HttpClient.Callback() {
                    @Override
                    public void onFailed(Exception e) {
                        Logger.w("send self debug request error.", e);
                    }

                    @Override
                    public void onResponse(HttpURLConnection connection, Response response) throws
                            JSONException {
                        Logger.i("response for request of self debug. = " + response.toString());
                        // Only an HTTP success whose JSON body object has code 0 enables
                        // debugging. optInt reads a missing code as 0, so that case counts too,
                        // and any other reply leaves the flag unchanged.
                        if (response.isSuccessful()) {
                            JSONObject json = new JSONObject(response.toString()).optJSONObject
                                    ("body");
                            if (json != null) {

                                if (json.optInt("code") == 0) {
                                    debugEnabled = true;
                                }
                            }
                        }
                    }
                });
    }
}
