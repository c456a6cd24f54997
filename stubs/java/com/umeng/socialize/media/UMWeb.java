package com.umeng.socialize.media;

/**
 * Stand-in for the Umeng share SDK (not served): a web link to share, with the title, description and thumbnail of
 * BaseMediaObject.
 */
public class UMWeb extends BaseMediaObject {
    private final String mUrl;

    public UMWeb(String url) {
        mUrl = url;
    }
}
