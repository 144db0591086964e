/*
 * Scrolls the activity's list back to the top when init is set, then asks the activity's
 * scrollCalculatorHelper to play video in that list.
 */
package com.zalvano.suzaoimforandroid.ui.activity.PreciseSearch;

class ScrollAndPlayRunnable implements Runnable {

    final NewPreciseSearchPListActivity activity;

    final boolean init;

    ScrollAndPlayRunnable(NewPreciseSearchPListActivity newPreciseSearchPListActivity, boolean init) {
        this.activity=newPreciseSearchPListActivity;

        this.init=init;
    }

    @Override
    public void run() {
        // smoothScrollToPosition only starts an animated scroll, so playVideo runs before the list
        // reaches the top.
        if (init)
            activity.rvList.smoothScrollToPosition(0);
        activity.scrollCalculatorHelper.playVideo(activity.rvList);
    }
}
