package com.calbedor.ta;

import com.calbedor.ta.entity.TRSAccountEventType;
import com.calbedor.ta.entity.TRSUserAccount;
import com.calbedor.ta.proguard.LocationListener2;
import com.calbedor.ta.proguard.PageEventListener;

import java.util.Map;

/**
 * Event recorder of TA SDK: general events, pages, account changes and location.
 */
public interface IRecorder extends PageEventListener, LocationListener2 {

    /**
     * Recorder used before the SDK is initialized: records nothing.
     */
    IRecorder EMPTY = new IRecorder() {
        @Override
        public void onEvent(String eventCode, Map<String, Object> params) {
        }

        @Override
        public void onEvent(TRSAccountEventType type, TRSUserAccount account) {
        }

        @Override
        public void onPageStart(String pagePath) {
        }

        @Override
        public void onPageEnd(String pagePath, Map<String, Object> params) {
        }
    };

    void onEvent(String eventCode, Map<String, Object> params);

    void onEvent(TRSAccountEventType type, TRSUserAccount account);
}
