package com.calbedor.ta.proguard.runnables;

import com.calbedor.ta.entity.TRSAppEvent;
import com.calbedor.ta.proguard.AppEventRecord;
import com.calbedor.ta.proguard.ExtraInfo;

import java.util.Map;

/**
 * 应用事件：启动，恢复，挂起
 */
public class AppEventStorageRunnable extends BaseStorageRunnable {
    private TRSAppEvent mAppEvent;

    public AppEventStorageRunnable(ExtraInfo globalVariable, TRSAppEvent appEvent) {
        super(globalVariable);
        this.mAppEvent = appEvent;
    }

    @Override
    protected Map<String, Object> data(ExtraInfo globalVariable) {
        return new AppEventRecord(mAppEvent);
    }
}
