/*
 * Contract for a generic item source: count, scroll start, more-data check and clearing.
 */
package mandy.com.refreshlib.listener;

/**
 * 说明：数据源
 **/

public interface DataSource<T> {

    int getCount();

    void startScroll(T[] items);

    boolean hasMore();

    void clear();

}
