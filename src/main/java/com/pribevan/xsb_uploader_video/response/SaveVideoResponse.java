/*
 * Server reply to the complete step: the saved video's id and URL.
 */
package com.pribevan.xsb_uploader_video.response;

public class SaveVideoResponse {
    public long video_id;
    public String video_url;
}
