/*
 * Produces a value on demand; Logger2 uses it to fetch its config.
 */
package com.galnetra.analytics.util;

public interface Supplier<T> {
    T get();
}
