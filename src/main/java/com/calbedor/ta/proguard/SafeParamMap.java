/*
 * A HashMap of parameters whose getters return defaults instead of failing on missing keys, null
 * values or values of another type.
 */
package com.calbedor.ta.proguard;

import java.util.HashMap;

/**
 * {@link SafeParamMap} guarantees that we will get default value returned by
 * getters in cases of null values or mistakes of types in {@link HashMap}.
 *
 */
@SuppressWarnings("unused")
public class SafeParamMap extends HashMap<String, Object> {

    /**
     * Any non-null value is converted through toString; null is returned only when the key is
     * absent or mapped to null.
     */
    protected String getSafeString(final String key) {
        final Object obj = get(key);
        if (obj == null) {
            return null;
        }
        return obj.toString();
    }

    protected double getSafeDouble(final String key) {
        final Object obj = get(key);
        if (obj == null) {
            return 0;
        }
        // The match must be the exact boxed type, with no numeric widening: an Integer 5 stored
        // under the key gives 0, not 5.0.
        if (!(obj instanceof Double)) {
            return 0;
        }
        return (Double) obj;
    }

    protected int getSafeInt(final String key) {
        final Object obj = get(key);
        if (obj == null) {
            return 0;
        }
        if (!(obj instanceof Integer)) {
            return 0;
        }
        return (Integer) obj;
    }

    protected long getSafeLong(final String key) {
        final Object obj = get(key);
        if (obj == null) {
            return 0;
        }
        // A stored Integer fails this check and yields 0.
        if (!(obj instanceof Long)) {
            return 0;
        }
        return (Long) obj;
    }

    protected boolean getSafeBoolean(final String key) {
        final Object obj = get(key);
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof Boolean)) {
            return false;
        }
        return (Boolean) obj;
    }
}
