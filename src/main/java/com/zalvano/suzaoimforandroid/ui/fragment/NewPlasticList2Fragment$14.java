package com.zalvano.suzaoimforandroid.ui.fragment;

class NewPlasticList2Fragment$14 implements Runnable {
    final /* synthetic */ NewPlasticList2Fragment this$0;

    NewPlasticList2Fragment$14(NewPlasticList2Fragment newPlasticList2Fragment) {
        this.this$0 = newPlasticList2Fragment;
    }

    public void run() {
        this.this$0.checkPlayerView();
    }
}
