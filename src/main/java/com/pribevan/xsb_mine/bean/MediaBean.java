package com.pribevan.xsb_mine.bean;

import java.io.Serializable;

/**
 * 选中的图片或视频（视频带时长）
 */
public class MediaBean implements Serializable {
    public enum Type {Image, Video}

    private String file;
    private long duration;
    private Type type;

    public MediaBean(String file) {
        this.file = file;
        this.type = Type.Image;
    }

    public MediaBean(String file, long duration) {
        this.file = file;
        this.duration = duration;
        this.type = Type.Video;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public long getDuration() {
        return duration;
    }

    public Type getType() {
        return type;
    }
}
