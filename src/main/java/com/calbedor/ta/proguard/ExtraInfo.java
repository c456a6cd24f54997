/*
 * Carries account, location and device identifier values that are added to outgoing event
 * parameters. Each with-method copies an existing instance and changes one field, leaving the
 * origin unchanged. putParams writes the current values into a parameter map.
 */
package com.calbedor.ta.proguard;

import android.content.Context;

import com.calbedor.ta.TAConfigure;
import com.calbedor.ta.entity.TRSUserAccount;
import com.calbedor.ta.proguard.utils.DeviceUtils;

import java.util.Map;

/**
 * Extra information for recorder, such as account, device info, location
 *
 */
@SuppressWarnings("unused")
public class ExtraInfo {

    private TRSUserAccount account;

    private double[] location;

    private String imei;

    ExtraInfo(Context context, TAConfigure configure) {
        // The identifier is read only when the configuration allows it; otherwise the field is an
        // empty string.
        imei = configure.obtainIMEIEnabled() ? DeviceUtils.getImei(context) : "";
    }

    private ExtraInfo(ExtraInfo origin) {
        // A null origin leaves every field null, so putParams would then write a null "mc".
        if (origin == null) {
            return;
        }
        account = origin.account;
        location = origin.location;
        imei = origin.imei;
    }

    static ExtraInfo withAccount(ExtraInfo origin, TRSUserAccount account) {
        ExtraInfo newData = new ExtraInfo(origin);
        newData.account = account;
        return newData;
    }

    /**
     * The array reference is shared, not copied. putParams reads indices 0 and 1, so the array
     * needs at least two elements.
     */
    static ExtraInfo withLocation(ExtraInfo origin, double[] location) {
        ExtraInfo newData = new ExtraInfo(origin);
        newData.location = location;
        return newData;
    }

    static ExtraInfo withImei(ExtraInfo origin, TAConfigure configure) {
        if (configure == null) {
            // A null configuration returns the same instance rather than a copy.
            return origin;
        }
        ExtraInfo newData = new ExtraInfo(origin);
        // SdkState must be initialized here, because its context is needed to read the identifier.
        newData.imei = configure.obtainIMEIEnabled() ? DeviceUtils.getImei(SdkState.getInstance().getContext()) : "";
        return newData;
    }

    public static void putParams(ExtraInfo extra, Map<String, Object> params) {
        if (extra == null) {
            return;
        }
        TRSUserAccount account = extra.account;
        if (account != null) {
            params.put("uid", account.uid());
            params.put("se_un", account.name());
        }

        double[] locCopy = extra.location;
        if (locCopy != null) {
            params.put("lat", locCopy[0]);
            params.put("lng", locCopy[1]);
        }

        // "mc" is always written, even when it is empty or null, while the account and location
        // keys are written only when set.
        params.put("mc", extra.imei);
    }
}
