/*
 * Builds and drives the share sheet for news content. showShareDialog fills a top row with an icon
 * for each share platform UMengTools reports as supported, and a bottom row with a copy-link item
 * plus caller-supplied items. It then routes clicks by icon resource id, and getPlatformByIcon
 * turns a clicked icon back into a PlatformType, so icon ids are the shared key between building
 * and handling the rows. Share stages fan out to ShareCallback, the optional
 * UMengShareSimpleListener, toasts, PageEvent analytics and, when the activity is an IWebView, its
 * subscribed share event; the other bottom actions go to ActionCallback as codes 0 to 2. The
 * remaining methods are label lookups, desktop-shortcut helpers and a dialog shown after a
 * shortcut request.
 */
package com.pribevan.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.view.View;

import com.pribevan.dialog.ShareDialog;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.utils.UMengToolsInit;
import com.pribevan.mvp.widget.TitleView;
import com.pribevan.umeng_tools.UMengTools;
import com.pribevan.umeng_tools.common.PlatformType;
import com.pribevan.umeng_tools.share.listener.UMengShareSimpleListener;
import com.pribevan.view.dialog.XSBBottomDialog;
import com.pribevan.view.dialog.XSBBottomGridDialog;
import com.pribevan.view.dialog.XSBDialog;
import com.pribevan.web.IWebView;
import com.pribevan.web.bean.Zjrb_Save_cp_subscribe_event;
import com.pribevan.web.bean.Zjrb_cp_subscribe_event;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.activity.NewsLocalNumberDetailActivity;
import com.pribevan.xsb_news.bean.NewsDetailBean;
import com.pribevan.xsb_news.presenter.NewsDetailPresenter;
import cn.daily.news.analytics.PageEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * desc     : 分享工具类
 */

public class ShareUtils {
    ActionCallback actionCallback;

    /**
     * A drawable is applied only when the view exists and the id is positive; 0 or a negative id
     * leaves the title's right text unchanged.
     */
    public static void setTitleRightIcon(TitleView titleView, int id) {
        if (null != titleView && id > 0) {
            titleView.setRightTextDrawableLeft(id);
        }
    }

    /**
     * Maps a platform to the value sent as shareTo in an IWebView subscribed event; platforms
     * outside the six cases give an empty string. platformType must not be null, because switching
     * on a null enum throws NullPointerException.
     */
    static String getShareTypeName(PlatformType platformType) {
        String shareTypeName = "";
        switch (platformType) {
            case QQ:
                shareTypeName = "ShareQQ";
                break;
            case QZONE:
                shareTypeName = "QQZone";
                break;
            case WEIXIN:
                shareTypeName = "AppMessage";
                break;
            case WEIXIN_CIRCLE:
                shareTypeName = "Timeline";
                break;
            case SINA:
                shareTypeName = "WeiBo";
                break;
            case DINGDING:
                shareTypeName = "DingDing";
                break;
        }
        return shareTypeName;
    }

