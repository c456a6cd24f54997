package com.core.network;

import com.core.network.api.ApiCall;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 按tag记录进行中的请求，便于页面销毁时统一取消
 */
public final class ApiCallManager {

    private static final ApiCallManager INSTANCE = new ApiCallManager();

    private final Map<Object, List<ApiCall>> calls = new HashMap<>();

    private ApiCallManager() {
    }

    public static ApiCallManager get() {
        return INSTANCE;
    }

    public synchronized void addCall(Object tag, ApiCall call) {
        if (tag == null || call == null) {
            return;
        }
        List<ApiCall> list = calls.get(tag);
        if (list == null) {
            list = new ArrayList<>();
            calls.put(tag, list);
        }
        list.add(call);
    }

    public synchronized void removeCall(Object tag, ApiCall call) {
        List<ApiCall> list = tag == null ? null : calls.get(tag);
        if (list != null) {
            list.remove(call);
            if (list.isEmpty()) {
                calls.remove(tag);
            }
        }
    }

    public void cancel(Object tag) {
        List<ApiCall> list;
        synchronized (this) {
            list = tag == null ? null : calls.remove(tag);
        }
        if (list != null) {
            for (ApiCall call : list) {
                call.cancel();
            }
        }
    }
}
