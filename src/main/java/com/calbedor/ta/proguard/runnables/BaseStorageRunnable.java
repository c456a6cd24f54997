/*
 * Base for background jobs that store a single event. A subclass supplies the event map, which is
 * then filled with custom and common parameters, normalized, and saved through the event store.
 * The session store is then told about the record and whether it should be uploaded at once. Any
 * exception is logged and the event is dropped.
 */
package com.calbedor.ta.proguard.runnables;

import com.calbedor.ta.proguard.EventStore;
import com.calbedor.ta.proguard.ExtraInfo;
import com.calbedor.ta.proguard.SdkState;
import com.calbedor.ta.proguard.Singletons;
import com.calbedor.ta.proguard.utils.Logger;
import com.calbedor.ta.proguard.utils.Utils;

import java.util.Map;

public abstract class BaseStorageRunnable implements Runnable {
    private ExtraInfo mGlobalVariable;

    /**
     * 离线数据存储
     */
    public BaseStorageRunnable(ExtraInfo globalVariable) {
        this.mGlobalVariable = globalVariable;
    }

    @Override
    public void run() {
        try {
            // A null map from the subclass means there is nothing to store.
            Map<String, Object> data = data(mGlobalVariable);
            if (data == null) {
                return;
            }
            // 保存自定义参数
            ExtraInfo.putParams(mGlobalVariable, data);

            // 全局变量
            SdkState.putCommonParams(data);

            compatServerFieldValue(data);

            EventStore eventStore = Singletons.getEventStore();
            // save runs before onRecord. The second argument is true only for bas_startup and
            // bas_suspend events.
            Singletons.getSessionStore().onRecord(eventStore.save(data),checkUploadInstant(data));
        } catch (Exception e) {
            Logger.e("ta data save error.", e);
        }
    }

    /**
     * 兼容服务器字段的值
     * @param data 数据
     */
    private void compatServerFieldValue(Map<String, Object> data){
        if(data == null){
            return;
        }

        // se_su: true -> 0, false -> 1
        Object o = data.get("se_su");
        if(o != null && o instanceof Boolean){
            // Only a Boolean se_su is converted: true becomes 0 and false becomes 1. Strings and
            // numbers pass through unchanged.
            data.put("se_su",(boolean) o ? 0:1);
        }
    }

    /**
     * 判断是否应该立刻上传
     */
    private boolean checkUploadInstant(Map<String,Object> data){
        if(data == null){
            return false;
        }

        String e_key = Utils.getSafeString(data,"e_key");
        if("bas_startup".equals(e_key) || "bas_suspend".equals(e_key)){
            return true;
        }
        return false;
    }

    protected abstract Map<String, Object> data(ExtraInfo globalVariable);
}
