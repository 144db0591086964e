/*
 * Shows a list inside a parent PlasticFragment2 and leaves loading and storing of keys to
 * PlasticSearchFgPresenter. The presenter sends a chosen key back through postSearch, which passes
 * it on to the parent, and any scroll-state change asks the parent to close its keyboard.
 */
package com.zalvano.suzaoimforandroid.ui.fragment;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.ui.base.BaseActivity;
import com.zalvano.suzaoimforandroid.ui.base.BaseFragment;
import com.zalvano.suzaoimforandroid.ui.presenter.PlasticSearchFgPresenter;
import com.zalvano.suzaoimforandroid.ui.view.IPlasticSearchFgView;
import com.lqr.recyclerview.LQRRecyclerView;

public class PlasticSearchFragment extends BaseFragment<IPlasticSearchFgView, PlasticSearchFgPresenter> implements IPlasticSearchFgView {
    LQRRecyclerView rvPlastic;
    RelativeLayout rlSearchView;
    public static PlasticSearchFragment newInstance() {
        return new PlasticSearchFragment();
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_plastic_search;
    }

    @Override
    protected PlasticSearchFgPresenter createPresenter() {
        return new PlasticSearchFgPresenter(this, (BaseActivity) getActivity());
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // Attaches the presenter's adapter to the list; the history itself is loaded in initData.
        mPresenter.setAdapter2();
    }

    @Override
    public void initData() {
        super.initData();
        mPresenter.initHistory2();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void initListener() {
        super.initListener();

        rvPlastic.setOnScrollListenerExtension(new LQRRecyclerView.OnScrollListenerExtension() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }

            // Every scroll-state change, including the start of a drag, closes the parent's
            // keyboard. The parent must be a PlasticFragment2, or the cast throws.
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                ((PlasticFragment2) getParentFragment()).closeKeyBox();
            }
        });


    }

    /**
     * Runs the search through the presenter's search2.
     */
    public void search(String key) {
        mPresenter.search2(key);
    }

    /**
     * The same cast applies here: this fragment must be hosted inside a PlasticFragment2.
     */
    @Override
    public void postSearch(String key) {
        ((PlasticFragment2) getParentFragment()).postSearchKey(key);
    }


    /**
     * Passes the key to the presenter's saveSharedPreferences.
     */
    public void saveSPKey(String key) {
        mPresenter.saveSharedPreferences(key);
    }


    @Override
    public LQRRecyclerView getRvPlastic() {
        return rvPlastic;
    }

    @Override
    public Button getBtnClearHistory() {
        return null;
    }
}
