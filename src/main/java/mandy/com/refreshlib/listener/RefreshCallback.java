/*
 * Two-method callback for refresh and load-more requests.
 */
package mandy.com.refreshlib.listener;

public interface RefreshCallback {

    void onRefresh();

    void onLoadMore();

}
