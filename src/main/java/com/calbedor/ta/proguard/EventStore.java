package com.calbedor.ta.proguard;

import java.util.Map;

/**
 * Storage of the events waiting for upload.
 */
public interface EventStore {

    /**
     * @return the id of the stored event, -1 where nothing was stored
     */
    long save(Map<String, Object> data);

    /**
     * @return the number of events removed
     */
    int delete(long[] ids);

    /**
     * @return the oldest events, at most count, null where there is none
     */
    StoredEvent[] load(int count);

    boolean isFull();

    /**
     * A stored event: its id and its data as JSON.
     */
    class StoredEvent {
        private final long id;
        private final String data;

        public StoredEvent(long id, String data) {
            this.id = id;
            this.data = data;
        }

        public long getId() {
            return id;
        }

        public String getData() {
            return data;
        }
    }
}
