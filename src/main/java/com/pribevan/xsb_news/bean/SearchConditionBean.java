/*
 * A query condition that keeps a code, a description and nav_parameter. Several differently named
 * setter and getter pairs point to the same two fields, so column search data (name, nav_type) and
 * time filter data (type_code and desc, day_code and day_desc) fill the same object. Whichever
 * setter runs last decides what every getter for that field returns.
 */
package com.pribevan.xsb_news.bean;

//查询条件model
public class SearchConditionBean {
    /**
     * Written by setNav_type, setType_code and setDay_code, and read by getNowCode, getNav_type,
     * getType_code and getDay_code.
     */
    private String code;
    /**
     * Written by setName, setDesc and setDay_desc, and read by getNowDesc, getName, getDesc and
     * getDay_desc.
     */
    private String desc;//为了节省代码写的这个字段，搜索栏目返回的是name,但是时间筛选栏目返回的是desc
    private String nav_parameter;

    /**
     * Returns the same value as getNav_type, getType_code and getDay_code, whichever setter filled
     * it.
     */
    public String getNowCode() {
        return code;
    }

    public String getNowDesc() {
        return desc;
    }

    public String getNowNav_parameter() {
        return nav_parameter;
    }

    /**
     * Stores a column's name in desc, the same field that the time filter's desc setters fill.
     */
    public void setName(String desc) {
        this.desc = desc;
    }

    public void setNav_type(String code) {
        this.code = code;
    }

    public void setNav_parameter(String nav_parameter) {
        this.nav_parameter = nav_parameter;
    }

    public void setType_code(String code) {
        this.code = code;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDay_code(String code) {
        this.code = code;
    }

    public void setDay_desc(String desc) {
        this.desc = desc;
    }

    /**
     * 搜索栏目的name
     */
    public String getName() {
        return desc;
    }

    /**
     * 搜索栏目的nav_type
     */
    public String getNav_type() {
        return code;
    }

    public String getNav_parameter() {
        return nav_parameter;
    }

    /**
     * 时间筛选的type_code
     */
    public String getType_code() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public String getDay_code() {
        return code;
    }

    public String getDay_desc() {
        return desc;
    }
}
