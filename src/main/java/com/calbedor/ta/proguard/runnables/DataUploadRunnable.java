/*
 * Uploads stored events in batches of up to 20 and deletes each batch from the event store once
 * the server answers 200 with the body ok. The loop stops when the store is empty, after three
 * exceptions, or after 20 passes, whichever comes first. It then reruns any cached failed
 * device-id or account-change request. Last, it runs the legacy database migration on the same
 * thread.
 */
package com.calbedor.ta.proguard.runnables;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.calbedor.ta.proguard.EventStore;
import com.calbedor.ta.proguard.Singletons;
import com.calbedor.ta.proguard.http.Response;
import com.calbedor.ta.proguard.utils.Logger;
import com.calbedor.ta.proguard.utils.Utils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 数据上报
 * 上报存储在db中数据，上传成功后删除
 *
 */
public class DataUploadRunnable implements Runnable {
    private final static int MAX_ITEMS_IN_PACKAGE = 20;

    @Override
    public void run() {
        Logger.i("MUJING data start upload.");

        EventStore eventStore = Singletons.getEventStore();

        int failCount = 0;
        int retryCount = 0;
        boolean noMoreEvents = false;


        while (true){
            // retryCount counts every pass, successful or not, so one run uploads at most 20 × 20
            // = 400 events. A batch the server rejects stays in the store and is loaded again on
            // the next pass.
            if(noMoreEvents || failCount >= 3 || retryCount >= MAX_ITEMS_IN_PACKAGE){
                Logger.i("MUJING data upload finished.");

                // SendDeviceIdRunnable clears its cached field when it runs and sets it again if
                // it fails, so a second failure keeps it queued for the next upload run.
                if (SendDeviceIdRunnable.sCachedFailedSendDeviceIdRunnable != null) {
                    SendDeviceIdRunnable.sCachedFailedSendDeviceIdRunnable.run();
                }

                if(UserAccountChangedRunnable.sCachedFailedUserAccountChangedRunnable != null){
                    UserAccountChangedRunnable.sCachedFailedUserAccountChangedRunnable.run();
                }

                try {
                    // The migration runs synchronously here, so this thread waits for it to finish
                    // before returning.
                    new CompatDataUploadRunnable().run();
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }

                return;
            }

            try {
                EventStore.StoredEvent[] events = eventStore.load(MAX_ITEMS_IN_PACKAGE);
                if (events == null || events.length == 0) {
                    noMoreEvents = true;
                    // continue goes straight to the exit branch at the top of the loop without
                    // counting a pass.
                    continue;
                }

                JSONArray jsonArray = new JSONArray();
                long[] ids = new long[events.length];
                for (int i = 0; i < events.length; i++) {
                    // Each stored event's data must be a JSON object string. One parse error
                    // counts as a single failure for the whole batch.
                    jsonArray.put(new JSONObject(events[i].getData()));
                    ids[i] = events[i].getId();
                }

                String upData = jsonArray.toString();
                printfLog(events.length,upData);

                Response response = Singletons.getSender().uploadData(upData);
                if (response.isSuccessful() && "ok".equals(response.body().string())) {
                    // 网络返回失败时，下次重试
                    eventStore.delete(ids);
                }
                printfLog(response.toString());
            } catch (Exception e) {
                // An exception counts toward the three-failure limit and also counts as a pass.
                ++failCount;
                Logger.w("MUJING data upload error.", e);
            }

            ++retryCount;
        }
    }

    private void printfLog(int count,String upData){
        Logger.iForDeveloper(Utils.formatString("ConstructMessage: {count:%d, data:%s}",count,upData));
    }
    private void printfLog(String message){
        Logger.iForDeveloper(Utils.formatString("ConstructMessage: %s",message));
    }
}
