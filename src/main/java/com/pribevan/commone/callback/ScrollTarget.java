package com.pribevan.commone.callback;

/**
 * Target held weakly by SimpleOnScrollListener.
 */

public interface ScrollTarget {
}
