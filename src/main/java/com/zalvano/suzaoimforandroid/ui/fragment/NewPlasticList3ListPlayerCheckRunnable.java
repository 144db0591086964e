package com.zalvano.suzaoimforandroid.ui.fragment;

/**
 * The delayed NewPlasticList3Fragment.checkPlayerView after a refresh of the plastic list;
 * getPlasticList posts an anonymous Runnable with the same body.
 */
class NewPlasticList3ListPlayerCheckRunnable implements Runnable {
    final /* synthetic */ NewPlasticList3Fragment this$0;

    NewPlasticList3ListPlayerCheckRunnable(NewPlasticList3Fragment newPlasticList3Fragment) {
        this.this$0 = newPlasticList3Fragment;
    }

    public void run() {
        this.this$0.checkPlayerView();
    }
}
