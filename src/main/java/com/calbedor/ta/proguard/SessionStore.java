package com.calbedor.ta.proguard;

import com.calbedor.ta.TAConfigure;

/**
 * Counts the stored events and starts an upload when enough are waiting (or at once when forced).
 */
public interface SessionStore {

    void onRecord(long id, boolean forceUpload);

    void onConfigure(TAConfigure configure);
}
