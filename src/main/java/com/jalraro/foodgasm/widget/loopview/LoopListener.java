package com.jalraro.foodgasm.widget.loopview;

/**
 * Told the index of the item that settles in the middle of a LoopView after a scroll.
 */
public interface LoopListener {
    void onItemSelect(int item);
}
