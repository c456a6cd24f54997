// 多类型列表的数据：按顺序保存条目（DataItem）和适配器的几项配置，由 Builder 创建
package com.telnetro.recyclerview.adapter;

import com.telnetro.recyclerview.item.DataItem;

import java.util.ArrayList;
import java.util.List;

public class MultiTypeData {
    private final List<DataItem> items = new ArrayList<>();
    private final boolean singleType;
    private final boolean animEnabled;
    private final boolean emptyClickable;

    private MultiTypeData(Builder builder) {
        this.singleType = builder.singleType;
        this.animEnabled = builder.animEnabled;
        this.emptyClickable = builder.emptyClickable;
    }

    public void add(DataItem item) {
        items.add(item);
    }

    /**
     * 同 {@link #add(DataItem)}
     */
    public void addData(DataItem item) {
        add(item);
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    int size() {
        return items.size();
    }

    DataItem get(int position) {
        return items.get(position);
    }

    boolean isSingleType() {
        return singleType;
    }

    boolean isAnimEnabled() {
        return animEnabled;
    }

    boolean isEmptyClickable() {
        return emptyClickable;
    }

    public static class Builder {
        private boolean singleType = true;
        private boolean animEnabled = false;
        private boolean emptyClickable = true;

        /**
         * true（默认）：同一布局的条目共用一种 viewType，可互相复用；false：每个位置单独一种 viewType
         */
        public Builder setSingleType(boolean singleType) {
            this.singleType = singleType;
            return this;
        }

        /**
         * 条目第一次出现时是否淡入，默认 false
         */
        public Builder setAnimEnabled(boolean animEnabled) {
            this.animEnabled = animEnabled;
            return this;
        }

        /**
         * 没有数据（data 为 null）的条目是否响应整项点击，默认 true
         */
        public Builder setEmptyClickable(boolean emptyClickable) {
            this.emptyClickable = emptyClickable;
            return this;
        }

        public MultiTypeData build() {
            return new MultiTypeData(this);
        }
    }
}
