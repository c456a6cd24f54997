package com.pribevan.xsb_core_net;

import android.content.Context;
import android.os.Build;

import java.util.UUID;

/**
 * 设备标识：由前缀与设备信息生成的伪唯一id
 */
public class UniqueID {

    public static String getPseudoID(Context context, String prefix) {
        String devIdShort = prefix
                + Build.BOARD.length() % 10 + Build.BRAND.length() % 10
                + Build.DEVICE.length() % 10 + Build.DISPLAY.length() % 10
                + Build.HOST.length() % 10 + Build.ID.length() % 10
                + Build.MANUFACTURER.length() % 10 + Build.MODEL.length() % 10
                + Build.PRODUCT.length() % 10 + Build.TAGS.length() % 10
                + Build.TYPE.length() % 10 + Build.USER.length() % 10;
        return new UUID(devIdShort.hashCode(), context.getPackageName().hashCode()).toString();
    }
}
