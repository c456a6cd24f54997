package com.pribevan.web.bean;

import java.util.List;

/**
 * 网页保存的事件监听：监听的事件列表及回调事件名
 */
public class Zjrb_Save_cp_subscribe_event {
    public List<Zjrb_cp_subscribe_event> events;//监听的事件
    public String _cp_event;//回调事件

    @Override
    public String toString() {
        return "Zjrb_Save_cp_subscribe_event{" + "events=" + events + ", _cp_event='" + _cp_event + '\'' + '}';
    }
}
