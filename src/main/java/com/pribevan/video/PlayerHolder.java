/*
 * Bundles a URL with the player and media source built for it, so one prepared player can be
 * passed around and later attached to a view. All three fields are final.
 */
package com.pribevan.video;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;

/**
 * Description ：播放器持有类
 */

public class PlayerHolder {
    
    public PlayerHolder(String url, SimpleExoPlayer player, MediaSource mediaSource) {
        this.url = url;
        this.player = player;
        this.mediaSource = mediaSource;
    }
    
    public final String url;
    public final SimpleExoPlayer player;
    public final MediaSource mediaSource;
    
    public static PlayerHolder create(String url, SimpleExoPlayer player, MediaSource mediaSource) {
        return new PlayerHolder(url, player, mediaSource);
    }
}
