/*
 * Shows a pull-to-refresh list of plastic grades driven by PlasticListFgPresenter. The fragment
 * feeds the presenter the current search key and two filter ids (search_cid, search_mid) and hands
 * it its views. Every reload goes through refreshLayout.beginRefreshing(), whose delegate callback
 * picks either a default listing (no key, no filters) or a filtered search, and load-more picks
 * the matching paging call. A compare mode lets the user tick items; confirming checks login on an
 * IO thread and, with two or more picks, opens the comparison screen with their joined ids and
 * grade numbers. Search text is edited in NewPlasticSearchActivity and comes back through
 * onActivityResult.
 */
package com.zalvano.suzaoimforandroid.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.api.ApiRetrofit;
import com.zalvano.suzaoimforandroid.model.data.ApiPlasticData;
import com.zalvano.suzaoimforandroid.model.eventbus.ShareEvent;
import com.zalvano.suzaoimforandroid.ui.activity.MainActivity;
import com.zalvano.suzaoimforandroid.ui.activity.NewPlasticSearchActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.plastic.PreciseSearchCompareActivity;
import com.zalvano.suzaoimforandroid.ui.activity.login.WxLoginActivity;
import com.zalvano.suzaoimforandroid.ui.base.BaseActivity;
import com.zalvano.suzaoimforandroid.ui.base.BaseFragment;
import com.zalvano.suzaoimforandroid.utils.OnSingleClickListener;
import com.zalvano.suzaoimforandroid.ui.presenter.PlasticListFgPresenter;
import com.zalvano.suzaoimforandroid.ui.view.IPlasticView;
import com.zalvano.suzaoimforandroid.util.LogUtils;
import com.zalvano.suzaoimforandroid.util.SharedPreferencesUtils;
import com.zalvano.suzaoimforandroid.util.UIUtils;
import com.zalvano.suzaoimforandroid.widget.PlasticFilterTabView;
import com.zalvano.suzaoimforandroid.widget.mBGARefreshLayoutViewHolder;
import com.lqr.recyclerview.LQRRecyclerView;
import com.zhy.view.flowlayout.TagFlowLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PlasticListFragment extends BaseFragment<IPlasticView, PlasticListFgPresenter> implements IPlasticView, BGARefreshLayout.BGARefreshLayoutDelegate {

    LQRRecyclerView rvPlastic;
    BGARefreshLayout refreshLayout;
    Unbinder unbinder;
    private Context mContext;
    Button topBtn;
    RelativeLayout rlEmptyData;
    PlasticFilterTabView filterTabView;
    ImageView ivBack;
    TextView tvcancel;
    EditText etsearch;
    Button bt_confirm_compare;
    RelativeLayout rl_select_count;
    TextView tv_select_count;
    TextView tvFeedback;
    TagFlowLayout tfSearchSuggest;
    LinearLayout llSearchSuggest;
    ImageView ivClearSearch;
    LinearLayout llSearchBox;
    /**
     * Current search text. When it is empty and both cid and mid are zero or below, refresh and
     * load-more both take the default-listing branch.
     */
    private String search_key = "";
    /**
     * Filter ids set from the filter tab; a value of zero or below counts as no filter.
     */
    private int search_mid = 0;
    private int search_cid = 0;
    /**
     * Starts true, so load-more is refused until the presenter calls setNotMoreData(false).
     */
    private boolean isNotMoreData = true;
    /**
     * Set by the presenter; while true, the compare toggle does nothing.
     */
    private boolean isEmptyData = false;
    /**
     * Compare-mode flag, passed to the presenter so the adapter knows whether to draw checkboxes.
     */
    boolean isShowCheckbox = false;
    /**
     * Last value given to setUserVisibleHint, read back by the presenter through isUseVisible().
     */
    private boolean isUseVisible = false;
    /**
     * Puts the key in the arguments under "SearchKey" so it survives re-creation; onCreate reads
     * it back from there.
     */
    public static PlasticListFragment newInstance(String searchKey) {
        PlasticListFragment fragment = new PlasticListFragment();
        Bundle args = new Bundle();
        args.putString("SearchKey", searchKey);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // A missing key gives null, which TextUtils.isEmpty in initView treats the same as an
            // empty string.
            search_key = getArguments().getString("SearchKey");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs each time the fragment starts again, so this check avoids a second
        // registration, which EventBus rejects with an exception.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);// 对自己进行注册，注册后你就能收到消息了
        }
    }


    @Override
    public void setUserVisibleHint(boolean isUseVisible) {
        this.isUseVisible = isUseVisible;
        super.setUserVisibleHint(isUseVisible);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_plastic_list;
    }

    /**
     * Stays true until the first default-listing refresh passes its login check; a failed check
     * leaves it true, so the next refresh runs the check again.
     */
    private boolean isfirst = true;

    @Override
    public void initView(View view) {
        super.initView(view);
        tvcancel.setText(getString(R.string.compare));
        etsearch.setHint(getString(R.string.hint_search_input_plastic));
        // The delegate must be set before beginRefreshing, because that call is what fires
        // onBGARefreshLayoutBeginRefreshing.
        initRefreshLayout();
        mPresenter.setAdapter();
        // With no initial key the default listing loads; otherwise loadPlasticList also puts the
        // key in the search box and shows the clear icon.
        if(TextUtils.isEmpty(search_key)) {
            refreshLayout.beginRefreshing();
        } else {
            loadPlasticList(search_key);
        }
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void initListener() {
        super.initListener();
        topBtn.setOnClickListener(v -> rvPlastic.moveToPosition(0));
        rvPlastic.setOnScrollListenerExtension(new LQRRecyclerView.OnScrollListenerExtension() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The back-to-top button shows once the first visible row is at index 3 or later:
                // index 2 hides it, index 3 shows it. An empty list always hides it.
                if(rvPlastic.getAdapter().getItemCount()>0) {
                    RecyclerView.LayoutManager layoutManager = rvPlastic.getLayoutManager();
                    if (layoutManager instanceof LinearLayoutManager) {
                        int firstVisibleItemPosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                        if (firstVisibleItemPosition >= 3) {
                            topBtn.setVisibility(View.VISIBLE);
                        } else if (firstVisibleItemPosition < 3) {
                            topBtn.setVisibility(View.GONE);
                        }
                    }
                }else{
                    topBtn.setVisibility(View.GONE);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            }
        });

        //筛选条件选择监听
        filterTabView.setPlasticFilterTabListener(new PlasticFilterTabView.PlasticFilterTabListener() {
            @Override
            public void onTabSelected(String cName, int cid, String mName, int mid, String eName, int ename, List<String> cList, List<String> mList, List<String> eList) {
                // Only the two ids are kept; the names and lists the tab passes are not used here.
                // The refresh then queries with the new filters.
                search_mid = mid;
                search_cid = cid;
                refreshLayout.beginRefreshing();
            }
        });

        tvcancel.setOnClickListener(v -> {
            // Ignored while the list is empty. Leaving compare mode also clears the presenter's
            // selection and hides the count bar, so the next entry starts with nothing ticked.
            if (!isEmptyData) {
                if (!isShowCheckbox) {
                    isShowCheckbox = true;
                    tvcancel.setText(getString(R.string.cancel));
                    bt_confirm_compare.setVisibility(View.VISIBLE);
                } else {
                    isShowCheckbox = false;
                    tvcancel.setText(getString(R.string.compare));
                    bt_confirm_compare.setVisibility(View.GONE);
                    rl_select_count.setVisibility(View.GONE);
                    mPresenter.clear();
                }
                mPresenter.setCheckboxFlag(isShowCheckbox);
                // Full redraw so every visible row picks up the new checkbox flag.
                rvPlastic.getAdapter().notifyDataSetChanged();
            }
      });

        bt_confirm_compare.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                Map<?, ApiPlasticData> selectedMap = mPresenter.getSelectedMap();
                // Comparing needs at least two picks; with fewer, only a toast is shown.
                if (selectedMap.size() > 1) {
                    ((MainActivity) getContext()).showLoadingDialog();
                    // Example with two picks whose grade numbers are A and B: uuids becomes
                    // "u1,u2," (the trailing comma is removed only on success), card_nos becomes
                    // "A vs B", and the info text is the header, then each grade number with a
                    // label, joined by " vs ", then a closing word.
                    StringBuilder uuids = new StringBuilder();
                    StringBuilder card_nos = new StringBuilder();
                    StringBuilder actindex_select_info = new StringBuilder();
                    actindex_select_info.append("物性表各性能对比:");
                    Iterator<ApiPlasticData> iterator = selectedMap.values().iterator();
                    while (iterator.hasNext()) {
                        ApiPlasticData plasticData = iterator.next();
                        uuids.append(plasticData.getUuid() + ",");
                        card_nos.append(plasticData.getP_base_gradeno() + (iterator.hasNext() ? " vs " : ""));
                        actindex_select_info.append("牌号" + plasticData.getP_base_gradeno() + (iterator.hasNext() ? " vs " : ""));
                    }
                    StringBuilder finalActindexSelectInfo = actindex_select_info.append("比较");
                    // Always true once two or more items were appended, so the login check always
                    // runs before the jump.
                    if (uuids.length() > 0) {
                        ApiRetrofit.getInstance().checkLogin()
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(apiLoginInfoResp -> {
                                    ((MainActivity) getContext()).hideLoadingDialog();
                                    // Status 1 opens the comparison screen with the three extras.
                                    // Any other status clears a stored preferences entry and sends
                                    // the user to WxLoginActivity.
                                    if (apiLoginInfoResp.getStatus() == 1) {
                                        //删除最后一个 ","
                                        uuids.deleteCharAt(uuids.length() - 1);
                                        Intent intent = new Intent(getContext(), PreciseSearchCompareActivity.class);
                                        intent.putExtra("selectUuid", uuids.toString());
                                        intent.putExtra("selectPlastic", card_nos.toString());
                                        intent.putExtra("selectPlasticInfo", finalActindexSelectInfo.toString());
                                        ((MainActivity) getContext()).jumpToActivity(intent);
                                        ((MainActivity) getContext()).overridePendingTransition(R.anim.left_in, R.anim.right_out);
                                    } else {
                                        SharedPreferencesUtils.clear("p7uxzp5cKHPEmFXb");
                                        ((MainActivity) getContext()).jumpToActivity(WxLoginActivity.class);
                                    }
                                }, throwable -> {
                                             ((MainActivity) getContext()).hideLoadingDialog();
                                    onApiExceptionError(throwable);
                                         } );
                    }
                } else {
                    UIUtils.showToast("请至少选择两个对比项目");
                }
            }
        });


        rl_select_count.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // Tapping the count bar asks the presenter to show its confirmation dialog.
                mPresenter.setShowConfirmDialog();
            }
        });
        // Both the text field and the box around it open the search screen with the current key,
        // under request code 1, which onActivityResult checks for.
        etsearch.setOnClickListener(view -> {
            Intent intent = new Intent(getContext(), NewPlasticSearchActivity.class);
            intent.putExtra("Plastic_Search_Keys", search_key);
            startActivityForResult(intent, 1);
        });
        llSearchBox.setOnClickListener(view -> {
            Intent intent = new Intent(getContext(), NewPlasticSearchActivity.class);
            intent.putExtra("Plastic_Search_Keys", search_key);
            startActivityForResult(intent, 1);
        });
        // Same reset as setPlasticSerchKey with an empty key. The filters are zeroed before the
        // load, so the refresh takes the default-listing branch.
        ivClearSearch.setOnClickListener(view -> {
            rvPlastic.moveToPosition(0);
            setSearch_cid(0);
            setSearch_mid(0);
            filterTabView.setFilterData(null);
            filterTabView.resetData();
            loadPlasticList("");
        });
    }


    /**
     * Does nothing before the presenter exists. Otherwise it stores the key, copies it into the
     * search box, shows the clear icon only for a non-empty key, and starts a refresh that reads
     * the stored key.
     */
    public void loadPlasticList(String searchkey){
        if(mPresenter != null){
            // The presenter's MfrsSearch flag is reset before every key-driven load.
            mPresenter.setMfrsSearch(false);
            search_key = searchkey;
            etsearch.setText(search_key);
            if(TextUtils.isEmpty(search_key)){
                ivClearSearch.setVisibility(View.GONE);
            }else{
                ivClearSearch.setVisibility(View.VISIBLE);
            }
            if(refreshLayout != null) {
                refreshLayout.beginRefreshing();
            }
        }
    }

    @Override
    protected PlasticListFgPresenter createPresenter() {
        // The cast requires the host activity to be a BaseActivity.
        return new PlasticListFgPresenter(this, (BaseActivity) getActivity());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // This context is used to build the refresh header in initRefreshLayout.
        this.mContext = context;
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
    public AutoCompleteTextView getEtSearch() {
        return null;
    }

    @Override
    public LinearLayout getLlEmptyDataBody() {
        return null;
    }

    private void initRefreshLayout() {
        refreshLayout.setDelegate(this);
        mBGARefreshLayoutViewHolder refreshViewHolder = new mBGARefreshLayoutViewHolder(mContext, true);
        refreshLayout.setRefreshViewHolder(refreshViewHolder);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // The footer is hidden at the start of each refresh.
        mPresenter.setFooterView(false);
        // With no key and no filter, the default listing loads, behind a login check the first
        // time only; otherwise a filtered search runs. Either request is posted 200 ms later.
        if (TextUtils.isEmpty(search_key) && search_cid <= 0 && search_mid <= 0) {
            if(isfirst){
                ApiRetrofit.getInstance().checkLogin()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(apiSimpleUserResp -> {
                            // Any successful response clears isfirst, whatever its status. On
                            // error, the refresh is ended here so the spinner does not keep
                            // running.
                            isfirst = false;
                            UIUtils.postTaskDelay(() -> mPresenter.refreshPlastic(), 200);
                        }, throwable -> {
                            refreshLayout.endRefreshing();
                            onApiExceptionError(throwable);
                        });
            }else {
                UIUtils.postTaskDelay(() -> mPresenter.refreshPlastic(), 200);
            }
        } else {
            UIUtils.postTaskDelay(() -> mPresenter.loadData(search_key,search_cid,search_mid), 200);
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(refreshLayout, InputMethodManager.SHOW_FORCED);
            imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);// 强制隐藏键盘
        }
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false tells BGARefreshLayout that no load started, so it shows no loading
        // footer; returning true means a page request has been posted.
        if (isNotMoreData) {
            return false;
        }
        // Same branch rule as refresh: the default listing pages through getHotPlasticData and a
        // search through loadMoreData, each after 500 ms.
        if (TextUtils.isEmpty(search_key) && search_cid <= 0 && search_mid <= 0) {
            UIUtils.postTaskDelay(() -> mPresenter.getHotPlasticData(false), 500);
        } else {
            UIUtils.postTaskDelay(() -> mPresenter.loadMoreData(search_key, search_cid, search_mid), 500);
        }
        return true;
    }

    /**
     * Runs on the main thread for each ShareEvent posted between onStart and onDestroy; it
     * dismisses the presenter's share dialog only if one exists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ShareEvent event){
        UIUtils.showToast("分享成功");
        if(mPresenter.getWxShareDialog() != null ){
            mPresenter.getWxShareDialog().dismiss();
        }
    }
    @Override
    public void setNotMoreData(boolean isNotMoreData) {
        this.isNotMoreData = isNotMoreData;
    }

    public boolean isEmptyData() {
        return isEmptyData;
    }

    @Override
    public void setEmptyData(boolean isEmptyData) {
        this.isEmptyData = isEmptyData;
    }

    @Override
    public String getSearchkey() {
        return search_key;
    }

    @Override
    public void setSearchkey(String key) {
        this.search_key = key;
    }

    @Override
    public int getSearch_mid() {
        return search_mid;
    }

    @Override
    public void setSearch_mid(int mid) {
        this.search_mid = mid;
    }

    @Override
    public int getSearch_cid() {
        return search_cid;
    }

    @Override
    public void setSearch_cid(int cid) {
        this.search_cid = cid;
    }

    @Override
    public TextView getTvFeedback() {
        return tvFeedback;
    }

    @Override
    public RelativeLayout getRlEmptyData() {
        return rlEmptyData;
    }

    @Override
    public boolean isUseVisible() {
        return isUseVisible;
    }

    @Override
    public PlasticFilterTabView getFilterTabView() {
        return filterTabView;
    }

    public RelativeLayout getRlCount() {
        return rl_select_count;
    }

    public TextView getSelectCount() {
        return tv_select_count;
    }

    @Override
    public TagFlowLayout getTfSearchSuggest() {
        return tfSearchSuggest;
    }

    @Override
    public LinearLayout getLlSearchSuggest() {
        return llSearchSuggest;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 with a returned Intent is handled. The key comes back under the same
        // "Plastic_Search_Keys" extra the search screen was opened with.
        if(requestCode ==1 && data != null){
            String plastic_search_keys = data.getStringExtra("Plastic_Search_Keys");
            setPlasticSerchKey(plastic_search_keys);
        }
    }

    /**
     * Scrolls to the top, drops both filters and resets the tab before loading, so the new key is
     * searched without stale filters.
     */
    public void setPlasticSerchKey(String plastic_search_keys){
        LogUtils.e("xxxxssssddd:"+plastic_search_keys);
        rvPlastic.moveToPosition(0);
        setSearch_cid(0);
        setSearch_mid(0);
        filterTabView.setFilterData(null);
        filterTabView.resetData();
        loadPlasticList(plastic_search_keys);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view= super.onCreateView(inflater, container, savedInstanceState);
        // Binding happens on the view the base class returns; the Unbinder is released in
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Registration lasts until onDestroy, not onStop, so events still arrive while the
        // fragment is stopped.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets every bound view field to null; a second call would throw.
        unbinder.unbind();
    }
}