    /**
     * 显示分享dialog
     *
     * @param activity
     *         必填
     * @param shareBean
     *         必填
     * @param listener
     *         选填
     * @param shareCallback
     *         选填
     * @param bottomItems
     *         选填
     */
    public static void showShareDialog(final Activity activity, final UMengToolsInit.ShareBean shareBean,
                                       final NewsDetailBean newsDetail, final UMengShareSimpleListener listener,
                                       final ShareCallback shareCallback,
                                       final ActionCallback actionCallback,
                                       XSBBottomGridDialog.GridItem... bottomItems) {
        // Nothing is shown without a share bean that carries a link, so every later path can rely
        // on shareBean.link being set.
        if (shareBean == null || shareBean.link == null) return;
        if (null != newsDetail) {
            // For list types 107, 108 and 111 the bean's type is set to 1 before any share; this
            // changes the caller's own bean, so the value stays 1 for later uses of the same
            // object.
            if (newsDetail.list_type == 107 ||
                    newsDetail.list_type == 108 ||
                    newsDetail.list_type == 111) {
                shareBean.type = 1;
            }
        }

        //顶部图标
        List<XSBBottomGridDialog.GridItem> topItems = new ArrayList<XSBBottomGridDialog.GridItem>();
        //底部图标
        List<XSBBottomGridDialog.GridItem> mBottomItems = new ArrayList<>();
        //判断 当前手机是否集成所有分享平台
        if (UMengTools.isSupported(activity, PlatformType.WEIXIN, null)) {
            // Each platform's icons appear only if it is supported, so top-row positions shift.
            // With all four groups supported the order is WEIXIN, WEIXIN_CIRCLE, QQ, QZONE,
            // DINGDING, SINA, matching indexes 0 to 5 of getShareLabel; without QQ support,
            // DINGDING moves from 4 to 2.
            topItems.add(XSBBottomGridDialog.getGridItem(R.mipmap.app_share_icon_wechat, "微信"));
            topItems.add(XSBBottomGridDialog.getGridItem(R.mipmap.app_share_icon_moments, "朋友圈"));
        }
        if (UMengTools.isSupported(activity, PlatformType.QQ, null)) {
            topItems.add(XSBBottomGridDialog.getGridItem(R.mipmap.app_share_icon_qq, "QQ"));
            topItems.add(XSBBottomGridDialog.getGridItem(R.mipmap.app_share_icon_qzone, "Qzone"));
        }
        if (UMengTools.isSupported(activity, PlatformType.DINGDING, null)) {
            topItems.add(XSBBottomGridDialog.getGridItem(R.mipmap.app_share_icon_dingding, "钉钉"));
        }
        if (UMengTools.isSupported(activity, PlatformType.SINA, null)) {
            topItems.add(XSBBottomGridDialog.getGridItem(R.mipmap.app_share_icon_weibo, "微博"));
        }
        // The copy-link item is always first in the bottom row, so that row is never empty and its
        // visibility check always shows it; caller items follow in the order given.
        mBottomItems.add(XSBBottomGridDialog.getGridItem(R.mipmap.app_share_icon_link, "复制链接"));

        if (null != bottomItems && bottomItems.length > 0) {
            mBottomItems.addAll(Arrays.asList(bottomItems));
        }

        final ShareDialog shareDialog = new ShareDialog(activity);
        shareDialog.show();
        // An empty top row, when no platform is supported, hides its RecyclerView instead of
        // leaving a blank strip.
        ViewUtils.setVisibility(shareDialog.getTopRecyclerView(), ViewUtils.size(topItems) > 0 ? View.VISIBLE : View.GONE);
        ViewUtils.setVisibility(shareDialog.getBottomRecyclerView(), ViewUtils.size(mBottomItems) > 0 ? View.VISIBLE : View.GONE);
        shareDialog.setTopData(topItems);
        shareDialog.setBottomData(mBottomItems);
        shareDialog.setBottomOnItemClickListener(new XSBBottomDialog.OnItemClickListener<XSBBottomGridDialog.GridItem>() {
            @Override
            public void onItemClick(View view, XSBBottomGridDialog.GridItem item, int position, XSBBottomDialog dialog) {
                // The sheet closes on every bottom item before its action runs, even when no
                // ActionCallback is set.
                dialog.dismiss();
                // Inform, blacklist and add-to-desktop items are recognised by icon id and
                // reported as action codes 0, 1 and 2; the caller decides what each one does.
                if (item.imageRes == R.mipmap.app_share_icon_inform) {
                    if (actionCallback != null)
                        actionCallback.onAction(0);

                } else if (item.imageRes == R.mipmap.app_share_icon_blacklist) {
                    if (actionCallback == null) return;
                    actionCallback.onAction(1);
                } else if (item.imageRes == R.mipmap.app_share_icon_add_desktop) {
                    if (actionCallback == null) return;
                    actionCallback.onAction(2);
                } else {
                    //其他复制链接按钮添加
                    PlatformType platformType = getPlatformByIcon(item.imageRes);
                    // Any other bottom item, copy link included, goes through getPlatformByIcon.
                    // The copy-link icon and any unmapped caller icon both give a null platform,
                    // which is passed to sharePlatformType without a listener.
                    UMengToolsInit.sharePlatformType(activity, platformType, shareBean);
                    ///埋点复制链接按钮
                    if (newsDetail != null) {
                        // The copy-link click is tracked only when news details were given; the
                        // page name comes from newsDetail.pageType through getPageTypeName.
                        String pageName = getPageTypeName(newsDetail.pageType);
                        PageEvent.createPageEvent(activity, "A0030", pageName, false)
                                .setEventName("复制链接")
                                .setMlfId(newsDetail.mlf_id)
                                .setNewsId(newsDetail.id)
                                .setChannelId(newsDetail.channel_id)
                                .setChannelName(newsDetail.channel_name)
                                .setNewsTitle(newsDetail.list_title)
                                .setNewsUrl(newsDetail.url)
                                .setObjectType("C01").build().send();
                    }
                }
            }
        });
        shareDialog.setTopOnItemClickListener(new XSBBottomDialog.OnItemClickListener<XSBBottomGridDialog.GridItem>() {
            @Override
            public void onItemClick(View view, XSBBottomGridDialog.GridItem item, final int position, final XSBBottomDialog dialog) {
                // The return value of sharePlatformType decides whether the dialog closes and
                // whether launch-time analytics run.
                final PlatformType platformType = getPlatformByIcon(item.imageRes);
                // Each stage reaches shareCallback first and then the optional listener, so both
                // receive the same platform value.
                if (UMengToolsInit.sharePlatformType(activity, platformType, shareBean, new UMengShareSimpleListener() {
                    @Override
                    public void onStart(PlatformType p) {
                        if (shareCallback != null) {
                            shareCallback.onStart2(p);
                        }
                        // When the host activity is an IWebView whose saved subscriptions contain
                        // a sub_share event, the page is told which platform was chosen. Matching
                        // relies on the equals of Zjrb_cp_subscribe_event, and the stored entry's
                        // key, not the probe's, is the one sent.
                        if (activity instanceof IWebView) {
                            IWebView iWebView = (IWebView) activity;
                            Zjrb_Save_cp_subscribe_event zjrbSaveCpSubscribeEvent = iWebView.getSubscribeEvent();
                            Zjrb_cp_subscribe_event zjrbCpSubscribeEvent = new Zjrb_cp_subscribe_event("sub_share");
                            if (null != zjrbSaveCpSubscribeEvent) {
                                Collection<Zjrb_cp_subscribe_event> events = zjrbSaveCpSubscribeEvent.events;
                                if (null != events && events.contains(zjrbCpSubscribeEvent)) {
                                    int index = zjrbSaveCpSubscribeEvent.events.indexOf(zjrbCpSubscribeEvent);
                                    iWebView.subscribe_event(zjrbSaveCpSubscribeEvent.events.get(index).key, "shareTo", getShareTypeName(p), zjrbSaveCpSubscribeEvent._cp_event);
                                }
                            }
                        }
                    }

                    @Override
                    public void onResult(PlatformType p) {
                        // Success always shows a toast, even when no callback or listener is set.
                        if (shareCallback != null) shareCallback.onResult2(p);
                        ToastUtils.showToast(activity, "分享成功");
                        if (listener != null) listener.onResult(p);
                        /**
                         * 分享成功完成后 发送埋点
                         */
                        if (p != null && newsDetail != null) {
                            // Success analytics for every platform except WEIXIN and WEIXIN_CIRCLE
                            // are sent here, once the result arrives. Those two are reported at
                            // launch further down, so no platform is counted in both places.
                            if (p != PlatformType.WEIXIN && p != PlatformType.WEIXIN_CIRCLE){
                                String pageName = getPageTypeName(newsDetail.pageType);
                                PageEvent.createPageEvent(activity, "A0022", pageName, false)
                                        .setEventName("分享到" + getPlatformLabel(p) + "成功")
                                        .setShareType(getPlatformLabel(p))
                                        .setMlfId(newsDetail.mlf_id)
                                        .setNewsId(newsDetail.id)
                                        .setChannelId(newsDetail.channel_id)
                                        .setChannelName(newsDetail.channel_name)
                                        .setNewsTitle(newsDetail.list_title)
                                        .setNewsUrl(newsDetail.url)
                                        .setObjectType("C01").build().send();

                                // Also passes the detail to NewsDetailPresenter with the argument
                                // 4; a new presenter is created for each call.
                                new NewsDetailPresenter().onSHWAnalyticsEvent(newsDetail,
                                        4, null);
                            }

                        }
                    }

                    @Override
                    public void onError(PlatformType p, String error) {
                        // Errors show a toast and are forwarded, but no analytics event is sent.
                        if (shareCallback != null) shareCallback.onError2(p, error);
                        ToastUtils.showToast(activity, "分享失败");
                        if (listener != null) listener.onError(p, error);
                    }

                    @Override
                    public void onCancel(PlatformType p) {
                        // Cancellation reaches only shareCallback; the optional listener gets no
                        // call and no toast appears.
                        if (shareCallback != null) shareCallback.onCancel(p);
                    }
                })) {
                    // This runs only when sharePlatformType returns true; otherwise the dialog
                    // stays open and onPlatformClick is not called. position is the index within
                    // the top row, so it depends on which platforms are supported.
                    if (shareCallback != null) shareCallback.onPlatformClick(platformType, position);
                    dialog.dismiss();
                    /**
                     * 微信、朋友圈在发起分享后发送埋点
                     */
                    if (platformType != null && newsDetail != null)
                        if (platformType == PlatformType.WEIXIN || platformType == PlatformType.WEIXIN_CIRCLE) {
                            // WEIXIN and WEIXIN_CIRCLE are recorded as successful as soon as the
                            // share is launched rather than in onResult, using the same fields as
                            // the onResult branch.
                            String pageName = getPageTypeName(newsDetail.pageType);
                            PageEvent.createPageEvent(activity, "A0022", pageName, false)
                                    .setEventName("分享到" + getPlatformLabel(platformType) + "成功")
                                    .setShareType(getPlatformLabel(platformType))
                                    .setMlfId(newsDetail.mlf_id)
                                    .setNewsId(newsDetail.id)
                                    .setChannelId(newsDetail.channel_id)
                                    .setChannelName(newsDetail.channel_name)
                                    .setNewsTitle(newsDetail.list_title)
                                    .setNewsUrl(newsDetail.url)
                                    .setObjectType("C01").build().send();

                            new NewsDetailPresenter().onSHWAnalyticsEvent(newsDetail,
                                    4, null);
                        }
                }
            }
        });
    }

