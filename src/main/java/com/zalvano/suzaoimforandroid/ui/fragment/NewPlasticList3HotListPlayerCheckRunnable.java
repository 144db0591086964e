package com.zalvano.suzaoimforandroid.ui.fragment;

/**
 * The delayed NewPlasticList3Fragment.checkPlayerView after a refresh of the hot list;
 * getHotPlasticList posts an anonymous Runnable with the same body.
 */
class NewPlasticList3HotListPlayerCheckRunnable implements Runnable {
    final NewPlasticList3Fragment fragment;

    NewPlasticList3HotListPlayerCheckRunnable(NewPlasticList3Fragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        fragment.checkPlayerView();
    }
}
