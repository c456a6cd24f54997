/*
 * Plain holder whose identity is its name alone: equals and hashCode ignore icon, url, needLogin
 * and type.
 */
package com.pribevan.xsb_mine.bean;

/**
 * 我的界面的item对应的类
 */

public class MineFragmentLayoutBean {
    public String name;//名称
    /**
     * Declared as Object, so any kind of icon value fits. toString prints it through that object's
     * own toString.
     */
    public Object icon;//图标
    public String url;//跳转链接
    public boolean needLogin;
    public int type;

    public MineFragmentLayoutBean(String name, Object icon, String url, boolean needLogin, int  type) {
        this.name = name;
        this.icon = icon;
        this.url = url;
        this.needLogin = needLogin;
        this.type=type;
    }
    public MineFragmentLayoutBean() {
    }
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        MineFragmentLayoutBean that = (MineFragmentLayoutBean) o;

        // Two items with the same name but a different url or type compare equal, so any
        // collection lookup treats them as duplicates. Two null names are also equal.
        return name != null ? name.equals(that.name) : that.name == null;
    }

    @Override
    public int hashCode() {
        // Hashes only name to stay consistent with equals; a null name hashes to 0.
        return name != null ? name.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "MineFragmentLayoutBean{" +
                "name='" + name + '\'' +
                ", icon=" + icon +
                ", url='" + url + '\'' +
                ", needLogin=" + needLogin +
                ", type=" + type +
                '}';
    }
}
