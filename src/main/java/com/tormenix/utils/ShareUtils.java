/*
 * Tints a drawable and sets it as a view's background. It also shows a share dialog with only the
 * platforms that are supported on the device, keeping a list of analytics events in the same order
 * as the icons. A tap maps the icon to a platform, records an event, shares the bitmap and closes
 * the dialog when sharing succeeds.
 */
package com.tormenix.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.view.ViewCompat;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.tormenix.bean.ShareEvent;
import com.pribevan.mvp.utils.UMengToolsInit;
import com.pribevan.umeng_tools.UMengTools;
import com.pribevan.umeng_tools.common.PlatformType;
import com.pribevan.utils.ToastUtils;
import com.pribevan.view.dialog.XSBBottomDialog;
import com.pribevan.view.dialog.XSBBottomGridDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pribevan.com.xsb_vip.R;

public class ShareUtils {
    /**
     * 给 View 的图片着色后设为其背景
     * */
    public static void tintDrawable(View iv, int resId, int colorStateList) {
        // An ImageView's own drawable is used first; the resource is loaded only when the view has
        // none.
        Drawable drawable = null;
        if (iv instanceof ImageView) {
            drawable = ((ImageView) iv).getDrawable();
        }
        if (drawable == null) {
            drawable = ContextCompat.getDrawable(iv.getContext(), resId);
            // Wrapping and mutating gives the loaded drawable its own state, so the tint does not
            // change other users of the same resource.
            drawable = DrawableCompat.wrap(drawable);
            drawable = drawable.mutate();
        }
        // setTint takes a single color int.
        DrawableCompat.setTint(drawable, colorStateList);
        ViewCompat.setBackground(iv, drawable);
    }

    public static void showShareDialog(final Activity activity, final Bitmap shareBitmap){
        List<XSBBottomGridDialog.GridItem> gridItemList = new ArrayList<>();
        // Events are appended in the same order as grid items, so a grid position names its event.
        final List<ShareEvent> shaeList =ShareEvent.newShareEvents();
        // Each supported platform adds its icons in a fixed order: two for WEIXIN, two for QQ, one
        // for DINGDING and one for SINA. If only QQ is supported, position 0 is QQ and position 1
        // is QQZone.
        if (UMengTools.isSupported(activity, PlatformType.WEIXIN, null)) {
            gridItemList.add(XSBBottomGridDialog.getGridItem(R.mipmap.app_share_icon_wechat, "微信"));
            gridItemList.add(XSBBottomGridDialog.getGridItem(R.mipmap.app_share_icon_moments, "朋友圈"));
            shaeList.add(new ShareEvent("签到成功分享→微信分享","微信"));
            shaeList.add(new ShareEvent("签到成功分享→朋友圈分享","朋友圈"));
        }
        if (UMengTools.isSupported(activity, PlatformType.QQ, null)) {

            gridItemList.add(XSBBottomGridDialog.getGridItem(R.mipmap.app_share_icon_qq, "QQ"));
            gridItemList.add(XSBBottomGridDialog.getGridItem(R.mipmap.app_share_icon_qzone, "QQZone"));
            shaeList.add(new ShareEvent("签到成功分享→QQ分享","QQ"));
            shaeList.add(new ShareEvent("签到成功分享→QQ空间分享","QQ空间"));
        }
        if (UMengTools.isSupported(activity, PlatformType.DINGDING, null)) {

            gridItemList.add(XSBBottomGridDialog.getGridItem(R.mipmap.app_share_icon_dingding, "钉钉"));
            shaeList.add(new ShareEvent("签到成功分享→钉钉分享","钉钉"));
        }
        if (UMengTools.isSupported(activity, PlatformType.SINA, null)) {

            gridItemList.add(XSBBottomGridDialog.getGridItem(R.mipmap.app_share_icon_weibo, "微博"));
            shaeList.add(new ShareEvent("签到成功分享→新浪微博分享","新浪微博"));
        }
        // The array is sized exactly to the list, so toArray fills it and returns it.
        XSBBottomGridDialog.GridItem[] gridItems = gridItemList.toArray(new XSBBottomGridDialog.GridItem[gridItemList.size()]);
        XSBBottomGridDialog.showGirdDialog(activity, new XSBBottomDialog.OnItemClickListener<XSBBottomGridDialog.GridItem>() {
            @Override
            public void onItemClick(View v, XSBBottomGridDialog.GridItem item, int position, XSBBottomDialog dialog) {
                try{
                    // The platform comes from the tapped icon's resource id, so every icon shown
                    // must also be handled in toPlatformType.
                    PlatformType platformType = toPlatformType(item.imageRes);
                    Map<String,String> map = new HashMap<>();
                    // The event is looked up by the tapped position, which assumes events are
                    // listed in grid order.
                    ShareEvent shareEvent = ShareEvent.getShareEvents().get(position);
                    map.put(EventTracker.KEY_SE_NAME,shareEvent.eventName);
                    // Fixed group code, custom code and page type for this page; shareClass and
                    // shareType are not reserved keys, so EventTracker sends them as extra
                    // parameters.
                    map.put(EventTracker.KEY_SM_EVENT_CODE,"A0022");
                    map.put(EventTracker.KEY_CE_EVENT_CODE,"PageShare");
                    map.put(EventTracker.KEY_PAGE_TYPE,"会员中心");
                    map.put("shareClass","图片，链接");
                    map.put("shareType",shareEvent.shareType);
                    EventTracker.trackEvent(map);
                    // The dialog stays open when sharing reports failure, so the user can pick
                    // again.
                    if (UMengToolsInit.shareImagePlatformType(activity, platformType, shareBitmap, "")) {
                        dialog.dismiss();
                    }
                }catch (Exception e){
                    // Any exception, including a position that has no event, ends in a toast
                    // instead of a crash.
                    com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                    ToastUtils.showToast(activity,"分享出问题了");
                    Log.e("appdebug","崩溃！！！");
                }
            }
        }, gridItems);
    }


    /**
     * Compares the icon id against each known share icon in turn. The link icon and any unknown id
     * give null.
     */
    private static PlatformType toPlatformType(int iconRes) {
        PlatformType platformType = null;
        if (iconRes == R.mipmap.app_share_icon_qzone) {
            // The Qzone icon maps to QZONE, although its visibility in the dialog is decided by
            // the QQ support check.
            platformType = PlatformType.QZONE;
        } else if (iconRes == R.mipmap.app_share_icon_weibo) {
            platformType = PlatformType.SINA;
        } else if (iconRes == R.mipmap.app_share_icon_link) {
            platformType = null;
        } else if (iconRes == R.mipmap.app_share_icon_moments) {
            platformType = PlatformType.WEIXIN_CIRCLE;
        } else if (iconRes == R.mipmap.app_share_icon_wechat) {
            platformType = PlatformType.WEIXIN;
        } else if (iconRes == R.mipmap.app_share_icon_qq) {
            platformType = PlatformType.QQ;
        }else if (iconRes == R.mipmap.app_share_icon_dingding){
            platformType = PlatformType.DINGDING;
        }
        return platformType;
    }
}
