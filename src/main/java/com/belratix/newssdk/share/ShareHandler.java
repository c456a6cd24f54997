package com.belratix.newssdk.share;

import android.content.Intent;

import com.belratix.newssdk.activity.ContentViewActivity;
import com.belratix.newssdk.c.NewsLogger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分享：把页面给的标题与链接（json: title, url）交给系统分享
 */
public class ShareHandler {

    public void share(String json, ContentViewActivity activity) {
        try {
            JSONObject share = new JSONObject(json);
            String title = share.optString("title");
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, title);
            intent.putExtra(Intent.EXTRA_TEXT, title + " " + share.optString("url"));
            activity.startActivity(Intent.createChooser(intent, title));
        } catch (JSONException e) {
            NewsLogger.error("share json invalid", e);
        }
    }
}
