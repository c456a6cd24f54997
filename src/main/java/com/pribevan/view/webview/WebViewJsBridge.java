/*
 * Single callback for opening an image, given a url, an images string and an index.
 */
package com.pribevan.view.webview;

public interface  WebViewJsBridge {

   void openImage(String url, String images, int index);
}
