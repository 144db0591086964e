package com.zalvano.suzaoimforandroid.ui.fragment;

/**
 * The delayed NewPlasticList2Fragment.checkPlayerView after a refresh of the plastic list;
 * getPlasticList posts an anonymous Runnable with the same body.
 */
class NewPlasticList2ListPlayerCheckRunnable implements Runnable {
    final /* synthetic */ NewPlasticList2Fragment this$0;

    NewPlasticList2ListPlayerCheckRunnable(NewPlasticList2Fragment newPlasticList2Fragment) {
        this.this$0 = newPlasticList2Fragment;
    }

    public void run() {
        this.this$0.checkPlayerView();
    }
}
