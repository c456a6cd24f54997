/*
 * Callback for a value animation: start, each new value, and end.
 */
package com.pribevan.xsb_splash.view;

public interface AnimCallback<T> {

    void onStart();

    void onUpdate(T value);

    void onEnd();
}
