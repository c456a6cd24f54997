/*
 * Base scroll callback taking an int x and a float y, extended by the load-more and pull
 * listeners.
 */
package mandy.com.refreshlib.listener;

public interface ScrollCallback {

    void onScroll(int x, float y);
}
