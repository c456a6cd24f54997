/*
 * Broadcast receiver that hands each received broadcast, with its context, to the a method of the
 * handler given at construction. It does nothing when that handler is null.
 */
package com.xiaomi.push.a.a;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.xiaomi.push.as;

/**
 * 把收到的广播转交给传入的处理对象
 */
public final class a_2 extends BroadcastReceiver {
	
	private as a;
	
	public a_2(as handler) {
		this.a = handler;
	}
	
	@Override
	public final void onReceive(Context context, Intent intent) {
		if (a != null) {
			a.a(context, intent);
		}
	}
}