    /**
     * 获取平台对应名称
     * @param platformType
     * @return
     */
    public static String getPlatformLabel(PlatformType platformType) {
        // A null platform stands for copy link, matching getPlatformByIcon, which maps the
        // copy-link icon to null.
        if (platformType == null){
            return "复制链接";
        }
        // Any platform outside these six gives an empty label.
        switch (platformType) {
            case WEIXIN:
                return "微信";
            case WEIXIN_CIRCLE:
                return "朋友圈";
            case SINA:
                return "微博";
            case DINGDING:
                return "钉钉";
            case QQ:
                return "QQ";
            case QZONE:
                return "QQ空间";
        }
        return "";
    }

    /**
     * Indexes follow the top-row order built when every platform is supported; any other index,
     * including a negative one, gives an empty string.
     */
    public static String getShareLabel(int platformIndex){
        switch (platformIndex) {
            case 0:
                return "微信";
            case 1:
                return "朋友圈";
            case 2:
                return "QQ";
            case 3:
                return "QQ空间";
            case 4:
                return "钉钉";
            case 5:
                return "微博";
        }
        return "";
    }

    /**
     * Page types 0 and 2 share one page name; any other value gives an empty name for analytics.
     */
    public static String getPageTypeName(int pageType){
        switch (pageType) {
            case 0:
                return "新闻详情页";
            case 1:
                return "专题页";
            case 2:
                return "新闻详情页";
        }
        return "";
    }

