/*
 * Single-method callback that is invoked on reset.
 */
package mandy.com.refreshlib.listener;

public interface ResetCallback {

    void onReset();
}
