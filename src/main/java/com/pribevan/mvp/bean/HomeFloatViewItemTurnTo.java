/*
 * Plain holder of string fields (url, url type, ids, tree value, forum id, external link), with no
 * logic.
 */
package com.pribevan.mvp.bean;

public class HomeFloatViewItemTurnTo {

    public String url;

    public String urlType;

    public String articleIds;

    public String treeValue;

    public String forumId;
    //外链
    public String entryLink;
}
