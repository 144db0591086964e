package com.zalvano.suzaoimforandroid.ui.fragment;

/**
 * The delayed NewPlasticList3Fragment.checkPlayerView after a refresh of the hot list;
 * getHotPlasticList posts an anonymous Runnable with the same body.
 */
class NewPlasticList3HotListPlayerCheckRunnable implements Runnable {
    final /* synthetic */ NewPlasticList3Fragment this$0;

    NewPlasticList3HotListPlayerCheckRunnable(NewPlasticList3Fragment newPlasticList3Fragment) {
        this.this$0 = newPlasticList3Fragment;
    }

    public void run() {
        this.this$0.checkPlayerView();
    }
}
