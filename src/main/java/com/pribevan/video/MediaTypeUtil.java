package com.pribevan.video;

import android.net.Uri;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.util.Util;

/** 媒体类型推断：按地址判断 DASH/HLS/SS/OTHER */
public class MediaTypeUtil {

    /**
     * @return C.TYPE_DASH、C.TYPE_SS、C.TYPE_HLS 或 C.TYPE_OTHER
     */
    public static int inferContentType(Uri uri) {
        int type = Util.inferContentType(uri);
        // 2.14 的 rtsp 地址返回 TYPE_RTSP，这里按 OTHER 处理
        return type == C.TYPE_RTSP ? C.TYPE_OTHER : type;
    }
}
