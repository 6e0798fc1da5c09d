/*
 * Stand-in for the SwipeToLoadLayout library (not the real library): the drag callbacks a
 * header or footer view receives from SwipeToLoadLayout.
 */
package com.aspsine.swipetoloadlayout;

public interface SwipeTrigger {
    /** A drag from rest begins. */
    void onPrepare();

    /**
     * The content moved: y is its offset in px (positive while the header shows, negative while
     * the footer shows); isComplete is true after the load finished; automatic is true when the
     * layout moves it rather than the finger.
     */
    void onMove(int y, boolean isComplete, boolean automatic);

    /** The finger let go. */
    void onRelease();

    /** The refresh or load finished. */
    void onComplete();

    /** Back at rest. */
    void onReset();
}
