/*
 * Shows the calculator screen by inflating activity_calculator and swapping a new
 * NewCalculatorFragment into fl_content, without a presenter.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.calculator;

import android.os.Bundle;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.BaseActivity;

import me.jessyan.art.mvp.IPresenter;

public class CalculatorActivity extends BaseActivity {

    @Override
    public void initData(Bundle savedInstanceState) {
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fl_content, NewCalculatorFragment.newInstance())
                .commit();
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_calculator;
    }

    @Override
    public IPresenter obtainPresenter() {
        return null;
    }

}
