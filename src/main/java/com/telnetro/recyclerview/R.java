package com.telnetro.recyclerview;

public final class R {
    public static final class layout {
        public static final int default_multi_adapter_loading_horizontal = 0x7f0c0022;
        public static final int default_multi_adapter_loading_vertical = 0x7f0c0023;
    }

    public static final class id {
        public static final int tv = 0x7f0a03b6;
        public static final int simpleAnimation = 0x7f0a0368;
    }

    public static final class string {
        public static final int app_name = 0x7f0f004a;
    }
}
