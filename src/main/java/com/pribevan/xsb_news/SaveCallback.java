/*
 * Callback that receives a type string once an item has been saved.
 */
package com.pribevan.xsb_news;

public interface SaveCallback {
    /**
     * 已保存时回调
     */
    void hasSaved(String type);
}
