package com.umeng.socialize.media;

/**
 * Stand-in for the Umeng share SDK (not served): the common part of a shared media (title, description, thumbnail);
 * it only keeps what it is given.
 */
public abstract class BaseMediaObject {
    protected String mTitle;
    protected String mDescription;
    protected UMImage mThumb;

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public void setThumb(UMImage thumb) {
        mThumb = thumb;
    }
}
