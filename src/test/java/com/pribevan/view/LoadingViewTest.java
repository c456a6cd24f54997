package com.pribevan.view;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoadingViewTest {

    private Activity activity;
    private LoadingView loading;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        loading = new LoadingView(activity, null);
        activity.setContentView(loading);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void loadingShowsUntilItStops() {
        loading.startLoading("正在努力加载");
        assertTrue(loading.findViewById(R.id.ll_loading).isShown());
        assertFalse(loading.findViewById(R.id.ll_error).isShown());
        assertEquals("正在努力加载", text(R.id.tv_loadText));

        loading.stopLoading();
        assertFalse(loading.isShown());
    }

    @Test
    public void anErrorShowsItsTextAndReloadStartsLoadingAgain() {
        final List<View> reloads = new ArrayList<>();
        loading.setListener(new LoadingView.LoadingListener() {
            @Override
            public boolean reLoad(View view) {
                reloads.add(view);
                return true;
            }
        });
        loading.startLoading();
        loading.stopLoadingError(R.mipmap.defaultpage_network, "服务器开小差了", true);
        assertTrue(loading.isShown());
        assertFalse(loading.findViewById(R.id.ll_loading).isShown());
        assertEquals("服务器开小差了", text(R.id.tv_emptyText));

        View reload = loading.findViewById(R.id.rtv_reload);
        assertTrue(reload.isShown());
        reload.performClick();
        assertEquals(1, reloads.size());
        assertTrue(loading.findViewById(R.id.ll_loading).isShown());
        assertFalse(loading.findViewById(R.id.ll_error).isShown());
        assertEquals(activity.getString(R.string.xsb_view_loading_string), text(R.id.tv_loadText));
    }

    @Test
    public void withoutNetworkTheErrorSaysSo() {
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        loading.stopLoadingError(R.mipmap.defaultpage_network, "服务器开小差了", false);
        assertEquals(activity.getString(R.string.xsb_view_empty_no_net_string), text(R.id.tv_emptyText));
        assertFalse(loading.findViewById(R.id.rtv_reload).isShown());
    }

    private String text(int id) {
        TextView view = loading.findViewById(id);
        assertTrue(view.isShown());
        return view.getText().toString();
    }
}
