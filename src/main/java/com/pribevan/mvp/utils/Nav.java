/*
 * A Router subclass whose protected constructors, for a Context or a support Fragment, just pass
 * through.
 */
package com.pribevan.mvp.utils;

import android.content.Context;
import android.support.v4.app.Fragment;

import cn.daily.router.Router;

public class Nav extends Router {
    protected Nav(Context context) {
        super(context);
    }

    protected Nav(Fragment fragment) {
        super(fragment);
    }
}