    /**
     * Shortest form, with no callbacks, no listener and no extra bottom items.
     */
    public static void showShareDialog(final Activity activity, UMengToolsInit.ShareBean shareBean, NewsDetailBean newsDetail) {
        showShareDialog(activity, shareBean, newsDetail, null);
    }

    public static void showShareDialog(final Activity activity, UMengToolsInit.ShareBean shareBean,
                                       NewsDetailBean newsDetail, ShareCallback shareCallback) {
        // Passes null for the listener and the ActionCallback and supplies no extra bottom items,
        // so inform, blacklist and add-desktop items cannot appear through this overload.
        showShareDialog(activity, shareBean, newsDetail, null, shareCallback, null);
    }

    /**
     * Reverses the icon choices made in showShareDialog. The copy-link icon and any unknown id
     * both return null, so a caller cannot tell them apart from the result.
     */
    public static PlatformType getPlatformByIcon(int imageRes) {
        PlatformType platformType = null;
        if (imageRes == R.mipmap.app_share_icon_qzone){
            platformType = PlatformType.QZONE;
        }else if (imageRes == R.mipmap.app_share_icon_weibo){
            platformType = PlatformType.SINA;
        }else if (imageRes == R.mipmap.app_share_icon_link){
            platformType = null;
        }else if (imageRes == R.mipmap.app_share_icon_moments){
            platformType = PlatformType.WEIXIN_CIRCLE;
        }else if (imageRes == R.mipmap.app_share_icon_wechat){
            platformType = PlatformType.WEIXIN;
        }else if (imageRes == R.mipmap.app_share_icon_qq){
            platformType = PlatformType.QQ;
        }else if (imageRes == R.mipmap.app_share_icon_dingding){
            platformType = PlatformType.DINGDING;
        }
        return platformType;
    }

