package com.xiaomi.push;

import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the Xiaomi push SDK's broadcast handler (not served): what com.xiaomi.push.a.a.a_2 hands its broadcasts to.
 */
public interface as {

    void a(Context context, Intent intent);
}
