/*
 * Lists plastic grades that match a precise search, lets the user tick several of them and opens a
 * side-by-side comparison. Filter choices from the tab view are stored in the search_* fields.
 * Every pull-down refresh or load-more passes those fields to the presenter, which fills the list
 * and reports back through the setters and view getters below. The toolbar button switches a
 * checkbox mode, and its flag is copied into the presenter. The confirm button then needs at least
 * two selected items and a login check with status 1 before it starts the comparison screen; any
 * other status sends the user to the login screen.
 */
package com.zalvano.suzaoimforandroid.ui.activity.PreciseSearch;

import com.zalvano.suzaoimforandroid.mvp.ui.plastic.PreciseSearchCompareActivity;

import android.content.Intent;
import android.os.Bundle;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.api.ApiRetrofit;
import com.zalvano.suzaoimforandroid.model.data.ApiPlasticData;
import com.zalvano.suzaoimforandroid.model.response.ApiPostResp;
import com.zalvano.suzaoimforandroid.ui.activity.login.WxLoginActivity;
import com.zalvano.suzaoimforandroid.ui.base.BaseActivity;
import com.zalvano.suzaoimforandroid.utils.OnSingleClickListener;
import com.zalvano.suzaoimforandroid.ui.presenter.PreciseSearch.PreciseSearchPListPresenter;
import com.zalvano.suzaoimforandroid.ui.view.PreciseSearch.PreciseSearchPListView;
import com.zalvano.suzaoimforandroid.util.SharedPreferencesUtils;
import com.zalvano.suzaoimforandroid.util.UIUtils;
import com.zalvano.suzaoimforandroid.widget.PlasticFilterTabView;
import com.lqr.recyclerview.LQRRecyclerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Serves as both the presenter's view and the refresh layout's delegate, so the presenter drives
 * the list through the getters below and the layout calls back here for refresh and paging.
 */
public class PreciseSearchPListActivity extends BaseActivity<PreciseSearchPListView,PreciseSearchPListPresenter> implements PreciseSearchPListView, BGARefreshLayout.BGARefreshLayoutDelegate {
    @BindView(R.id.rv_plastic)
    LQRRecyclerView rvPlastic;
    @BindView(R.id.refreshLayout)
    BGARefreshLayout refreshLayout;
    @BindView(R.id.fab_store_top)
    FloatingActionButton topBtn;
    @BindView(R.id.rl_empty_data)
    RelativeLayout rlEmptyData;
    @BindView(R.id.btnToolbarSend)
    TextView btnCompare;
    @BindView(R.id.bt_confirm_compare)
    Button bt_confirm_compare;
    @BindView(R.id.rl_select_count)
    RelativeLayout rl_select_count;
    @BindView(R.id.tv_select_count)
    TextView tv_select_count;
    @BindView(R.id.filterTabView)
    PlasticFilterTabView filterTabView;
    @BindView(R.id.tv_feedback)
    TextView tvFeedback;
    /**
     * Set by the presenter; once true, load-more requests are refused.
     */
    private boolean isNotMoreData = false;
    /**
     * Set by the presenter; while true the compare toggle does nothing.
     */
    private boolean isEmptyData = false;
    /**
     * Whether rows show selection checkboxes; the compare button toggles it and copies it into the
     * presenter.
     */
    boolean isShowCheckbox = false;

    /**
     * Current filter ids sent with every request; they stay 0 until a tab is selected, so the
     * first refresh started from initView sends 0 for all three.
     */
    private int search_iid = 0;
    private int search_mid = 0;
    private int search_cid = 0;
    /**
     * Filter values copied from the tab view's lists; null until the first tab selection.
     */
    private String[] search_color;
    private String[] search_use;
    private String[] search_feature;


    @Override
    protected int provideContentViewId() {
        return R.layout.activity_precise_search_plist;
    }

