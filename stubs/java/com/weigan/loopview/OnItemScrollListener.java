// Stand-in for the LoopView library (com.weigan.loopview), which no registry here serves: wheel scroll callbacks.
// state is 0 when idle, 1 while dragged and 2 while settling on an item.
package com.weigan.loopview;

public interface OnItemScrollListener {

    void onItemScrollStateChanged(LoopView loopView, int state, int newPosition, int oldPosition, int outOfBoundsDistance);

    void onItemScrolling(LoopView loopView, int deltaY, int newPosition, int oldPosition);
}
