/*
 * Holds a VideoPlayerView reference; init and onEvent have empty bodies.
 */
package com.pribevan.video;

public class VideoPlayerHelper {

    VideoPlayerView view;

    public static void init() {
    }

    public void onEvent(String id) {
    }

}
