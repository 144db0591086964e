package com.zalvano.suzaoimforandroid.ui.fragment;

/**
 * The delayed NewPlasticList3Fragment.checkPlayerView after a refresh of the plastic list;
 * getPlasticList posts an anonymous Runnable with the same body.
 */
class NewPlasticList3ListPlayerCheckRunnable implements Runnable {
    final NewPlasticList3Fragment fragment;

    NewPlasticList3ListPlayerCheckRunnable(NewPlasticList3Fragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        fragment.checkPlayerView();
    }
}
