/*
 * Stores a page event by adding its duration under dur and renaming the keys that KeyMapping
 * lists. The map is then passed to BaseStorageRunnable for the shared storage steps.
 */
package com.calbedor.ta.proguard.runnables;

import com.calbedor.ta.proguard.EventRecord;
import com.calbedor.ta.proguard.ExtraInfo;
import com.calbedor.ta.proguard.KeyMapping;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
* 页面事件PageStart，PageEnd
*
*/
public class PageEventStorageRunnable extends BaseStorageRunnable {
    private EventRecord mTaPageEventData;
    private long mDuration;

    /**
     * 页面事件PageStart，PageEnd
     */
    public PageEventStorageRunnable(ExtraInfo globalVariable,EventRecord taPageEventData,long duration){
        super(globalVariable);
        this.mTaPageEventData = taPageEventData;
        mDuration = duration;
    }

    @Override
    protected Map<String, Object> data(ExtraInfo globalVariable) {
        // The record is changed in place and returned, so the caller's EventRecord also sees the
        // added dur and the renamed keys.
        mTaPageEventData.put("dur", mDuration);
        //key替换
        replaceKeys(mTaPageEventData);
        return mTaPageEventData;
    }

    private void replaceKeys(Map<String,Object> map){
        if(map == null){
            return;
        }

        // Renamed entries are gathered in a separate map and added after the loop, and removal
        // goes through iterator.remove. Changing the map any other way while iterating would throw
        // ConcurrentModificationException. A renamed key that matches an existing key overwrites
        // it.
        Map<String,Object> buffer = new HashMap<>();
        Iterator<Map.Entry<String, Object>> iterator = map.entrySet().iterator();
        while (iterator.hasNext()){
            Map.Entry<String, Object> entry = iterator.next();
            if(KeyMapping.keyMap.containsKey(entry.getKey())){
                buffer.put(KeyMapping.keyMap.get(entry.getKey()),entry.getValue());

                iterator.remove();
            }
        }
        map.putAll(buffer);
    }
}
