/*
 * Plain data holder for one banner entry: ids, title and text, counts kept as strings, image and
 * link, document type and tag.
 */
package com.pribevan.xsb_news.bean;

public class NewsBeanBanner {
   public long  id;
  public   String  title;
    public String   description;
    public String   channel_id;
    public String   channel_name;
    public String   comment_count_general;
    public String   like_count_general;
    public String   read_count_general;
    public String   image_url;
    public String   url;
    public int   doc_type;
    public String   tag;
    public int   mlf_id;
}
