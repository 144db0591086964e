/*
 * Shows a pull-to-refresh list of favorites of one type, with loading done by FavoriteFgPresenter
 * and the list views handed back to it through the IFavoriteFgView getters. onCreate reads
 * fav_type from the arguments, onCreateView binds the views, initView registers with EventBus,
 * sets up the refresh layout and asks the presenter to build the adapter, and initData starts the
 * first refresh. The presenter calls setNotMoreData to stop further page loads. onDestroyView
 * unbinds the views and unregisters from EventBus. The host activity must be a BaseActivity,
 * because several methods cast it.
 */
package com.zalvano.suzaoimforandroid.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.app.MyApp;
import com.zalvano.suzaoimforandroid.model.MMessageEvent;
import com.zalvano.suzaoimforandroid.mvp.ui.MainActivity;
import com.zalvano.suzaoimforandroid.ui.base.BaseActivity;
import com.zalvano.suzaoimforandroid.ui.base.BaseFragment;
import com.zalvano.suzaoimforandroid.ui.presenter.FavoriteFgPresenter;
import com.zalvano.suzaoimforandroid.ui.view.IFavoriteFgView;
import com.zalvano.suzaoimforandroid.util.UIUtils;
import com.zalvano.suzaoimforandroid.widget.SwipeItemLayout;
import com.lqr.recyclerview.LQRRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FavoriteFragment extends BaseFragment<IFavoriteFgView, FavoriteFgPresenter> implements IFavoriteFgView, BGARefreshLayout.BGARefreshLayoutDelegate {

    Unbinder unbinder;
    LQRRecyclerView rvFavorite;
    BGARefreshLayout refreshLayout;
    RelativeLayout rlEmptyData;

    /**
     * Set by the presenter through setNotMoreData; while true, a load-more gesture is refused and
     * no page is requested.
     */
    private boolean isNotMoreData = false;

    /**
     * Kept as 2 when the fragment has no arguments; otherwise replaced in onCreate.
     */
    private int fav_type = 2;

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_favorite;
    }

    /**
     * Stores the type in the arguments Bundle rather than a field, so Android hands it back when
     * it recreates the fragment.
     */
    public static FavoriteFragment newInstance(int fav_type) {
        Bundle args = new Bundle();
        args.putInt("fav_type", fav_type);
        FavoriteFragment fragment = new FavoriteFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // getInt returns 0 when the Bundle lacks the key, so arguments without "fav_type" give
            // type 0, not the default 2.
            fav_type = getArguments().getInt("fav_type");
        }
    }

    @Override
    protected FavoriteFgPresenter createPresenter() {
        return new FavoriteFgPresenter((BaseActivity) getActivity());
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // Paired with unregister in onDestroyView; EventBus throws if the same object registers
        // twice without unregistering in between.
        EventBus.getDefault().register(this);
        initRefreshLayout();

        // The presenter builds the adapter for this type before any data arrives, so the first
        // refresh has a list to fill.
        mPresenter.setAdapter(fav_type);
        rvFavorite.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(getContext()));

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MMessageEvent messageEvent) {
        // Only "WX_PAY_RESP" events are handled, and only when the first entry of MyApp.activities
        // is a MainActivity. The event object must be an Integer: 0 calls paySuccess, -1 shows a
        // toast listing possible causes, and any other value does nothing.
        if (messageEvent.getFlag().equals("WX_PAY_RESP")) {
            if (MyApp.activities.get(0) instanceof MainActivity) {
                int flag = (int) messageEvent.getObject();
                if (flag == 0) {
                    ((BaseActivity) mContext).paySuccess();
                } else if (flag == -1) {
                    ((BaseActivity) mContext).showToast("可能的原因：签名错误、未注册APPID、项目设置APPID不正确、注册的APPID与设置的不匹配、其他异常原因等可能的原因：签名错误、未注册APPID、项目设置APPID不正确、注册的APPID与设置的不匹配、其他异常原因等");
                }
            }
        }
    }

    @Override
    public void initData() {
        super.initData();
        // Starting the refresh makes the layout call onBGARefreshLayoutBeginRefreshing, which
        // loads the first page.
        refreshLayout.beginRefreshing();
    }

    /**
     * 初始化刷新控件
     */
    private void initRefreshLayout() {
        refreshLayout.setDelegate(this);
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(getContext(), false);
        //设置下拉刷新和上啦加载更多的风格
        refreshViewHolder.setRefreshingText("");
        refreshViewHolder.setPullDownRefreshText("");
        refreshViewHolder.setReleaseRefreshText("");
        refreshLayout.setRefreshViewHolder(refreshViewHolder);
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // The first page is requested 200 ms after the pull starts, through UIUtils.postTaskDelay.
        UIUtils.postTaskDelay(() -> mPresenter.loadData(fav_type) ,200);
    }

    /**
     * 上拉加载更多
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false tells the layout not to enter its loading-more state; returning true
        // means a page load has been scheduled and the layout waits for it to finish.
        if (isNotMoreData) {
            return false;
        }
        UIUtils.postTaskDelay(() -> mPresenter.loadPageData(fav_type), 200);
        return true;
    }

    @Override
    public LQRRecyclerView getRvFavorite() {
        return rvFavorite;
    }

    @Override
    public BGARefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    @Override
    public RelativeLayout getRlEmptyData() {
        return rlEmptyData;
    }

    @Override
    public void setNotMoreData(boolean isNotMoreData) {
        this.isNotMoreData = isNotMoreData;
    }

    @Override
    public void showLoadDialog(boolean isShow) {
        if (isShow) {
            ((BaseActivity) getActivity()).showWaitingDialog();
        } else {
            ((BaseActivity) getActivity()).hideWaitingDialog();
        }

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // The Unbinder is kept so onDestroyView can set the bound view fields back to null.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the getters return null, so the presenter must not use them once the view is
        // destroyed.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }


}
