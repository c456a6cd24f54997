/*
 * Scroll callback that also reports pull start, movement, end and release.
 */
package mandy.com.refreshlib.listener;

public interface PullRefreshListener extends ScrollCallback {

    void onPullStart();

    void onPullMove();

    void onPullEnd();

    void onRelease();
}
