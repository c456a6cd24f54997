package com.calbedor.ta.proguard;

import com.calbedor.ta.TAConfigure;
import com.calbedor.ta.entity.TRSAppEvent;

/**
 * A part of the SDK that follows the configure and the application's events.
 */
public interface ConfigurableModule {

    void onAppEvent(TRSAppEvent event);

    void onConfigureChanged(TAConfigure configure);
}
