/*
 * Scroll callback that also reports load-more start, success, failure and completion.
 */
package mandy.com.refreshlib.listener;

public interface LoadMoreListener extends ScrollCallback {

    void onLoadStart();

    void onLoadSuccess();

    void onLoadFail();

    void onLoadComplete();
}
