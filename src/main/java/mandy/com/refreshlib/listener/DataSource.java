package mandy.com.refreshlib.listener;

/**
 * 说明：数据源
 **/

public interface DataSource<T> {

    int getCount();

    void addItems(T[] items);

    boolean hasMore();

    void clear();

}