    @Override
    protected PreciseSearchPListPresenter createPresenter() {
        return new PreciseSearchPListPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void init() {
        super.init();
    }

    @Override
    public void initView() {
        super.initView();
        // The favorite and module parts of the filter view are hidden on this screen.
        filterTabView.setPlasticFilterFavoriteVsibility(View.GONE);
        filterTabView.setRlPlasticFilterModuleVsibility(View.GONE);
        // Must run before beginRefreshing below so the delegate is in place to receive the refresh
        // callback that starts the first load.
        initRefreshLayout();
        setToolbarTitle(getString(R.string.precise_title));
        btnCompare.setText(getString(R.string.compare));
        btnCompare.setVisibility(View.VISIBLE);
        // Adapter setup happens before the first refresh triggers loading.
        mPresenter.setAdapter();
        refreshLayout.beginRefreshing();
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initListener() {
        super.initListener();
        btnCompare.setOnClickListener(v -> {
            // Ignored while the presenter reports an empty result.
            if (!isEmptyData) {
                if (!isShowCheckbox) {
                    isShowCheckbox = true;
                    btnCompare.setText(getString(R.string.cancel));
                    bt_confirm_compare.setVisibility(View.VISIBLE);
                } else {
                    isShowCheckbox = false;
                    btnCompare.setText(getString(R.string.compare));
                    bt_confirm_compare.setVisibility(View.GONE);
                    rl_select_count.setVisibility(View.GONE);
                    // Leaving checkbox mode hides both selection controls and asks the presenter
                    // to clear its state.
                    mPresenter.clear();
                }
                mPresenter.setCheckboxFlag(isShowCheckbox);
                // Redraws every row so the checkboxes appear or disappear to match the new flag.
                rvPlastic.getAdapter().notifyDataSetChanged();
            }
        });
        bt_confirm_compare.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                List<ApiPlasticData> selectList = mPresenter.getSelectPlasticList();
                // With fewer than two selections, only a toast asking for at least two is shown.
                if (selectList.size() > 1) {
                    showLoadingDialog();
                    StringBuilder selectUuid = new StringBuilder();
                    StringBuilder selectPlastic = new StringBuilder();
                    StringBuilder selectPlasticInfo = new StringBuilder();
                    selectPlasticInfo.append("物性表各性能对比:");
                    // For grades A and B with uuids u1 and u2, this builds selectUuid "u1,u2,",
                    // selectPlastic "A vs B" and a matching info string between the fixed header
                    // and trailer. The " vs " separator is skipped after the last item.
                    for (int i = 0; i < selectList.size(); i++) {
                        ApiPlasticData data = selectList.get(i);
                        selectUuid.append(data.getUuid() + ",");
                        selectPlastic.append(data.getP_base_gradeno() + ((i < selectList.size() - 1) ? " vs " : ""));
                        selectPlasticInfo.append("牌号" + data.getP_base_gradeno() + ((i < selectList.size() - 1) ? " vs " : ""));
                    }
                    selectPlasticInfo.append("比较");
                    if (selectUuid.length() > 0) {
                        // The login check runs on the io scheduler and its result is handled on
                        // the main thread, because the handler touches dialogs and starts
                        // activities.
                        ApiRetrofit.getInstance().checkLogin().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                .subscribe((ApiPostResp respData) -> {
                                            hideLoadingDialog();
                                            if (respData.getStatus() == 1) {
                                                // Drops the trailing comma, so "u1,u2," becomes
                                                // "u1,u2"; this happens only on the success path,
                                                // just before the string is sent.
                                                selectUuid.deleteCharAt(selectUuid.length() - 1);
                                                Intent intent = new Intent(PreciseSearchPListActivity.this, PreciseSearchCompareActivity.class);
                                                intent.putExtra("selectUuid", selectUuid.toString());
                                                intent.putExtra("selectPlastic", selectPlastic.toString());
                                                intent.putExtra("selectPlasticInfo", selectPlasticInfo.toString());
                                                jumpToActivity(intent);
                                                overridePendingTransition(R.anim.left_in, R.anim.right_out);
                                            } else {
                                                // A status other than 1 clears a stored preference
                                                // entry and opens the login screen instead of
                                                // comparing.
                                                SharedPreferencesUtils.clear("p7uxzp5cKHPEmFXb");
                                                jumpToActivity(WxLoginActivity.class);
                                            }
                                        }
                                        ,
                                        throwable -> {
                                            // Any error from the call also closes the loading
                                            // dialog before the shared error handler runs.
                                            hideLoadingDialog();
                                            onApiExceptionError(throwable);

                                        }
                                );
                    }

                } else {
                    UIUtils.showToast("请至少选择两个对比项目");
                }
            }
        });
        rl_select_count.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                // Tapping the count bar asks the presenter to show its confirmation dialog.
                mPresenter.setShowConfirmDialog();
            }
        });
        filterTabView.setPlasticFilterTabListener(new PlasticFilterTabView.PlasticFilterTabListener() {
            @Override
            public void onTabSelected(String tab_mname, int tab_cid, String tab_cname, int tab_mid, String tab_iname, int tab_iid, List<String> colorList,List<String> featureList,List<String> useList) {
                // Stores the new filter and converts the lists to arrays for the presenter calls.
                search_mid = tab_mid;
                search_cid = tab_cid;
                search_iid = tab_iid;
                search_color = new String[colorList.size()];
                colorList.toArray(search_color);
                search_use = new String[useList.size()];
                useList.toArray(search_use);
                search_feature = new String[featureList.size()];
                featureList.toArray(search_feature);
                // Scrolls to the top before refreshing so the new result set is shown from its
                // first row.
                rvPlastic.moveToPosition(0);
                refreshLayout.beginRefreshing();
            }
        });
    }


    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Every pull-down, and every programmatic beginRefreshing, lands here and hands the
        // current filter fields to the presenter.
        mPresenter.Assemblydata(search_iid, search_mid, search_cid,search_color,search_use,search_feature);

    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false tells BGARefreshLayout not to start loading more once no more data is
        // reported; returning true keeps the load-more indicator shown while the delayed request
        // runs.
        if (isNotMoreData) {
            return false;
        }
        // The request is posted with a 2000 ms delay rather than run at once.
        UIUtils.postTaskDelay(() -> {
            mPresenter.loadmoredata(search_iid, search_mid, search_cid,search_color,search_use,search_feature);
        }, 2000);
        return true;
    }

    private void initRefreshLayout() {
        refreshLayout.setDelegate(this);
        // The true argument enables load-more in BGANormalRefreshViewHolder; the three prompt
        // texts are blanked so that only the indicator shows.
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(this, true);
        refreshViewHolder.setRefreshingText("");
        refreshViewHolder.setPullDownRefreshText("");
        refreshViewHolder.setReleaseRefreshText("");
        refreshLayout.setRefreshViewHolder(refreshViewHolder);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * These getters hand the bound views to the presenter so it can update the list, count bar,
     * feedback text and empty state itself.
     */
    @Override
    public PlasticFilterTabView getFilterTabView() {
        return filterTabView;
    }

    @Override
    public BGARefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    @Override
    public LQRRecyclerView getRvPlastic() {
        return rvPlastic;
    }

    @Override
    public RelativeLayout getRlCount() {
        return rl_select_count;
    }

    @Override
    public TextView getSelectCount() {
        return tv_select_count;
    }

    @Override
    public TextView getTvFeedback() {
        return tvFeedback;
    }

    @Override
    public LinearLayout getLlEmptyDataBody() {
        return null;
    }

    /**
     * Called by the presenter; the load-more callback reads this flag.
     */
    @Override
    public void setNotMoreData(boolean isNotMoreData) {
        this.isNotMoreData = isNotMoreData;
    }

    /**
     * Called by the presenter; this flag gates the compare toggle.
     */
    @Override
    public void setEmptyData(boolean isEmptyData) {
        this.isEmptyData = isEmptyData;
    }

    @Override
    public RelativeLayout getRlEmptyData() {
        return rlEmptyData;
    }

    @Override
    public boolean isUseVisible() {
        // Reports false to the presenter's use-visibility check.
        return false;
    }



}
