/*
 * Stand-in for the SwipeToLoadLayout library (not the real library): called once when a refresh
 * starts.
 */
package com.aspsine.swipetoloadlayout;

public interface OnRefreshListener {
    void onRefresh();
}
