package com.calbedor.ta.proguard;

/**
 * Receiver of the current location; parts that do not use it ignore it.
 */
public interface LocationListener2 {

    default void onLatLngChanged(double latitude, double longitude) {
    }
}
