package com.zalvano.suzaoimforandroid.ui.fragment;

/**
 * The delayed NewPlasticList2Fragment.checkPlayerView after a refresh of the hot list;
 * getHotPlasticList posts an anonymous Runnable with the same body.
 */
class NewPlasticList2HotListPlayerCheckRunnable implements Runnable {
    final NewPlasticList2Fragment fragment;

    NewPlasticList2HotListPlayerCheckRunnable(NewPlasticList2Fragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        fragment.checkPlayerView();
    }
}
