package com.calbedor.ta;

public final class R {
    /**
     * String resource type.
     */
    public static final class string {

        /**
         * id of app name string resource.
         */
        public static final int app_name = 2131689546;
    }
}
