/*
 * Gives a boolean verdict on a non-null ApiTask.
 */
package com.core.network.api;

import android.support.annotation.NonNull;

public interface ApiPreFilter {
    boolean onFilter(@NonNull ApiTask task);
}
