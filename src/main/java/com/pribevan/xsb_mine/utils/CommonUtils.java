/*
 * Small stateless helpers. One opens a news item through JumpUtils and builds its jump address
 * from the id when no url is set. Others change a view's visibility only when it differs, check a
 * collection for null or no elements, test a URL for image extensions by substring, and look up
 * resource ids by name or by reading a public int field through reflection.
 */
package com.pribevan.xsb_mine.utils;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_news_common.bean.NewsBean;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.Locale;

public class CommonUtils {


    /**
     * 新闻跳转，url 为空时根据 id 拼接跳转地址
     */
    public static void jumpToNews(NewsBean bean, Context context) {
        // The built address is written back into bean.url, so a later call with the same bean
        // skips the rebuild. When both url and id are empty, nothing is opened. For example, id
        // "42" gives scheme + "://" + host + LINK path + "?id=42".
        if (TextUtils.isEmpty(bean.url)) {
            if (TextUtils.isEmpty(bean.id)) return;
            // 默认走 LINK 跳转
            bean.url = context.getString(R.string.default_scheme) + "://" + context.getString(R.string.default_host) +
                    context.getString(R.string.news_type_LINK_Path) + "?id=" + bean.id;
        }
        JumpUtils.activityJump(context, bean.url);
    }


    public static <T extends View> T setViewVisibility(T view, int visibility) {
        if (view == null) {
            return null;
        }
        // Calls setVisibility only when the value actually changes. The view is returned so calls
        // can be chained, and a null view returns null.
        if (view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
        return view;
    }

    /**
     * 判断集合是否为空
     *
     * @param list
     * @return
     */
    public static boolean isCollectionEmpty(Collection list) {
        return list == null || list.size() == 0;
    }

    /**
     * 判断当前路径是否不是图片
     *
     * @param url
     * @return
     */
    public static boolean isNotImageUrl(String url) {
        boolean isImage = false;
        url = url.toLowerCase(Locale.CHINA);
        if (url.matches(".*jpg.*") || url.matches(".*png.*")
                || url.matches(".*bmp.*") || url.matches(".*tif.*") || url.matches(".*gif.*")
                || url.matches(".*jpeg.*") || url.matches(".*webp.*") || url.matches(".*psd.*")
                || url.matches(".*svg.*")) {
            isImage = true;
        }
        return !isImage;


    }

    /**
     * 根据资源文件夹名，和文件名获取资源文件id
     *
     * @param resName
     * @param type
     * @return
     */
    public static int getResourceId(Context context, String resName, String type) {
        Resources resources = context.getResources();
        // getIdentifier returns 0 when no resource of that name and type exists in this package.
        int id = resources.getIdentifier(resName, type, context.getPackageName());
        return id;
    }


    //反射获取类中指定 int 字段的值
    public static int getStaticIntField(Class clzss, String fieldName) {
        int resourceId = -1;
        if (fieldName == null) return resourceId;
        try {
            //通过反射获取字段（目前是int型）
            Field field = clzss.getField(fieldName);
            // getField sees only public fields. newInstance needs an accessible no-arg
            // constructor, and Field.get ignores the instance for a static field. A missing field
            // or a failed construction leaves the result at -1.
            field.setAccessible(true);
            //得到资源ID
            resourceId = (int) field.get(clzss.newInstance());
        } catch (NoSuchFieldException e) {
            ThrowableExtension.printStackTrace(e);
        } catch (IllegalAccessException e) {
            ThrowableExtension.printStackTrace(e);
        } catch (InstantiationException e) {
            ThrowableExtension.printStackTrace(e);
        }
        return resourceId;
    }

}
