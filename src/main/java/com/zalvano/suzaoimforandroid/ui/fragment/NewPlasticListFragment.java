/*
 * Shows a pull-to-refresh, paginated list of plastic data rows, with sponsored rows and a top
 * image banner, filtered by keyword, one manufacturer and one species, and lets the user pick two
 * to five rows to compare. A refresh with no filter loads the hot list; the first such refresh
 * goes through a login check and getAdList before any rows load, so page ads are ready for
 * insertAd. Any filter routes refresh and load-more to getPlasticList, which also rebuilds the
 * filter chip strips from the response. Filter chips, the search screen and the selector screen
 * all change search_key, search_mid or search_cid and then call refreshLayout.autoRefresh(), which
 * runs onRefresh. Scrolling the NestedScrollView drives the floating filter strip, the back-to-top
 * button and a delayed autoplay of fully visible video ad rows, while selectedmap holds the
 * compare selection shared by the list, the count bar and the confirm dialog.
 */
package com.zalvano.suzaoimforandroid.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.api.ApiRetrofit;
import com.zalvano.suzaoimforandroid.db.RealmDb;
import com.zalvano.suzaoimforandroid.model.data.ApiAdListData;
import com.zalvano.suzaoimforandroid.model.data.ApiMfrsData;
import com.zalvano.suzaoimforandroid.model.data.ApiPageData;
import com.zalvano.suzaoimforandroid.model.data.ApiPlasticData;
import com.zalvano.suzaoimforandroid.model.data.ApiSpeciesData;
import com.zalvano.suzaoimforandroid.model.data.PlasticHotCondData;
import com.zalvano.suzaoimforandroid.model.data.PlasticSearchData;
import com.zalvano.suzaoimforandroid.model.eventbus.ShareEvent;
import com.zalvano.suzaoimforandroid.model.response.ApiPageResp;
import com.zalvano.suzaoimforandroid.model.response.ApiStatusDataResp;
import com.zalvano.suzaoimforandroid.ui.activity.NewPlasticSearchActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.plastic.PlasticAgentWebDetailActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.plastic.PreciseSearchCompareActivity;
import com.zalvano.suzaoimforandroid.ui.activity.SelectorPlasticCondActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.WebActivity;
import com.zalvano.suzaoimforandroid.ui.activity.ad.AdVideoActivity;
import com.zalvano.suzaoimforandroid.ui.activity.login.WxLoginActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.news.NewsDetailActivity;
import com.zalvano.suzaoimforandroid.ui.adapter.MfrsScreenAdapter;
import com.zalvano.suzaoimforandroid.ui.adapter.PlasticListAdapter;
import com.zalvano.suzaoimforandroid.ui.adapter.SpeciesScreenAdapter;
import com.zalvano.suzaoimforandroid.ui.base.BaseActivity;
import com.zalvano.suzaoimforandroid.ui.base.BaseFragment;
import com.zalvano.suzaoimforandroid.ui.base.BasePresenter;
import com.zalvano.suzaoimforandroid.utils.OnSingleClickListener;
import com.zalvano.suzaoimforandroid.util.LogUtils;
import com.zalvano.suzaoimforandroid.util.SharedPreferencesUtils;
import com.zalvano.suzaoimforandroid.util.UIUtils;
import com.zalvano.suzaoimforandroid.utils.WRKShareUtil;
import com.zalvano.suzaoimforandroid.widget.CustomDialog;
import com.zalvano.suzaoimforandroid.widget.GlideImageLoader;
import com.zalvano.suzaoimforandroid.widget.SpacesItemDecoration;
import com.zalvano.suzaoimforandroid.widget.video.SampleCoverVideo;
import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lqr.adapter.LQRAdapterForRecyclerView;
import com.lqr.adapter.LQRViewHolder;
import com.lqr.adapter.LQRViewHolderForRecyclerView;
import com.lqr.adapter.OnItemClickListener;
import com.lqr.recyclerview.LQRRecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Expects a host that is a BaseActivity: mContext is cast to BaseActivity and Activity in many
 * places, so any other host fails with ClassCastException.
 */
