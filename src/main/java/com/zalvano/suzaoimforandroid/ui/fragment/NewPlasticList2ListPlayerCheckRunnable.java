package com.zalvano.suzaoimforandroid.ui.fragment;

/**
 * The delayed NewPlasticList2Fragment.checkPlayerView after a refresh of the plastic list;
 * getPlasticList posts an anonymous Runnable with the same body.
 */
class NewPlasticList2ListPlayerCheckRunnable implements Runnable {
    final NewPlasticList2Fragment fragment;

    NewPlasticList2ListPlayerCheckRunnable(NewPlasticList2Fragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        fragment.checkPlayerView();
    }
}
