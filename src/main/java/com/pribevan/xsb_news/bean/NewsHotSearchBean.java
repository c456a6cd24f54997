/*
 * A search keyword with an id and a sort_number count. equals and hashCode use only content, so a
 * bean built from typed text with the String constructor equals a bean with the same text and a
 * different id.
 */
package com.pribevan.xsb_news.bean;

public class NewsHotSearchBean {
    public int id;
    public String content;
    public long sort_number;//代表是搜索次数
    public NewsHotSearchBean(){}

    public NewsHotSearchBean(String keyWord){
        this.content=keyWord;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        NewsHotSearchBean that = (NewsHotSearchBean) o;
        // Two beans whose content is null count as equal.
        return content != null ? content.equals(that.content) : that.content == null;
    }

    @Override
    public int hashCode() {
        return content != null ? content.hashCode() : 0;
    }
}