public class NewPlasticListFragment extends BaseFragment {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_cancle)
    TextView tvCancle;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.bt_confirm_compare)
    Button btConfirmCompare;
    @BindView(R.id.rl_select_count)
    RelativeLayout rlSelectCount;
    @BindView(R.id.tv_select_count)
    TextView tvSelectCount;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.iv_clear_search)
    ImageView ivClearSearch;

    @BindView(R.id.rv_list_mfrs)
    RecyclerView rvListMfrs;

    @BindView(R.id.tv_mfrs_more)
    TextView tvMfrsMore;

    @BindView(R.id.rv_list_species)
    RecyclerView rvListSpecies;

    @BindView(R.id.tv_species_more)
    TextView tvSpeciesMore;

    /**
     * The FF views form a second filter strip inside llFFView that floats over the list while
     * scrolling up; its RecyclerViews reuse the same adapters and data lists as rvListMfrs and
     * rvListSpecies.
     */
    @BindView(R.id.rv_list_mfrs_ff)
    RecyclerView rvListMfrsFF;

    @BindView(R.id.tv_mfrs_more_ff)
    TextView tvMfrsMoreFF;

    @BindView(R.id.rv_list_species_ff)
    RecyclerView rvListSpeciesFF;

    @BindView(R.id.tv_species_more_ff)
    TextView tvSpeciesMoreFF;

    @BindView(R.id.fab_top)
    Button fabTop;
    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;
    @BindView(R.id.ll_plastic_filterview)
    LinearLayout llPlasticFilterView;
    @BindView(R.id.ll_ff_view)
    LinearLayout llFFView;
    @BindView(R.id.ll_search)
    LinearLayout llSearchBox;

    /**
     * Banner slides are built from adBannerDataList in order, so a click position is also an index
     * into that list.
     */
    @BindView(R.id.banner)
    Banner banner;

    /************** 物性表 ****************/
    private final String adBannerName = "物性表列表置顶广告";
    /**
     * Both names serve twice: as the group names requested by getAdList and as the JSON keys read
     * back from its response. The first group feeds the banner and the second feeds the sponsored
     * rows inserted into the list.
     */
    private final String adPlasticName = "物性表列表广告";
    List<ApiAdListData> adBannerDataList = new ArrayList<>();
    /**
     * Indexed by page: insertAd appends entry k to the end of the k+1-th page, and pages beyond
     * the list's size get no sponsored row.
     */
    List<ApiAdListData> adPlasticDataList = new ArrayList<>();
    /**
     * Scratch list refilled from each page response on the io thread and drained as matching rows
     * are swapped for their market entries.
     */
    private List<ApiPlasticData> marketPlasticList = new ArrayList<>();
    /**
     * Rows of the latest full reload; clear() and the confirm dialog's dismiss listener reset or
     * restore the checked flags on these objects.
     */
    private List<ApiPlasticData> dataList = new ArrayList<>();
    private PlasticListAdapter mPlasticListAdapter;
    CustomDialog feedBackDialog;
    private Context mContext;
    /**
     * Manufacturer and species lists handed to the selector screen; replaced by the search part of
     * each full response, or rebuilt from RealmDb when no keyword or filter is set.
     */
    private PlasticSearchData filterData;

    /**
     * Hot filter chips from getPlasticHotCond; stays null if that request fails, in which case the
     * chip strips stay empty.
     */
    PlasticHotCondData condData;
    MfrsScreenAdapter mfrsScreenAdapter;
    List<ApiMfrsData> mMfrsDataList = new ArrayList<>();
    SpeciesScreenAdapter speciesScreenAdapter;
    List<ApiSpeciesData> mSpeciesDataList = new ArrayList<>();

    /**
     * Compare selection keyed by uuid, capped at 5 entries by the checkbox handler;
     * selectPlasticList is the backing list of the confirm dialog's adapter and is rebuilt from
     * this map each time the dialog opens.
     */
    Map<String, ApiPlasticData> selectedmap = new HashMap<>();
    List<ApiPlasticData> selectPlasticList = new ArrayList<>();
    CustomDialog showConfirmDialog;
    private LQRAdapterForRecyclerView comfirmAdapter;


    View emptyView;
    /**
     * Holds the pending share-id request so checkvip can cancel it when the user taps another row
     * before it returns.
     */
    Disposable disposableForShareId;
    CustomDialog wxShareDialog;
    /**
     * An empty key with both ids at 0 selects the hot list; a non-empty key or a positive id sends
     * refresh and load-more to the search endpoint.
     */
    String search_key = "";
    private int search_mid = 0;
    private int search_cid = 0;

    /**
     * Number of non-empty hot pages loaded so far; the next hot request asks for page pageIndex +
     * 1.
     */
    private int pageIndex = 0;
    /**
     * Server rows loaded by the keyword or filter search, ad rows not counted.
     */
    private int searchRowCount = 0;
    /**
     * Toggled only by tvCancle and only while the list has rows; pushed to the adapter to show or
     * hide row checkboxes.
     */
    boolean isShowCheckbox = false;//是否显示多选框
    private boolean isUseVisible = false;
    /**
     * Cleared only after the login check on a hot refresh succeeds, so ads are fetched once and a
     * failed check is retried on the next refresh.
     */
    private boolean isfirst = true;
    Unbinder unbinder;
    /**
     * Pending delayed start of a video; PlayerViewRunnable reads its player to skip restarting the
     * one already playing.
     */
    private PlayRunnable runnable;
    /**
     * Two main-thread handlers with separate jobs: playerHandel debounces the visibility scan
     * after scrolling, playHandler delays the actual video start.
     */
    private Handler playerHandel = new Handler();

    private Handler playHandler = new Handler();

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_new_plastic_list;
    }

    /**
     * Starts playback on the given player; reached only from PlayRunnable, which runs on the main
     * thread through playHandler.
     */
    private void startPlayLogic(final GSYBaseVideoPlayer gsyVideoPlayer, final Context context) {
        LogUtils.e("播放视频");
        gsyVideoPlayer.startPlayLogic();
    }

    /**
     * Posted on playHandler 400 ms after a fully visible video row is found, so a row that scrolls
     * away in that time is never started.
     */
    private class PlayRunnable implements Runnable {
        GSYBaseVideoPlayer gsyBaseVideoPlayer;

        public PlayRunnable(GSYBaseVideoPlayer gsyBaseVideoPlayer) {
            this.gsyBaseVideoPlayer = gsyBaseVideoPlayer;
        }

        @Override
        public void run() {
            // The player reference comes from getViewByPosition and can be null if the row was not
            // bound.
            if (gsyBaseVideoPlayer != null) {
                startPlayLogic(gsyBaseVideoPlayer, gsyBaseVideoPlayer.getContext());
            }
        }
    }

    /**
     * Any message hides the floating filter strip; the scroll listener posts message 857 with a
     * 5000 ms delay and removes it whenever it hides the strip itself.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            llFFView.setVisibility(View.GONE);
        }
    };

    /**
     * onStart runs each time the fragment becomes visible, so the isRegistered check keeps
     * EventBus from registering twice; the banner restarts here after onStop stopped it.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        banner.start();
    }

    @Override
    public void onStop() {
        super.onStop();
        banner.stop();
    }

    /**
     * Inside a pager this fires on page switches, so the shared GSYVideoManager player pauses when
     * the page leaves and resumes when it returns.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            //fragment不可见
            GSYVideoManager.onPause();
        } else {
            //fragment可见
            GSYVideoManager.onResume(false);
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        GSYVideoManager.onPause();
    }


    @Override
    public void onResume() {
        super.onResume();
        GSYVideoManager.onResume(false);
    }

    /**
     * EventBus is unregistered only here, pairing with onStart; all players are released so no
     * video keeps playing after the fragment goes away.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        GSYVideoManager.releaseAllVideos();
    }

    /**
     * No presenter: every request is made directly through ApiRetrofit in this fragment.
     */
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    /**
     * Wires adapters and listeners; mContext must already be set by onAttach because every adapter
     * and layout manager is built from it.
     */
    @Override
    public void initView(View container) {
        super.initView(container);
        tvCancle.setText(getString(R.string.compare));
        etSearch.setHint(getString(R.string.hint_search_input_plastic));
        mfrsScreenAdapter = new MfrsScreenAdapter(mContext, mMfrsDataList);
        rvListMfrs.setLayoutManager(new GridLayoutManager(mContext, 4));
        rvListMfrs.setAdapter(mfrsScreenAdapter);
        // Single-choice toggle: tapping the checked manufacturer clears it and sets search_mid to
        // 0; tapping another unchecks all, checks it and sets search_mid to its id. autoRefresh
        // then runs onRefresh, which picks the search path once search_mid is positive.
        mfrsScreenAdapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ApiMfrsData data = (ApiMfrsData) adapter.getItem(position);
                if (data.isCheck()) {
                    data.setCheck(false);
                    mMfrsDataList.get(position).setCheck(false);
                    search_mid = 0;
                } else {
                    for (int i = 0; i < mMfrsDataList.size(); i++) {
                        mMfrsDataList.get(i).setCheck(false);
                    }
                    mMfrsDataList.get(position).setCheck(true);
                    search_mid = data.getId();
                }
                mfrsScreenAdapter.notifyDataSetChanged();
                refreshLayout.autoRefresh();
            }
        });

        speciesScreenAdapter = new SpeciesScreenAdapter(mContext, mSpeciesDataList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvListSpecies.addItemDecoration(new SpacesItemDecoration(UIUtils.dip2Px(8)));
        rvListSpecies.setLayoutManager(layoutManager);
        rvListSpecies.setAdapter(speciesScreenAdapter);
        // Same single-choice toggle for species, driving search_cid instead of search_mid.
        speciesScreenAdapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ApiSpeciesData data = (ApiSpeciesData) adapter.getItem(position);
                if (data.isCheck()) {
                    data.setCheck(false);
                    mSpeciesDataList.get(position).setCheck(false);
                    search_cid = 0;
                } else {
                    for (int i = 0; i < mSpeciesDataList.size(); i++) {
                        mSpeciesDataList.get(i).setCheck(false);
                    }
                    data.setCheck(true);
                    search_cid = data.getId();
                    // Moving the chosen species to index 0 keeps it in view after the scroll to
                    // the start; tapping position 5 in [a,b,c,d,e,f] gives [f,a,b,c,d,e].
                    mSpeciesDataList.remove(position);
                    mSpeciesDataList.add(0, data);
                    rvListSpecies.scrollToPosition(0);
                }
                speciesScreenAdapter.notifyDataSetChanged();
                refreshLayout.autoRefresh();
            }
        });

        // Reusing mfrsScreenAdapter and speciesScreenAdapter means a chip checked in one strip
        // shows as checked in the other, and their click listeners serve both.
        rvListMfrsFF.setLayoutManager(new GridLayoutManager(mContext, 4));
        rvListMfrsFF.setAdapter(mfrsScreenAdapter);
        LinearLayoutManager layoutManagerFF = new LinearLayoutManager(mContext);
        layoutManagerFF.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvListSpeciesFF.addItemDecoration(new SpacesItemDecoration(UIUtils.dip2Px(8)));
        rvListSpeciesFF.setLayoutManager(layoutManagerFF);
        rvListSpeciesFF.setAdapter(speciesScreenAdapter);


        banner.setAdapter(new GlideImageLoader());
        banner.isAutoLoop(true);
        //设置轮播时间
        banner.setLoopTime(1500);
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object page, int position) {
                // Only items with has_url equal to 1 open a web page, built from the item's uuid;
                // other banner items ignore clicks.
                ApiAdListData item = adBannerDataList.get(position);
                if (item.getHas_url() != null && item.getHas_url() == 1) {
                    Intent intent = new Intent(mContext, WebActivity.class);
                    intent.putExtra("OPEN_URL", "https://www.vendor.example/page/highlight?id=" + item.getUuid());
                    startActivity(intent);
                }
            }
        });

        // The adapter starts empty; emptyView is attached only after a getPlasticList response, so
        // a hot list with no rows shows no empty view.
        mPlasticListAdapter = new PlasticListAdapter(mContext, new ArrayList<ApiPlasticData>());
        emptyView = getLayoutInflater().inflate(R.layout.view_empty_data, null);
        TextView tvFeebback = emptyView.findViewById(R.id.tv_feedback);

        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The feedback link in the empty view opens the no-result form, which itself requires
        // login.
        tvFeebback.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                initFeedBackDialog();
            }
        });


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        rvList.setLayoutManager(linearLayoutManager);
        rvList.setAdapter(mPlasticListAdapter);

        mPlasticListAdapter.setOnItemChildClickListener(new com.chad.library.adapter.base.listener.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ApiPlasticData data = (ApiPlasticData) adapter.getItem(position);

                // itemType 0 marks a plastic row; any other type is a sponsored row built by
                // insertAd.
                if (data.getItemType() == 0) {
                    if (view.getId() == R.id.rl_plastic_item) {
                        // Opening a plastic detail requires login; checkvip then decides between
                        // the detail screen and the forced share dialog.
                        if (!((BaseActivity) mContext).checkLogin()) {
                            ((BaseActivity) mContext).jumpToActivity(WxLoginActivity.class);
                            return;
                        }
                        checkvip(data.getUuid());
                    } else if (view.getId() == R.id.rl_cb_chat) {
                        // Toggles the row checkbox directly on the bound view and mirrors the
                        // state in the row object and in selectedmap.
                        CheckBox checkBox = (CheckBox) adapter.getViewByPosition(position, R.id.checkbox);
                        //判断是否被选中
                        if (checkBox.isChecked()) {
                            checkBox.setChecked(false);
                            data.setChecked(false);
                            selectedmap.remove(data.getUuid());
                            if (selectPlasticList.contains(data.getUuid())) {
                                selectPlasticList.remove(data);
                            }
                        } else {
                            // With 5 entries already in selectedmap a sixth tap is refused: the
                            // box is forced back to unchecked and a toast is shown.
                            if (selectedmap.size() < 5) {
                                // selectedmap is keyed by uuid, so a row whose uuid is already
                                // selected changes nothing.
                                if (selectedmap.get(data.getUuid()) == null) {
                                    checkBox.setChecked(true);
                                    data.setChecked(true);
                                    selectedmap.put(data.getUuid(), data);
                                    selectPlasticList.add(data);
                                }
                            } else {
                                checkBox.setChecked(false);
                                data.setChecked(false);
                                UIUtils.showToast("对比项目最多可选5项");
                            }

                        }
                        // Refreshes the count bar after every checkbox tap, whether the selection
                        // changed or not.
                        checkSeclctCount();

                    }
                } else {
                    // act_type 1 opens the link in WebActivity, skipped when the link is empty;
                    // act_type 2 treats the link as a news id.
                    if (view.getId() == R.id.ll_item) {
                        if (data.getAct_type() == 1) {
                            if (!TextUtils.isEmpty(data.getLink())) {
                                Intent intent = new Intent(mContext, WebActivity.class);
                                intent.putExtra("OPEN_URL", data.getLink());
                                intent.putExtra("OPEN_URL_TITLE", data.getAd_title());
                                startActivity(intent);
                            }
                        } else if (data.getAct_type() == 2) {
                            Intent intent = new Intent(mContext, NewsDetailActivity.class);
                            // The link must be a decimal integer string here; Integer.valueOf
                            // throws NumberFormatException on anything else.
                            intent.putExtra("id", Integer.valueOf(data.getLink()));
                            startActivity(intent);
                        }
                    } else if (view.getId() == R.id.video_item_player) {
                        // The current playback position goes out as PalyTime so the next screen
                        // can resume the clip where the list left it.
                        SampleCoverVideo gsyVideoPlayer = (SampleCoverVideo) view;
                        if (!TextUtils.isEmpty(data.getLink())) {
                            if (data.getAct_type() == 1) {
                                Intent intent = new Intent(mContext, WebActivity.class);
                                intent.putExtra("OPEN_URL", data.getLink());
                                intent.putExtra("OPEN_URL_TITLE", data.getAd_title());
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(mContext, NewsDetailActivity.class);
                                intent.putExtra("id", Integer.valueOf(data.getLink()));
                                // A non-empty link that is not act_type 1 is treated as a news id,
                                // so the same integer rule applies.
                                intent.putExtra("PalyTime", gsyVideoPlayer.getCurrentPositionWhenPlaying());
                                startActivity(intent);
                            }
                        } else {
                            //视频
                            Intent intent = new Intent(mContext, AdVideoActivity.class);
                            intent.putExtra("Title", data.getAd_title());
                            intent.putExtra("UUID", data.getAd_uuid());
                            intent.putExtra("Image", data.getAd_cover());
                            intent.putExtra("Video", data.getVideo());
                            intent.putExtra("PalyTime", gsyVideoPlayer.getCurrentPositionWhenPlaying());
                            startActivity(intent);
                        }
                    }
                }
            }
        });
        // Both callbacks choose the endpoint with the same test, so load-more continues whichever
        // list the last refresh produced.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The hot list pages by page number through pageIndex. Keyword or filter searches
                // page by row offset through searchRowCount. Both use a page size of 10.
                if (TextUtils.isEmpty(search_key) && search_cid <= 0 && search_mid <= 0) {
                    getHotPlasticList(false);
                } else {
                    getPlasticList(false);
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A reload replaces rows and shifts positions, so a playing video is released
                // first instead of staying bound to a reused row.
                if (GSYVideoManager.instance().getPlayPosition() >= 0) {
                    GSYVideoManager.releaseAllVideos();
                }

                if (TextUtils.isEmpty(search_key) && search_cid <= 0 && search_mid <= 0) {
                    // First hot refresh: the login check runs first, and getAdList then loads the
                    // hot list itself, so page 1 can carry its sponsored row.
                    if (isfirst) {
                        ApiRetrofit.getInstance().checkLogin()
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(resp -> {
                                    isfirst = false;
                                    getAdList();
                                }, e -> {
                                    // A failed check stops the refresh indicator through onApiErr
                                    // and leaves isfirst true.
                                    onApiErr(e);
                                });
                    } else {
                        getHotPlasticList(true);
                    }
                } else {
                    getPlasticList(true);
                }
            }
        });

        tvCancle.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // With no rows the button does nothing, so compare mode can only start on a
                // populated list.
                if (mPlasticListAdapter.getData() != null && mPlasticListAdapter.getData().size() > 0) {
                    if (isShowCheckbox) {
                        isShowCheckbox = false;
                        tvCancle.setText(getString(R.string.compare));

                        btConfirmCompare.setVisibility(View.GONE);
                        rlSelectCount.setVisibility(View.GONE);
                        // Leaving compare mode drops the whole selection through clear(), before
                        // the adapter redraws without checkboxes.
                        clear();
                    } else {
                        isShowCheckbox = true;
                        tvCancle.setText(getString(R.string.cancel));
                        btConfirmCompare.setVisibility(View.VISIBLE);
                    }
                    mPlasticListAdapter.setShowCheckbox(isShowCheckbox);
                    mPlasticListAdapter.notifyDataSetChanged();
                }
            }
        });
        btConfirmCompare.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // Comparison needs at least two selections; one or zero shows a toast.
                if (selectedmap.size() > 1) {
                    ((BaseActivity) mContext).showLoadingDialog();
                    // Builds three strings in one pass over selectedmap: uuids joined by commas,
                    // grade numbers joined by " vs ", and a caption. With grades A1 and B2 this
                    // gives "u1,u2,", "A1 vs B2" and the caption around them; HashMap iteration
                    // order, not tap order, decides their sequence.
                    StringBuilder sb = new StringBuilder();
                    StringBuilder sb2 = new StringBuilder();
                    StringBuilder sb3 = new StringBuilder();
                    sb3.append("物性表各性能对比:");
                    Iterator it = selectedmap.values().iterator();
                    while (it.hasNext()) {
                        ApiPlasticData data = (ApiPlasticData) it.next();
                        sb.append(data.getUuid() + ",");
                        sb2.append(data.getP_base_gradeno() + (it.hasNext() ? " vs " : ""));
                        sb3.append("牌号" + data.getP_base_gradeno() + (it.hasNext() ? " vs " : ""));
                    }
                    sb3.append("比较");
                    // Always true here since at least two entries were appended, each adding a
                    // comma.
                    if (sb.length() > 0) {
                        ApiRetrofit.getInstance().checkLogin().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                .subscribe(resp -> {
                                    ((BaseActivity) mContext).hideLoadingDialog();
                                    // Status 1 means the session is valid: the trailing comma is
                                    // dropped and the compare screen opens.
                                    if (resp.getStatus() == 1) {
                                        sb.deleteCharAt(sb.length() - 1);
                                        Intent intent = new Intent(getContext(), PreciseSearchCompareActivity.class);
                                        intent.putExtra("selectUuid", sb.toString());
                                        intent.putExtra("selectPlastic", sb2.toString());
                                        intent.putExtra("selectPlasticInfo", sb3.toString());
                                        ((BaseActivity) mContext).jumpToActivity(intent);
                                        ((BaseActivity) mContext).overridePendingTransition(R.anim.left_in, R.anim.right_out);
                                    } else {
                                        // Any other status clears the stored preference under that
                                        // key and sends the user to login; the selection is kept.
                                        SharedPreferencesUtils.clear("p7uxzp5cKHPEmFXb");
                                        ((BaseActivity) mContext).jumpToActivity(WxLoginActivity.class);
                                    }
                                }, e -> {
                                    ((BaseActivity) mContext).hideLoadingDialog();
                                    onApiExceptionError(e);
                                });
                    }
                } else {
                    UIUtils.showToast("请至少选择两个对比项目");
                }
            }
        });

        rlSelectCount.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                setShowConfirmDialog();
            }
        });

        // Both the search field and its container open the search screen with request code 1 and
        // the current key; the new key returns through onActivityResult.
        etSearch.setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), NewPlasticSearchActivity.class);
            intent.putExtra("Plastic_Search_Keys", search_key);
            startActivityForResult(intent, 1);
        });

        llSearchBox.setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), NewPlasticSearchActivity.class);
            intent.putExtra("Plastic_Search_Keys", search_key);
            startActivityForResult(intent, 1);
        });

        // Clearing the key also resets both filters and the chips and triggers a refresh.
        ivClearSearch.setOnClickListener(v -> {
            setPlasticSerchKey("");
        });

        // Opens the full manufacturer selector with request code 67. With no keyword or filter the
        // lists come fresh from RealmDb; with a manufacturer chosen the manufacturer list is reset
        // to the full local list; otherwise filterData keeps the list from the last search
        // response.
        tvMfrsMore.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                Intent intent = new Intent(mContext, SelectorPlasticCondActivity.class);
                intent.putExtra("CondType", "mfrs");
                intent.putExtra("SelectObjectId", search_mid);
                if (TextUtils.isEmpty(search_key) && search_cid == 0 && search_mid == 0) {
                    //无条件筛选
                    filterData = new PlasticSearchData();
                    filterData.setMfrs(RealmDb.getInstance().getPlasticMfrsList());
                    filterData.setSpecies(RealmDb.getInstance().getPlasticSpeciesList());
                } else {
                    if (search_mid > 0) {
                        filterData.setMfrs(RealmDb.getInstance().getPlasticMfrsList());
                    }
                }
                intent.putExtra("CondDataList", (Serializable) filterData.getMfrs());
                startActivityForResult(intent, 67);
            }
        });


        // Species counterpart of the manufacturer selector; the result also returns with request
        // code 67 and is told apart by CondType.
        tvSpeciesMore.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                Intent intent = new Intent(mContext, SelectorPlasticCondActivity.class);
                intent.putExtra("CondType", "species");
                intent.putExtra("SelectObjectId", search_cid);
                if (TextUtils.isEmpty(search_key) && search_cid == 0 && search_mid == 0) {
                    filterData = new PlasticSearchData();
                    filterData.setMfrs(RealmDb.getInstance().getPlasticMfrsList());
                    filterData.setSpecies(RealmDb.getInstance().getPlasticSpeciesList());
                } else {
                    if (search_cid > 0) {
                        filterData.setSpecies(RealmDb.getInstance().getPlasticSpeciesList());
                    }
                }
                intent.putExtra("CondDataList", (Serializable) filterData.getSpecies());
                startActivityForResult(intent, 67);
            }
        });


        // Same behaviour as tvMfrsMore, reached from the floating strip.
        tvMfrsMoreFF.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                Intent intent = new Intent(mContext, SelectorPlasticCondActivity.class);
                intent.putExtra("CondType", "mfrs");
                intent.putExtra("SelectObjectId", search_mid);
                if (TextUtils.isEmpty(search_key) && search_cid == 0 && search_mid == 0) {
                    filterData = new PlasticSearchData();
                    filterData.setMfrs(RealmDb.getInstance().getPlasticMfrsList());
                    filterData.setSpecies(RealmDb.getInstance().getPlasticSpeciesList());
                } else {
                    if (search_mid > 0) {
                        filterData.setMfrs(RealmDb.getInstance().getPlasticMfrsList());
                    }
                }
                intent.putExtra("CondDataList", (Serializable) filterData.getMfrs());
                startActivityForResult(intent, 67);
            }
        });


        // Same behaviour as tvSpeciesMore, reached from the floating strip.
        tvSpeciesMoreFF.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                Intent intent = new Intent(mContext, SelectorPlasticCondActivity.class);
                intent.putExtra("CondType", "species");
                intent.putExtra("SelectObjectId", search_cid);
                if (TextUtils.isEmpty(search_key) && search_cid == 0 && search_mid == 0) {
                    filterData = new PlasticSearchData();
                    filterData.setMfrs(RealmDb.getInstance().getPlasticMfrsList());
                    filterData.setSpecies(RealmDb.getInstance().getPlasticSpeciesList());
                } else {
                    if (search_cid > 0) {
                        filterData.setSpecies(RealmDb.getInstance().getPlasticSpeciesList());
                    }
                }
                intent.putExtra("CondDataList", (Serializable) filterData.getSpecies());
                startActivityForResult(intent, 67);
            }
        });
        // Scrolls the outer NestedScrollView, not rvList, because the list is laid out inside it.
        fabTop.setOnClickListener(v -> {
            nestedScrollView.scrollTo(0, 0);
        });

        rvList.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {

            }
        });

        // getLocalVisibleRect writes into the rect it is given, so the scan below overwrites
        // mScrollBounds for each item and then reads that item's visible height from it.
        Rect mScrollBounds = new Rect();
        nestedScrollView.getHitRect(mScrollBounds);
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView s, int x, int y, int oldX, int oldY) {
                //检测是否滑动到固定的View
                if (getLocalVisibleRect(mContext, llPlasticFilterView, y)) {
                    fabTop.setVisibility(View.GONE);
                } else {
                    fabTop.setVisibility(View.VISIBLE);
                }

                // A downward scroll of more than 20 px hides the floating strip and cancels its
                // pending auto-hide; smaller moves leave it alone.
                if (y > oldY) {
                    if (llFFView.getVisibility() == View.VISIBLE && y - oldY > 20) {
                        handler.removeMessages(857);
                        llFFView.setVisibility(View.GONE);
                    }
                }

                // Any upward scroll shows the floating strip again and restarts its 5000 ms
                // auto-hide timer.
                if (y < oldY) {
                    if (llFFView.getVisibility() == View.GONE) {
                        llFFView.setVisibility(View.VISIBLE);
                        handler.removeMessages(857);
                        handler.sendEmptyMessageDelayed(857, 5000);
                    }
                    boolean v = getLocalVisibleRect(mContext, llPlasticFilterView, y);
                    // Once the real filter strip is back on screen and y is at or above its top,
                    // the floating copy is hidden so the two never show together.
                    if (v && y <= llPlasticFilterView.getTop()) {
                        handler.removeMessages(857);
                        llFFView.setVisibility(View.GONE);
                    }
                }

                int scrollH = s.getChildAt(0).getMeasuredHeight();
                int maxY = scrollH - s.getMeasuredHeight();


                // Video handling runs only when the list has items.
                if (!(rvList == null || rvList.getAdapter() == null || rvList.getAdapter().getItemCount() <= 0)) {
                    //对recycleView 做处理
                    int firstVisibleItem = -1, lastVisibleItem = -1;
                    String fullViewIndexs = "|";
                    // Scans every adapter position; rows with no bound holder or no visible part
                    // are skipped. Trace: row 2 partly visible, rows 3 and 4 fully, row 5 partly:
                    // first becomes 2, last moves to 3, 4 and then 5, and fullViewIndexs ends as
                    // "|3|4|".
                    for (int i = 0; i < rvList.getAdapter().getItemCount(); i++) {
                        RecyclerView.ViewHolder holder = rvList.findViewHolderForAdapterPosition(i);
                        View itemView = holder == null ? null : holder.itemView;
                        if (itemView == null || !itemView.getLocalVisibleRect(mScrollBounds)) {
                            continue;
                        }
                        //是否能完整显示在屏幕上
                        if (itemView.getLocalVisibleRect(mScrollBounds) && mScrollBounds.height() >= itemView.getHeight()) {
                            if (firstVisibleItem >= 0) {
                                if (i > firstVisibleItem) {
                                    lastVisibleItem = i;
                                } else if (i <= firstVisibleItem) {
                                    firstVisibleItem = i;
                                }
                            } else {
                                firstVisibleItem = i;
                            }
                            fullViewIndexs = fullViewIndexs + "" + i + "|";
                        } else {
                            if (firstVisibleItem >= 0) {
                                if (i > firstVisibleItem) {
                                    lastVisibleItem = i;
                                    continue;
                                } else if (i <= firstVisibleItem) {
                                    firstVisibleItem = i;
                                    continue;
                                }
                            }
                            firstVisibleItem = i;
                        }
                    }
                    // A player with this list's tag whose position lies outside the first..last
                    // window is released, so a video scrolled off screen stops at once.
                    if (GSYVideoManager.instance().getPlayPosition() >= 0) {
                        //当前播放的位置
                        int position = GSYVideoManager.instance().getPlayPosition();
                        LogUtils.e("当前播放的位置：" + GSYVideoManager.instance().getPlayTag() + ":" + position);
                        if (GSYVideoManager.instance().getPlayTag().equals("PlasticListAdapter") && (position < firstVisibleItem || position > lastVisibleItem)) {
                            //停止播放
                            if (GSYVideoManager.instance().getPlayTag().equals("PlasticListAdapter") &&
                                    (position < firstVisibleItem || position > lastVisibleItem)) {
                                LogUtils.e("停止播放");
                                GSYVideoManager.releaseAllVideos();
                            }
                        }
                    }
                    LogUtils.e("当前滚动：" + y + " " + oldY);
                    //执行逻辑
                    playerHandel.removeCallbacks(playerViewRunnable);
                    playerViewRunnable = new PlayerViewRunnable(firstVisibleItem, lastVisibleItem, fullViewIndexs);
                    //延时
                    playerHandel.postDelayed(playerViewRunnable, 400);
                }

            }
        });
    }


    private PlayerViewRunnable playerViewRunnable;

    /**
     * Snapshot of one scroll event's window, taken so the delayed run uses the positions seen at
     * that moment.
     */
    private class PlayerViewRunnable implements Runnable {
        int firstVisibleItem = -1;
        int lastVisibleItem = -1;
        String fullViewIndexs = "|";

        public PlayerViewRunnable(int firstVisibleItem, int lastVisibleItem, String fullViewIndexs) {
            this.firstVisibleItem = firstVisibleItem;
            this.lastVisibleItem = lastVisibleItem;
            this.fullViewIndexs = fullViewIndexs;
        }

        @Override
        public void run() {

            GSYBaseVideoPlayer gsyVideoPlayer = null;
            boolean isHaveVideo = false;

            // Walks from first to max(first, last); the i >= 0 test skips the loop when no row was
            // seen, and max keeps a single-row window when last is still -1.
            for (int i = firstVisibleItem; i >= 0 && i <= Math.max(firstVisibleItem, lastVisibleItem); i++) {
                //判断是否是视频item
                int viewType = rvList.getAdapter().getItemViewType(i);
                // View type 1 marks a video ad row; the first one found in fullViewIndexs wins.
                if (viewType == 1) {
                    GSYBaseVideoPlayer temPlayer = (GSYBaseVideoPlayer) mPlasticListAdapter.getViewByPosition(i, R.id.video_item_player);
                    //判断是否在可滚动范围
                    if (fullViewIndexs.indexOf("|" + i + "|") >= 0) {
                        gsyVideoPlayer = temPlayer;
                        isHaveVideo = true;
                        break;
                    }
                }
            }


            if (gsyVideoPlayer != null && isHaveVideo) {
                // A pending start is cancelled; if it targets the same player and that player is
                // already playing, nothing changes, so a running video is not restarted.
                if (runnable != null) {
                    GSYBaseVideoPlayer prePlayer = runnable.gsyBaseVideoPlayer;
                    playHandler.removeCallbacks(runnable);
                    runnable = null;
                    if (prePlayer == gsyVideoPlayer && gsyVideoPlayer.isInPlayingState()) {
                        return;
                    }
                }
                //重置倒计时
                runnable = new PlayRunnable(gsyVideoPlayer);
                playHandler.postDelayed(runnable, 400);
            }

        }
    }


    //某个view是否滚动到屏幕上
    public static boolean getLocalVisibleRect(Context mContext, View view, int dp) {
        Point point = new Point();
        ((Activity) mContext).getWindowManager().getDefaultDisplay().getSize(point);

        int screenWidth = point.x;
        int screenHeight = point.y;

        Rect rect = new Rect(0, 0, screenWidth, screenHeight);

        int[] location = new int[2];
        view.getLocationInWindow(location);
        // The window y plus dp converted to pixels is stored as the view's tag; the returned
        // answer does not depend on it.
        location[1] += UIUtils.dip2Px(dp);
        view.setTag(location[1]);

        // View.getLocalVisibleRect fills rect with the visible part and returns false when nothing
        // of the view is shown.
        if (view.getLocalVisibleRect(rect)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Chip data loads in parallel with the list. With no starting key the list comes through
     * autoRefresh and onRefresh; a key from newInstance skips the refresh path and requests the
     * search list directly.
     */
    @Override
    public void initData() {
        super.initData();
        getPlasticHotCond();
        if (TextUtils.isEmpty(search_key)) {
            refreshLayout.autoRefresh();
        } else {
            getPlasticList(true);
        }
    }

    /**
     * Requests both ad groups in one call and always continues with a full hot list load, on
     * success, on parse errors and on request failure.
     */
    public void getAdList() {
        ApiRetrofit.getInstance().getAdList(new String[]{adBannerName, adPlasticName})
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(body -> {
                    try {
                        // The raw body is parsed as JSON; a group whose key is missing or null is
                        // skipped.
                        JSONObject object = new JSONObject(body.string());
                        if (!object.isNull(adBannerName)) {
                            adBannerDataList.addAll(ApiAdListData.convertToBean2(object.getString(adBannerName), adBannerName, 0));
                            // The banner stays hidden when the group parses to no items.
                            if (adBannerDataList.size() > 0) {
                                banner.setVisibility(View.VISIBLE);
                                List<String> bannerImages = new ArrayList<>();
                                for (int i = 0; i < adBannerDataList.size(); i++) {
                                    bannerImages.add("https://main.cdn.vendor.example/" + adBannerDataList.get(i).getCover());
                                    banner.setDatas(bannerImages);
                                    banner.start();
                                }
                            } else {
                                banner.setVisibility(View.GONE);
                            }
                        }

                        if (!object.isNull(adPlasticName)) {
                            // Stored for insertAd; entries are appended, so each hot page can be
                            // paired with one of them.
                            adPlasticDataList.addAll(ApiAdListData.convertToBean2(object.getString(adPlasticName), adPlasticName, 1));
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Placed after the try so the list loads whether or not the ad JSON parsed.
                    getHotPlasticList(true);
                }, e -> {
                    getHotPlasticList(true);
                });
    }


    /**
     * 物性表数据列表
     */
    public void getPlasticList(final boolean loadAll) {
        int startIndex;
        if (!loadAll) {
            // Load-more resumes at the number of server rows already loaded; a full reload starts
            // at row 0.
            startIndex = searchRowCount;
        } else {
            startIndex = 0;
        }
        ApiRetrofit.getInstance().getHotPlasticV2(search_key, startIndex, 10, search_cid, search_mid, 0)
                .subscribeOn(Schedulers.io())
                .map(new Function<ApiPageResp<ApiPlasticData>, ApiPageResp<ApiPlasticData>>() {
                    @Override
                    public ApiPageResp<ApiPlasticData> apply(ApiPageResp<ApiPlasticData> resp) throws Exception {
                        marketPlasticList.clear();
                        if (resp.getMarket_plastic() != null && resp.getMarket_plastic().size() > 0) {
                            marketPlasticList.addAll(resp.getMarket_plastic());
                        }

                        //转换加载物性表
                        List<ApiPlasticData> plastics = resp.getPageData().getItems();
                        for (int i = 0; i < plastics.size(); i++) {
                            if (marketPlasticList.size() <= 0) {
                                break;
                            }
                            Iterator<ApiPlasticData> it = marketPlasticList.iterator();
                            while (it.hasNext()) {
                                ApiPlasticData temp = it.next();
                                if (plastics.get(i).getUuid().equals(temp.getUuid())) {
                                    plastics.set(i, temp);
                                    //从广告数据中删除
                                    it.remove();
                                    break;
                                }
                            }
                        }
                        return resp;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    if (refreshLayout.isRefreshing()) {
                        refreshLayout.finishRefresh();
                    }
                    if (refreshLayout.isLoading()) {
                        refreshLayout.finishLoadMore();
                    }
                })
                .subscribe(resp -> {
                    ApiPageData data = resp.getPageData();

                    //获取插入广告的位置
                    int adIndex = startIndex / 10 + 1;
                    if (loadAll) {
                        dataList.clear();
                        // On a full reload the counter restarts before the new page is counted.
                        searchRowCount = 0;
                    }
                    // Counted before insertAd appends the sponsored row, so the next offset
                    // advances by server rows only: a page of 10 plus one ad still moves the
                    // offset by 10.
                    searchRowCount += data.getItems().size();
                    insertAd(data.getItems(), adIndex, 10);
                    if (loadAll) {
                        dataList.addAll(data.getItems());
                        // The response's search part replaces filterData. Unless a manufacturer is
                        // chosen, the chip strip keeps only its first 4 manufacturers; unless a
                        // species is chosen, its first 10 species. A chosen filter keeps its
                        // current strip so the checked chip stays.
                        filterData = resp.getSearch();
                        if (search_mid <= 0 && condData != null) {
                            condData.setMfrs(filterData.getMfrs().size() > 4 ? filterData.getMfrs().subList(0, 4) : filterData.getMfrs());
                        }
                        if (search_cid <= 0 && condData != null) {
                            condData.setSpecies(filterData.getSpecies().size() > 10 ? filterData.getSpecies().subList(0, 10) : filterData.getSpecies());
                        }
                        // Type 1 binds condData's lists without copying, so these chips share
                        // objects with condData.
                        dataBindCondData(1);
                        mPlasticListAdapter.setNewData(dataList);
                    } else {
                        mPlasticListAdapter.addData(data.getItems());
                    }
                    // Set after every search response so an empty result shows the feedback view.
                    mPlasticListAdapter.setEmptyView(emptyView);
                }, e -> {
                    onApiErr(e);
                });
    }

    /**
     * 物性表热门列表获取
     */
    public void getHotPlasticList(final boolean loadAll) {
        if (loadAll) {
            pageIndex = 0;
        }
        // Pages are 1-based on the server: pageIndex 0 requests page 1.
        ApiRetrofit.getInstance().getHotPlastic(pageIndex + 1, 10)
                .subscribeOn(Schedulers.io())
                .map(new Function<ApiPageResp<ApiPlasticData>, ApiPageResp<ApiPlasticData>>() {
                    @Override
                    public ApiPageResp<ApiPlasticData> apply(ApiPageResp<ApiPlasticData> resp) throws Exception {
                        marketPlasticList.clear();
                        if (resp.getMarket_plastic() != null && resp.getMarket_plastic().size() > 0) {
                            marketPlasticList.addAll(resp.getMarket_plastic());
                        }

                        //转换加载物性表
                        List<ApiPlasticData> plastics = resp.getPages().getItems();
                        for (int i = 0; i < plastics.size(); i++) {
                            if (marketPlasticList.size() <= 0) {
                                break;
                            }
                            Iterator<ApiPlasticData> it = marketPlasticList.iterator();
                            while (it.hasNext()) {
                                ApiPlasticData temp = it.next();
                                if (plastics.get(i).getUuid().equals(temp.getUuid())) {
                                    plastics.set(i, temp);
                                    //从广告数据中删除
                                    it.remove();
                                    break;
                                }
                            }
                        }
                        return resp;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    if (refreshLayout.isRefreshing()) {
                        refreshLayout.finishRefresh();
                    }
                    if (refreshLayout.isLoading()) {
                        refreshLayout.finishLoadMore();
                    }
                })
                .subscribe(resp -> {
                    ApiPageData data = resp.getPages();
                    if (loadAll) {
                        dataList.clear();
                    }
                    //获取插入广告的位置
                    int adIndex = pageIndex + 1;
                    insertAd(data.getItems(), adIndex, 10);
                    if (loadAll) {
                        dataList.addAll(data.getItems());
                        filterData = resp.getSearch();
                        mPlasticListAdapter.setNewData(dataList);
                    } else {
                        mPlasticListAdapter.addData(data.getItems());
                    }
                    // pageIndex advances only when the page had rows, so an empty page leaves the
                    // number unchanged and the next load-more asks for it again.
                    if (data.getItems().size() > 0) {
                        pageIndex++;
                    }
                }, e -> {
                    onApiErr(e);
                });
    }

    //加载广告数据
    public List<ApiPlasticData> insertAd(List<ApiPlasticData> source, int page, int pageNum) {
        //获取插入广告的位置
        if (source.size() > 0) {
            int adIndex = page - 1;
            if (adIndex < adPlasticDataList.size()) {
                source.add(new ApiPlasticData(adPlasticDataList.get(adIndex).getUuid(), adPlasticDataList.get(adIndex).getCover(),
                        adPlasticDataList.get(adIndex).getTitle().trim(), adPlasticDataList.get(adIndex).getShow_phone(),
                        adPlasticDataList.get(adIndex).getAds_phone().trim(), adPlasticDataList.get(adIndex).getHas_url(),
                        adPlasticDataList.get(adIndex).getAc_type(), adPlasticDataList.get(adIndex).getLink(),
                        adPlasticDataList.get(adIndex).getVideo()
                ));
            }
        }
        return source;
    }

    /**
     * Loads the hot manufacturer and species chips; errors are ignored, leaving condData null and
     * the strips empty.
     */
    public void getPlasticHotCond() {
        ApiRetrofit.getInstance().getPlasticHotCond().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ApiStatusDataResp<PlasticHotCondData>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ApiStatusDataResp<PlasticHotCondData> resp) {

                        condData = resp.getData();
                        // Type 0 binds deep copies, so checking a chip does not change condData
                        // and setPlasticSerchKey can restore unchecked chips from it.
                        dataBindCondData(0);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    //绑定数据
    public void dataBindCondData(int type) {
        mMfrsDataList.clear();
        mSpeciesDataList.clear();
        if (condData != null) {
            if (type == 1) {
                mMfrsDataList.addAll(condData.getMfrs());
                mSpeciesDataList.addAll(condData.getSpecies());
            } else {
                mMfrsDataList.addAll(UIUtils.deepCopy(condData.getMfrs()));
                mSpeciesDataList.addAll(UIUtils.deepCopy(condData.getSpecies()));
            }
        }
        mfrsScreenAdapter.setNewData(mMfrsDataList);
        mfrsScreenAdapter.notifyDataSetChanged();
        speciesScreenAdapter.setNewData(mSpeciesDataList);
        speciesScreenAdapter.notifyDataSetChanged();
    }

    /**
     * The key travels in the arguments under SearchKey and is read back in onCreate, before
     * initData uses it.
     */
    public static NewPlasticListFragment newInstance(String search_keys) {
        NewPlasticListFragment fragment = new NewPlasticListFragment();
        Bundle args = new Bundle();
        args.putString("SearchKey", search_keys);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Keeps the host context for adapters, dialogs and the BaseActivity casts used throughout.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            search_key = getArguments().getString("SearchKey");
        }
    }

    /**
     * Delivered on the main thread after a share completes; it is the path that dismisses the
     * forced share dialog, which cannot be cancelled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ShareEvent event) {
        UIUtils.showToast("分享成功");
        if (wxShareDialog != null)
            wxShareDialog.dismiss();
    }

    /**
     * Only RESULT_OK results are handled. Request 1 carries a new search key; request 67 carries a
     * selector result whose CondType tells manufacturer from species.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                setPlasticSerchKey(data.getStringExtra("Plastic_Search_Keys"));
            } else if (requestCode == 67) {
                // Any CondType other than mfrs is handled as species.
                if (data.getStringExtra("CondType").equals("mfrs")) {
                    // No SelectObject extra means the selection was cleared: the id goes back to 0
                    // and every chip is unchecked.
                    if (!data.hasExtra("SelectObject")) {
                        search_mid = 0;
                        for (int i = 0; i < mMfrsDataList.size(); i++) {
                            mMfrsDataList.get(i).setCheck(false);
                        }
                        mfrsScreenAdapter.notifyDataSetChanged();
                    } else {
                        // The returned item moves to the front of the strip. If it is already a
                        // chip, that chip is removed first; if not, the last chip is dropped to
                        // keep the count. Chips [A,B,C,D] with E chosen become [E,A,B,C].
                        int index = -1;
                        ApiMfrsData mfrsData = (ApiMfrsData) data.getSerializableExtra("SelectObject");
                        search_mid = mfrsData.getId();
                        for (int i = 0; i < mMfrsDataList.size(); i++) {
                            if (mMfrsDataList.get(i).getId() == mfrsData.getId()) {
                                index = i;
                            }
                            mMfrsDataList.get(i).setCheck(false);
                        }
                        if (index >= 0) {
                            mMfrsDataList.remove(index);
                        } else if (!mMfrsDataList.isEmpty()) {
                            mMfrsDataList.remove(mMfrsDataList.size() - 1);
                        }
                        mMfrsDataList.add(0, mfrsData);
                        mfrsScreenAdapter.notifyDataSetChanged();
                    }
                } else {
                    if (!data.hasExtra("SelectObject")) {
                        search_cid = 0;
                        for (int i = 0; i < mSpeciesDataList.size(); i++) {
                            mSpeciesDataList.get(i).setCheck(false);
                        }
                        speciesScreenAdapter.notifyDataSetChanged();

                    } else {
                        int index = -1;
                        // Species counterpart of the same front-insertion rule.
                        ApiSpeciesData speciesData = (ApiSpeciesData) data.getSerializableExtra("SelectObject");
                        search_cid = speciesData.getId();
                        for (int i = 0; i < mSpeciesDataList.size(); i++) {
                            if (mSpeciesDataList.get(i).getId() == speciesData.getId()) {
                                index = i;
                            }
                            mSpeciesDataList.get(i).setCheck(false);
                        }
                        if (index >= 0) {
                            mSpeciesDataList.remove(index);
                        } else if (!mSpeciesDataList.isEmpty()) {
                            mSpeciesDataList.remove(mSpeciesDataList.size() - 1);
                        }
                        mSpeciesDataList.add(0, speciesData);
                        speciesScreenAdapter.notifyDataSetChanged();
                    }
                }
                // Refresh only after a selector result; request 1 refreshes inside
                // setPlasticSerchKey.
                refreshLayout.autoRefresh();
            }
        }
    }

    /**
     * Starts a new keyword search: both filters reset to 0, chips are rebuilt as unchecked copies
     * of condData, the text field and clear icon follow the key, and autoRefresh reloads. An empty
     * key therefore returns to the hot list.
     */
    public void setPlasticSerchKey(String plasticSearchKey) {
        rvList.scrollToPosition(0);
        search_cid = 0;
        search_mid = 0;
        this.search_key = plasticSearchKey;
        mMfrsDataList.clear();
        if (condData != null) {
            mMfrsDataList.addAll(UIUtils.deepCopy(condData.getMfrs()));
        }
        mfrsScreenAdapter.setNewData(mMfrsDataList);
        mSpeciesDataList.clear();
        if (condData != null) {
            mSpeciesDataList.addAll(UIUtils.deepCopy(condData.getSpecies()));
        }
        speciesScreenAdapter.setNewData(mSpeciesDataList);
        etSearch.setText(search_key);
        if (TextUtils.isEmpty(search_key)) {
            ivClearSearch.setVisibility(View.GONE);
        } else {
            ivClearSearch.setVisibility(View.VISIBLE);
        }
        refreshLayout.autoRefresh();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Shared failure path: stops any running indicator before the base error handling, so the list
     * does not stay in a loading state.
     */
    private void onApiErr(Throwable e) {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        if (refreshLayout.isLoading()) {
            refreshLayout.finishLoadMore();
        }
        onApiExceptionError(e);
    }

    /**
     * Login is required before the no-result feedback form opens; each call inflates and shows a
     * new dialog.
     */
    public void initFeedBackDialog() {
        if (!((BaseActivity) mContext).checkLogin()) {
            ((BaseActivity) mContext).jumpToActivity(WxLoginActivity.class);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.view_plastic_feedback, null);
            TextView tvTip = view.findViewById(R.id.tv_feedback_tip);
            // The flags overload of Html.fromHtml exists from API 24; older releases use the
            // one-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                tvTip.setText(Html.fromHtml("您可将要查找的信息反馈给我们，为了能准确给您答复，请<span style='color:#333333;'><b>尽量填写完整！</b></span>", Html.FROM_HTML_MODE_LEGACY));
            } else {
                tvTip.setText(Html.fromHtml("您可将要查找的信息反馈给我们，为了能准确给您答复，请<span style='color:#333333;'><b>尽量填写完整！</b></span>"));
            }
            ImageView ivClose = view.findViewById(R.id.ivClose);
            EditText edMfrsName = view.findViewById(R.id.etMfrsName);
            EditText edTrademark = view.findViewById(R.id.etTrademark);
            EditText edSpecies = view.findViewById(R.id.etSpeciesName);
            EditText edGradeno = view.findViewById(R.id.etGradeNo);
            EditText edContent = view.findViewById(R.id.etContent);
            Button btnSubmit = view.findViewById(R.id.btnSubmit);
            ivClose.setOnClickListener(new OnSingleClickListener() {
                @Override
                protected void onSingleClick(View v) {
                    if (feedBackDialog != null) {
                        feedBackDialog.dismiss();
                    }
                }
            });

            btnSubmit.setOnClickListener(new OnSingleClickListener() {
                @Override
                protected void onSingleClick(View v) {
                    // When manufacturer, species, grade number and content are all empty the
                    // dialog just closes without a request; the trademark field is not part of
                    // this test.
                    if (TextUtils.isEmpty(edMfrsName.getText()) && TextUtils.isEmpty(edSpecies.getText()) &&
                            TextUtils.isEmpty(edGradeno.getText()) && TextUtils.isEmpty(edContent.getText())) {
                        if (feedBackDialog != null) {
                            feedBackDialog.dismiss();
                        }
                        return;
                    }
                    ((BaseActivity) mContext).showLoadingDialog("提交中...");
                    ApiRetrofit.getInstance().postPlasticNoResult(edMfrsName.getText().toString().trim(),
                            edTrademark.getText().toString().trim(),
                            edSpecies.getText().toString().trim(),
                            edGradeno.getText().toString().trim(),
                            edContent.getText().toString().trim(), null, null)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(resp -> {
                                ((BaseActivity) mContext).hideLoadingDialog();
                                // Status 1 closes the dialog and confirms; other statuses show the
                                // server message and keep the form open for editing.
                                if (resp.getStatus() == 1) {
                                    if (feedBackDialog != null) {
                                        feedBackDialog.dismiss();
                                    }
                                    UIUtils.showToast("提交成功");
                                } else {
                                    UIUtils.showToast(resp.getErrMsg());
                                }
                            }, e -> {
                                ((BaseActivity) mContext).hideLoadingDialog();
                                // A failed request closes the dialog before the shared error
                                // handling runs.
                                if (feedBackDialog != null) {
                                    feedBackDialog.dismiss();
                                }
                                onApiExceptionError(e);
                            });
                }
            });

            feedBackDialog = new CustomDialog(mContext, view, R.style.MyRoundCDialog);
            feedBackDialog.show();
        }
    }

    /**
     * 计算选中多少项目
     */
    public void checkSeclctCount() {
        if (selectedmap.size() > 0) {
            rlSelectCount.setVisibility(View.VISIBLE);
            tvSelectCount.setText("已选择 " + selectedmap.size() + " 个，查看>");
        } else {
            rlSelectCount.setVisibility(View.GONE);
        }
    }

    /**
     * 清空对比
     */
    public void clear() {
        if (!selectedmap.isEmpty()) {
            for (int i = 0; i < dataList.size(); i++) {
                dataList.get(i).setChecked(false);
            }
        }
        selectedmap.clear();
        selectPlasticList.clear();
    }


    /**
     * Rebuilds selectPlasticList from selectedmap, then reuses the adapter and dialog built on
     * first use; the adapter holds this same list, so refreshing it is enough.
     */
    public void setShowConfirmDialog() {
        selectPlasticList.clear();
        Iterator iterator = selectedmap.keySet().iterator();
        while (iterator.hasNext()) {
            String uuid = (String) iterator.next();
            selectPlasticList.add(selectedmap.get(uuid));
        }

        if (comfirmAdapter == null) {
            comfirmAdapter = new LQRAdapterForRecyclerView<ApiPlasticData>(mContext, selectPlasticList, R.layout.item_plastic_compare_comfirm) {
                @Override
                public void convert(LQRViewHolderForRecyclerView helper, ApiPlasticData item, final int position) {
                    CheckBox mComfirmCheckBox = (CheckBox) helper.getView(R.id.dialog_checkbox);
                    mComfirmCheckBox.setChecked(true);
                    helper.setText(R.id.tv_plastic_no, item.getP_base_gradeno());
                    // Species line is the name and a space when a name exists, followed by
                    // sp_name.
                    helper.setText(R.id.tv_plastic_species, (TextUtils.isEmpty(item.getName()) ? "" : item.getName() + " ") + item.getSp_name());
                    if (!TextUtils.isEmpty(item.getP_base_materialid())) {
                        helper.setText(R.id.tv_plastic_name, item.getP_base_materialid());
                        helper.setViewVisibility(R.id.tv_plastic_name, View.VISIBLE);
                    } else {
                        helper.setViewVisibility(R.id.tv_plastic_name, View.GONE);
                    }
                    // Null names become empty; an English name equal to the Chinese name ignoring
                    // case is dropped so the manufacturer is not shown twice.
                    String cname = item.getZhname() == null ? "" : item.getZhname();
                    String ename = item.getEnname() == null ? "" : item.getEnname();
                    if (cname.equalsIgnoreCase(ename))
                        ename = "";
                    helper.setText(R.id.tv_plastic_manufacturer, cname + " " + ename);
                    ImageView mfrsLogo = helper.getView(R.id.iv_mfrs_logo);
                    if (!TextUtils.isEmpty(item.getMfrslogo())) {
                        Glide.with(mContext)
                                .load("https://logo.cdn.vendor.example/" + item.getMfrslogo())
                                .apply(UIUtils.getGlideOptionCenterCrop())
                                .into(mfrsLogo);
                    }
                    //加载证书
                    List<String> certImages = new ArrayList<>();
                    // Certificates are a comma-separated list of image names, each turned into one
                    // image; a single name without commas gives one image.
                    if (!TextUtils.isEmpty(item.getCerts())) {
                        if (item.getCerts().indexOf(",") > -1) {
                            String[] certs = item.getCerts().split(",");
                            for (String img : certs) {
                                certImages.add("https://www.vendor.example/images/certificate/" + img);
                            }
                        } else {
                            certImages.add("https://www.vendor.example/images/certificate/" + item.getCerts());
                        }
                    }
                    LQRRecyclerView recyclerView = helper.getView(R.id.rv_certificate);
                    if (certImages.size() > 0) {
                        recyclerView.setAdapter(new LQRAdapterForRecyclerView<String>(mContext, certImages, R.layout.item_plastic_certificate_img) {
                            @Override
                            public void convert(LQRViewHolderForRecyclerView helper, String item, int position) {
                                ImageView mCertImg = helper.getView(R.id.iv_certificate);
                                Glide.with(mContext)
                                        .load(item)
                                        .apply(UIUtils.getGlideOptionCenterCrop())
                                        .into(mCertImg);
                            }
                        });
                        recyclerView.setVisibility(View.VISIBLE);
                    } else {
                        // INVISIBLE keeps the certificate row's space so rows with and without
                        // certificates keep the same height.
                        recyclerView.setVisibility(View.INVISIBLE);
                    }
                }
            };
            // Unchecking removes the uuid from selectedmap, and checking again puts it back;
            // selectPlasticList is left as is, so unchecked rows stay listed until the dialog is
            // reopened.
            comfirmAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(LQRViewHolder helper, ViewGroup parent, View itemView, int position) {
                    //替换checkbox
                    CheckBox mComfirmCheckBox = helper.getView(R.id.dialog_checkbox);
                    String tempUuid = selectPlasticList.get(position).getUuid();
                    if (mComfirmCheckBox.isChecked()) {
                        mComfirmCheckBox.setChecked(false);
                        selectedmap.remove(tempUuid);
                    } else {
                        mComfirmCheckBox.setChecked(true);
                        selectedmap.put(tempUuid, selectPlasticList.get(position));
                    }
                }
            });
        }
        if (showConfirmDialog == null) {
            View ConfirmView = View.inflate(mContext, R.layout.view_plasticcompare_confirm__dialog, null);
            LQRRecyclerView confirmListView = (LQRRecyclerView) ConfirmView.findViewById(R.id.lv_compare);
            Button dialogCancle = (Button) ConfirmView.findViewById(R.id.btn_dialog_confirm);
            confirmListView.setAdapter(comfirmAdapter);
            dialogCancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showConfirmDialog.dismiss();
                }
            });
            showConfirmDialog = new CustomDialog(mContext, ConfirmView, R.style.MyDialog);
            // On dismiss the count bar is refreshed and every dataList row's checked flag is reset
            // and then set again for each uuid still in selectedmap, so unchecks made in the
            // dialog show in the list.
            showConfirmDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    //记录选择物性表
                    checkSeclctCount();
                    for (int i = 0; i < dataList.size(); i++) {
                        dataList.get(i).setChecked(false);
                    }
                    if (!selectedmap.isEmpty()) {
                        Iterator iterator = selectedmap.entrySet().iterator();
                        while (iterator.hasNext()) {
                            Map.Entry<String, ApiPlasticData> entry = (Map.Entry<String, ApiPlasticData>) iterator.next();
                            for (int j = 0; j < dataList.size(); j++) {
                                if (entry.getKey().equals(dataList.get(j).getUuid())) {
                                    dataList.get(j).setChecked(true);
                                    break;
                                }
                            }
                        }
                    }
                    mPlasticListAdapter.notifyDataSetChanged();
                }
            });
        } else {
            comfirmAdapter.notifyDataSetChangedWrapper();
        }
        showConfirmDialog.show();
    }

    /**
     * Decides whether a tapped row opens its detail or the share dialog. A stored per-user flag
     * skips the request and goes straight to sharing; otherwise the server answer decides, and any
     * earlier pending request is cancelled first.
     */
    public void checkvip(String uuids) {
        if (disposableForShareId != null && !disposableForShareId.isDisposed()) {
            disposableForShareId.dispose();
        }
        int localUser = SharedPreferencesUtils.getInt("login_user_id");
        // The flag key is wx_share_ followed by the stored login user id.
        if (SharedPreferencesUtils.getBoolean("wx_share_" + localUser)) {
            //强制分享
            showWxShareDialog();
        } else {
            ((BaseActivity) mContext).showWaitingDialog();
            disposableForShareId = ApiRetrofit.getInstance().getPlasticShareIdV2(uuids)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(resp -> {
                        ((BaseActivity) mContext).hideWaitingDialog();
                        if (resp.getStatus() == 1) {
                            // can_view 1 opens the detail screen with the server's id, share uuid,
                            // noad and sharer; any other value sets the flag so later taps go
                            // straight to the share dialog.
                            if (resp.getData().getCan_view() == 1) {
                                String shareUuid = resp.getData().getUuid();
                                Intent intent = new Intent(mContext, PlasticAgentWebDetailActivity.class);
                                intent.putExtra("plastic_id", resp.getData().getId());
                                intent.putExtra("plastic_uuid", uuids);
                                intent.putExtra("plastic_shareuuid", shareUuid);
                                intent.putExtra("noad", resp.getData().getNoad());
                                intent.putExtra("sharer", resp.getData().getSharer());
                                ((BaseActivity) mContext).jumpToActivity(intent);
                            } else {
                                SharedPreferencesUtils.save("wx_share_" + localUser, true);
                                showWxShareDialog();
                            }
                        } else {
                            // Shows the first server error, or a fallback text when the errors
                            // array is empty.
                            UIUtils.showToast(resp.getErrors().length > 0 ? resp.getErrors()[0] : "未知错误，请重试");
                        }
                        disposableForShareId.dispose();
                    }, e -> {
                        ((BaseActivity) mContext).hideWaitingDialog();
                        onApiExceptionError(e);
                    });
        }
    }

    /**
     * The dialog is built once and reused; both share buttons reset the per-user flag to false, so
     * the next row tap asks the server again.
     */
    public void showWxShareDialog() {
        if (wxShareDialog == null) {
            View shareView = View.inflate(mContext, R.layout.view_share_wx, null);
            LinearLayout friendsShare = (LinearLayout) shareView.findViewById(R.id.ll_share_wx);
            LinearLayout friendCirckle = (LinearLayout) shareView.findViewById(R.id.ll_share_wx_pyq);
            // The user id for the stat event is read once, when the dialog is first built, with 0
            // when none is stored.
            final int userId = UIUtils.getContext().getSharedPreferences("login_user_data",
                    Context.MODE_PRIVATE).getInt("login_user_id", 0);
            friendsShare.setOnClickListener(new OnSingleClickListener() {
                @Override
                protected void onSingleClick(View v) {
                    // Share type 0 goes to a chat; the moments button below uses type 1.
                    WRKShareUtil.getInstance().shareUrlToWx("https://www.vendor.example/mobile/sharePlasticDownZh?m=1",
                            "物性表APP", "性能搜索海量物性表，内容包括物理、机械、光学、热、阻燃性等性能参数及UL、FDA、RoHS、MSDS等证书", "", 0);
                    SharedPreferencesUtils.save("wx_share_" + SharedPreferencesUtils.getInt("login_user_id"), false);

                }
            });

            friendCirckle.setOnClickListener(new OnSingleClickListener() {
                @Override
                protected void onSingleClick(View v) {
                    //强制朋友圈
                    Map<String, String> map = new HashMap<>();
                    map.put("userId", userId + "");
                    // Logs a Baidu stat event with the user id before handing the link to the
                    // moments share.
                    StatService.onEvent(mContext, "com.altevan.data.sharewxgroud2", "强制朋友圈分享", 1, map);
                    SharedPreferencesUtils.save("wx_share_" + SharedPreferencesUtils.getInt("login_user_id"), false);
                    WRKShareUtil.getInstance().shareUrlToWx("https://www.vendor.example/mobile/sharePlasticDownZh?m=1",
                            "物性表APP\r\n性能搜索海量物性表，内容包括物理、机械、光学、热、阻燃性等性能参数及UL、FDA、RoHS、MSDS等证书",
                            "", "", 1);
                }
            });
            wxShareDialog = new CustomDialog(mContext, shareView, R.style.MyDialog);
        }
        // Not cancelable, so back and outside taps do not close it; the ShareEvent handler
        // dismisses it after a share.
        wxShareDialog.setCancelable(false);
        wxShareDialog.show();

    }
}
