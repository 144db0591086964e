package com.zalvano.suzaoimforandroid.ui.fragment;

class NewPlasticList3Fragment$14 implements Runnable {
    final /* synthetic */ NewPlasticList3Fragment this$0;

    NewPlasticList3Fragment$14(NewPlasticList3Fragment newPlasticList3Fragment) {
        this.this$0 = newPlasticList3Fragment;
    }

    public void run() {
        this.this$0.checkPlayerView();
    }
}
