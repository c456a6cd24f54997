package com.calbedor.ta.entity;

import java.util.Map;

/**
 * The signed-in user: id, name and extra properties.
 */
public class TRSUserAccount {

    private final String uid;
    private final String name;
    private final Map<String, Object> extras;

    public TRSUserAccount(String uid, String name, Map<String, Object> extras) {
        this.uid = uid;
        this.name = name;
        this.extras = extras;
    }

    public String uid() {
        return uid;
    }

    public String name() {
        return name;
    }

    public Map<String, Object> extras() {
        return extras;
    }
}
