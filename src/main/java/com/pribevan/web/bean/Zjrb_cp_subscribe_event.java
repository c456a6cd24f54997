/*
 * Describes a page event subscription by key and a once flag; equality and hashing use only key,
 * so two subscriptions to the same key collide in sets or maps whatever their once values.
 */
package com.pribevan.web.bean;

/**
 * 网页事件监听参数
 */

public class Zjrb_cp_subscribe_event
{
    public String once;//是否只回调一次
    public String key;//监听的事件key

    public Zjrb_cp_subscribe_event( String key )
    {
        this.key = key;
    }

    public Zjrb_cp_subscribe_event()
    {
    }


    @Override
    public boolean equals( Object o )
    {
        if ( this == o ) return true;
        if ( o == null || getClass() != o.getClass() ) return false;

        Zjrb_cp_subscribe_event that = (Zjrb_cp_subscribe_event) o;

        // A null key equals only another null key.
        return key != null ? key.equals( that.key ) : that.key == null;
    }

    @Override
    public int hashCode()
    {
        return key != null ? key.hashCode() : 0;
    }
}
