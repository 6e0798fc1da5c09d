/*
 * Stand-in for the SwipeToLoadLayout library (not the real library): implemented by the refresh
 * header; told when the refresh starts.
 */
package com.aspsine.swipetoloadlayout;

public interface SwipeRefreshTrigger {
    void onRefresh();
}
