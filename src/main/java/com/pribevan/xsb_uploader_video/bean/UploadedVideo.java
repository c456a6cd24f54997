/*
 * Holds an uploaded video's id and URL as public strings; toString prints both quoted, and the
 * no-argument constructor leaves both null.
 */
package com.pribevan.xsb_uploader_video.bean;

/**
 * video_url:视频链接地址
 * video_id:视频ID
 */
public class UploadedVideo {
    public String video_id;
    public String video_url;

    @Override
    public String toString() {
        return "UploadedVideo{" +
                "video_id='" + video_id + '\'' +
                ", video_url='" + video_url + '\'' +
                '}';
    }

    public UploadedVideo() {
    }

    public UploadedVideo(String video_id, String video_url) {
        this.video_id = video_id;
        this.video_url = video_url;
    }
}
