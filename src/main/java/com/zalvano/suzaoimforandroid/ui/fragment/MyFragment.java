package com.zalvano.suzaoimforandroid.ui.fragment;

import android.view.View;
import android.widget.TextView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.ui.base.BaseActivity;
import com.zalvano.suzaoimforandroid.ui.base.BaseFragment;
import com.zalvano.suzaoimforandroid.ui.presenter.MyFgPresenter;
import com.zalvano.suzaoimforandroid.ui.view.IMyFgView;

/**
 * The older main screen's "my" page (page 4). Its presenter checks the feedback list and shows or
 * hides the red dot. The program's me tab is mvp.ui.me.MeFragment, which needs the program's main
 * screen as its host.
 */
public class MyFragment extends BaseFragment<IMyFgView, MyFgPresenter> implements IMyFgView {

    TextView tvFakuiListReddot;

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_my;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        tvFakuiListReddot = view.findViewById(R.id.tv_fakui_list_reddot);
    }

    @Override
    public void onResume() {
        super.onResume();
        mPresenter.checkFeedbackList();
    }

    @Override
    protected MyFgPresenter createPresenter() {
        return new MyFgPresenter(this, (BaseActivity) getActivity());
    }

    @Override
    public TextView getTvFakuiListReddot() {
        return tvFakuiListReddot;
    }
}
