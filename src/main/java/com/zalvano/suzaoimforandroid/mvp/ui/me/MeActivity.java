package com.zalvano.suzaoimforandroid.mvp.ui.me;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.BaseActivity;
import com.zalvano.suzaoimforandroid.mvp.presenter.MainPresenter;

import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

public class MeActivity extends BaseActivity<MainPresenter> implements IView {
    @BindView(R.id.fl_body)
    FrameLayout flBody;

    @Override
    public void initData(Bundle savedInstanceState) {
        // Uses the container's id, so flBody must already be bound when this runs. Adds a new
        // MeBakFragment instance only when there is no saved state to restore one from.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(flBody.getId(), MeBakFragment.newInstance()).commit();
        }
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        // The returned layout must contain fl_body, which MeActivity_ViewBinding requires.
        return R.layout.activity_me;
    }

    @Override
    public MainPresenter obtainPresenter() {
        return new MainPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showMessage(@NonNull String message) {
        showBaseToastMessage(message);
    }

    @Override
    public void handleMessage(@NonNull Message message) {

    }
}
