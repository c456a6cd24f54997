package com.device.identity;

import android.content.Context;

import java.util.UUID;

/**
 * Stand-in for the device identity library (not served) that the galnetra analytics SDK asks for a device id:
 * a new random id each call; the SDK's UniqueIdStore keeps the first one on the phone.
 */
public class UniqueIdGenerator {

    public static String generate(Context context) {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
