package cn.daily.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.pribevan.xsb_main.R;

/**
 * Stand-in for the daily router module's Router (another module of the app's makers, not served).
 * 页面路由：把路径（如 /main，补上 default_scheme://default_host）或完整url交给清单里 intent-filter 与之匹配的页面
 */
public class Router {
    private final Context context;
    private final Fragment fragment;
    private Bundle extras;

    protected Router(Context context) {
        this.context = context;
        this.fragment = null;
    }

    protected Router(Fragment fragment) {
        this.context = fragment.getContext();
        this.fragment = fragment;
    }

    public static Router with(Context context) {
        return new Router(context);
    }

    public static Router with(Fragment fragment) {
        return new Router(fragment);
    }

    public Router setExtras(Bundle extras) {
        this.extras = extras;
        return this;
    }

    public boolean toPath(String path) {
        return toPath(path, -1);
    }

    /**
     * @param requestCode 大于等于0时结果回到调用方的 onActivityResult
     * @return 没有页面匹配时返回false
     */
    public boolean toPath(String path, int requestCode) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        Uri uri = Uri.parse(path);
        if (uri.getScheme() == null) {
            uri = Uri.parse(context.getString(R.string.default_scheme) + "://" + context.getString(R.string.default_host)
                    + (path.startsWith("/") ? "" : "/") + path);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage(context.getPackageName());
        if (context.getPackageManager().queryIntentActivities(intent, 0).isEmpty()) {
            return false;
        }
        if (extras != null) {
            intent.putExtras(extras);
        }
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        return true;
    }
}
