package com.pribevan.xsb_core_net;

public final class R {
    public static final class bool {
        public static final int XSB_NET_WORK_HAS_CACHE = 0x7f050000;
    }
    public static final class string {
        public static final int HttpsTrust = 0x7f0f0004;
        public static final int app_name = 0x7f0f004a;
        public static final int connectTimeout = 0x7f0f0062;
        public static final int net_url_host = 0x7f0f011c;
        public static final int net_url_path = 0x7f0f0120;
        public static final int net_url_scheme = 0x7f0f0121;
        public static final int readTimeout = 0x7f0f019d;
        public static final int successCode = 0x7f0f01c2;
        public static final int url_http = 0x7f0f01ec;
        public static final int xsb_core_api_InitSessionIdUrl = 0x7f0f01f0;
        public static final int xsb_core_api_result_error = 0x7f0f01f1;
        public static final int xsb_core_api_service_error = 0x7f0f01f2;
        public static final int xsb_core_net_Unknown = 0x7f0f01f3;
        public static final int xsb_core_net_connection = 0x7f0f01f4;
        public static final int xsb_core_net_intercept = 0x7f0f01f5;
        public static final int xsb_core_net_noNet = 0x7f0f01f6;
        public static final int xsb_core_net_result_error = 0x7f0f01f7;
        public static final int xsb_core_net_socket = 0x7f0f01f8;
        public static final int xsb_core_net_timeOut = 0x7f0f01f9;
    }
}