    /**
     * 分享的各个过程的回调
     */
    public static abstract class ShareCallback {
        /**
         * Every hook does nothing by default, so a subclass overrides only the stages it needs;
         * onStart2 is called before the host IWebView is notified.
         */
        public void onStart2(PlatformType p) {
        }

        public void onResult2(PlatformType p) {
        }

        public void onError2(PlatformType p, String error) {
        }

        public void onCancel(PlatformType p) {
        }

        /**
         * Called after sharePlatformType accepts a top-row platform, with that item's position in
         * the row, just before the dialog closes.
         */
        public void onPlatformClick(PlatformType p, int index) {
        }
    }

    /**
     * Receives 0, 1 or 2 for the inform, blacklist and add-to-desktop bottom items.
     */
    public interface ActionCallback {
        void onAction(int actionType);
    }

    /**
     * Builds an explicit ACTION_VIEW intent for NewsLocalNumberDetailActivity with no extras;
     * callers add any data they need.
     */
    public static Intent createNewsLocalNumberIntent(Context context) {
        Intent intent = new Intent(); //一个新意图
        intent.setAction(Intent.ACTION_VIEW);
        intent.setClass(context, NewsLocalNumberDetailActivity.class);
        return intent;
    }

    /**
     * Broadcast action used on releases before Android O to ask the launcher for a shortcut.
     */
    public final static String INSTALL_SHORTCUT_ACTION = "com.android.launcher.action.INSTALL_SHORTCUT";
    public static void addDesktopShortcut(Context activity, String shortTitle, Bitmap bitmap,
                                          Intent intent) {
        // From Android O the pin request goes through ShortcutManager. The id is the package name
        // plus the title, so two shortcuts with the same title share an id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ShortcutManager shortcutManager = (ShortcutManager) activity.getSystemService(Context.SHORTCUT_SERVICE);
            ShortcutInfo shortcutInfo = new ShortcutInfo.Builder(activity, activity.getPackageName() + shortTitle)
                    .setIcon(Icon.createWithAdaptiveBitmap(bitmap))
                    .setShortLabel(shortTitle)
                    .setIntent(intent)
                    .build();
            assert shortcutManager != null;
            // With a null callback, nothing is delivered back to the app when the user confirms
            // the pin.
            shortcutManager.requestPinShortcut(shortcutInfo, null);
        } else {
            /** 发送一个无序广播达到创建快捷方式的目的 */
            Intent result = new Intent(INSTALL_SHORTCUT_ACTION);
            // 设置是否允许重复创建图标
            result.putExtra("duplicate", true);
            // 设置文本
            result.putExtra(Intent.EXTRA_SHORTCUT_NAME, shortTitle);
            // 设置图标
            result.putExtra(Intent.EXTRA_SHORTCUT_ICON, bitmap);
            // 设置跳转
            result.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
            // 发送广播形成快捷方式
            activity.sendBroadcast(result);
        }
    }

    /**
     * Shown after a shortcut attempt. The left button only closes the dialog, while the right one
     * opens a help page and then closes it.
     */
    public static void showAddShortcutDialog(Context context) {
        XSBDialog addShortCutDialog = new XSBDialog(context);
        addShortCutDialog.setContentLayout(R.layout.news_dialog_addshortcut_layout);
        addShortCutDialog.setDialogLeft("返回");
        addShortCutDialog.setDialogRight( "了解详情");
        addShortCutDialog.setDialogSubTitle("若添加失败，请前往系统设置，为" + context.getString(R.string.app_name) + "打开\"创建桌面快捷方式\"的权限");
        addShortCutDialog.setDialogTitle("已尝试添加到桌面");
        addShortCutDialog.setOnDialogClickListener(new XSBDialog.OnDialogClickListener() {
            @Override
            public void onDialogClick(XSBDialog dialog, boolean click) {
                if (click){
                    // The help URL comes from the app's base URL. When the base contains the
                    // net_url_path string, every occurrence is replaced by the route string;
                    // otherwise the route is appended. For example, a base of A/p/ with path p/
                    // and route r becomes A/r.
                    String url = XSBCoreApplication.getInstance().getBaseUrl();
                    String urlHost = context.getString(R.string.net_url_path);
                    String urlPath = context.getString(R.string.news_add_shortCut_dialog_route);
                    if (url.contains(urlHost)) {
                        url = url.replace(urlHost, urlPath);
                    }else {
                        url = url + urlPath;
                    }
                    JumpUtils.activityJump(context, url);
                }
                // The dialog closes on either button, after any jump has been started.
                dialog.dismiss();
            }
        }).show(false);
    }

}
