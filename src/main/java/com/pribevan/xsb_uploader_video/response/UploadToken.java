/*
 * Upload credentials from the token step: target URL, storage key, token, and the extra policy
 * fields that cloud type 2 needs.
 */
package com.pribevan.xsb_uploader_video.response;

public class UploadToken {
    public long id;
    public long videoId;
    public String token;
    public String uploadUrl;
    public String key;
	public int cloudType;//1:qiniu 2:ALiYun
    public String policy;
    public String accessid;
    public String callback;
    public String expire;

}
