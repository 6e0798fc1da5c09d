/*
 * Stand-in for the SwipeToLoadLayout library (not the real library): called once when loading
 * more starts.
 */
package com.aspsine.swipetoloadlayout;

public interface OnLoadMoreListener {
    void onLoadMore();
}
