/*
 * Pairs an item of data with a type code and an optional position. A position of -1 means none is
 * set, and isValid() needs both a position and non-null data.
 */
package com.telnetro.recyclerview.item;

public class DataItem {
    private final int type;
    private final Object data;
    private final int index;
    /**
     * This is the position given by the two-argument constructor.
     */
    private static final int NONE = -1;

    public DataItem(int type, Object data) {
        this(type, data, NONE);
    }

    public DataItem(int type, Object data, int index) {
        this.type = type;
        this.data = data;
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public int getType() {
        return type;
    }

    public Object getData() {
        return data;
    }

    @Override
    public boolean equals(Object obj) {
        return data.equals(obj);
    }

    public boolean isValid() {
        return index != NONE && data != null;
    }
}
