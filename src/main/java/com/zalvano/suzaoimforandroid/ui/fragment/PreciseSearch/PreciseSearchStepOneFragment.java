/*
 * Drives the first step of a precise search screen: a menu list on the left and a data list of
 * checkable rows on the right, both filled and kept in step by PreciseSearchStepOnePresenter. A
 * species picked in SelectorSpeciesActivity comes back through onActivityResult into
 * setSearchBoxKey, which stores it in the static Species and asks the presenter to reload. The
 * presenter calls setData to jump the data list to a menu entry, while the scroll listener reports
 * the first visible data row back as the menu position. leftClick and mIndex carry a pending jump
 * between these two paths. The clear and confirm buttons belong to MainActivity, so this fragment
 * must be hosted there.
 */
package com.zalvano.suzaoimforandroid.ui.fragment.PreciseSearch;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.model.MMessageEvent;
import com.zalvano.suzaoimforandroid.mvp.model.entity.PreciseSearch.Base_MaterialiData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.PreciseSearch.K_V_Data;
import com.zalvano.suzaoimforandroid.mvp.model.entity.PreciseSearch.PreciseSearchData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.PreciseSearch.RowListData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.PreciseSearch.StUseData;
import com.zalvano.suzaoimforandroid.model.eventbus.RefreshEvent;
import com.zalvano.suzaoimforandroid.ui.activity.MainActivity;
import com.zalvano.suzaoimforandroid.ui.activity.PreciseSearch.PreciseSearchStepTwoActivity;
import com.zalvano.suzaoimforandroid.ui.activity.SelectorSpeciesActivity;
import com.zalvano.suzaoimforandroid.ui.base.BaseActivity;
import com.zalvano.suzaoimforandroid.ui.base.BaseFragment;
import com.zalvano.suzaoimforandroid.utils.OnSingleClickListener;
import com.zalvano.suzaoimforandroid.ui.presenter.PreciseSearch.PreciseSearchStepOnePresenter;
import com.zalvano.suzaoimforandroid.ui.view.PreciseSearch.PreciseSearchOneView;
import com.zalvano.suzaoimforandroid.util.LogUtils;
import com.zalvano.suzaoimforandroid.util.SharedPreferencesUtils;
import com.zalvano.suzaoimforandroid.util.UIUtils;
import com.lqr.recyclerview.LQRRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PreciseSearchStepOneFragment extends BaseFragment<PreciseSearchOneView, PreciseSearchStepOnePresenter> implements PreciseSearchOneView {


    EditText etsearch;
    LQRRecyclerView lv_show_menu;
    LQRRecyclerView lv_show_data;


    /**
     * First visible data row last reported to the presenter as the menu position. The presenter
     * can also set it through setCurrentPosition, so the scroll listener skips a redundant update.
     */
    int currentPosition = 0;
    LinearLayoutManager mManager;


    /**
     * True while a jump to mIndex still needs its final alignment. smoothMoveToPosition sets it
     * when the target lies below the visible range, and the first scroll callback that handles it
     * clears it. It starts true, so the first scroll event after setup takes the alignment branch
     * with mIndex 0.
     */
    boolean leftClick = true;

    /**
     * Species last loaded. It is static, so all instances share it and it outlives the fragment;
     * initView reloads whatever it holds. It starts empty.
     */
    public static String Species = "";

    ImageView ivClearSearch;
    Unbinder unbinder;
    LinearLayout llSearchBox;

    //创建Presenter
    @Override
    protected PreciseSearchStepOnePresenter createPresenter() {
        // The host activity must be a BaseActivity or this cast throws.
        return new PreciseSearchStepOnePresenter((BaseActivity) getActivity());
    }

    @Override
    public void init() {
        // Registration here is paired with unregister in onDestroy; without it the
        // onEventMainThread handlers receive nothing.
        super.init();
        //EventBus 注册
        EventBus.getDefault().register(this);
    }

    //初始化UI
    @Override
    public void initView(View view) {
        super.initView(view);
        etsearch.setHint(R.string.etsearch_hint);
        //初始化Menu
        mPresenter.setMenuAdapter();
        //初始化DataAdapter
        mPresenter.setSelectDataAdapter();
        //初始化Manager
        mManager = (LinearLayoutManager) lv_show_data.getLayoutManager();
        // The species load is posted as a delayed task after both adapters are set up, so it runs
        // after initView has returned.
        UIUtils.postTaskDelay(new Runnable() {
            @Override
            public void run() {
                mPresenter.getSpeciseSearchData(Species);
            }
        }, 500);

    }


    /**
     * 初始化数据
     **/
    @Override
    public void initData() {
        super.initData();
        // Refreshes only when the data adapter already exists and MainActivity's current item is
        // 1. The cast requires the context to be MainActivity.
        if (lv_show_data.getAdapter() != null && ((MainActivity) getContext()).getcurrentItem() == 1) {
            mPresenter.subSelectCount(0);
            lv_show_data.getAdapter().notifyDataSetChanged();
        }
    }

    //监听事件
    @Override
    public void initListener() {
        super.initListener();
        //右侧滚动监听
        lv_show_data.setOnScrollListenerExtension(new LQRRecyclerView.OnScrollListenerExtension() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Pending jump: n is the target's offset among the attached children. For example,
                // mIndex 20 with first visible row 15 gives n = 5, and scrolling by child 5's top
                // brings row 20 to the top. The flag is cleared first so the scroll this causes
                // takes the other branch.
                if (leftClick) {
                    leftClick = false;
                    int n = mIndex - mManager.findFirstVisibleItemPosition();
                    // Skips the alignment when the target is not among the attached children,
                    // where getChildAt would return null.
                    if (0 <= n && n < lv_show_data.getChildCount()) {
                        int top = lv_show_data.getChildAt(n).getTop();
                        lv_show_data.scrollBy(0, top);
                    }
                } else {
                    // User scroll: the first visible data row becomes the selected menu entry, and
                    // the menu list scrolls to the same index, so menu and data rows share
                    // positions. Comparing with currentPosition keeps the presenter from being
                    // called on every scroll step.
                    if (currentPosition != mManager.findFirstVisibleItemPosition()) {

                        int position = mManager.findFirstVisibleItemPosition();

                        mPresenter.setMenuClickPostiion(position);
                        lv_show_menu.scrollToPosition(position);
                        currentPosition = position;

                    }

                }

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Fallback for when no onScrolled call consumed the pending jump before the list
                // came to rest: the same alignment, but animated.
                if (leftClick && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    leftClick = false;
                    int n = mIndex - mManager.findFirstVisibleItemPosition();
                    if (0 <= n && n < lv_show_data.getChildCount()) {
                        int top = lv_show_data.getChildAt(n).getTop();
                        lv_show_data.smoothScrollBy(0, top);
                    }
                }
            }
        });

        //清空按钮
        ((MainActivity) getActivity()).getBtnclear().setOnClickListener(v -> {
            // Unchecks every checked row in the presenter's static globalDataList and resets its
            // sub-values according to app_row_type. Rows that are not checked keep their
            // sub-values, and a row with an unknown type only loses its own check mark.
            for (PreciseSearchData<RowListData> data : PreciseSearchStepOnePresenter.globalDataList) {
                for (RowListData item : data.getRow_list()) {
                    if (item.isCheck()) {
                        switch (item.getApp_row_type()) {
                            case "base_materiali":
                                for (Base_MaterialiData ite : item.getBase_materiali()) {
                                    for (K_V_Data i : ite.getData0()) {
                                        if (i.isCheck()) {
                                            i.setCheck(false);
                                            // Stops at the first checked option in each data0, so
                                            // only one option per entry is reset; data1 is then
                                            // blanked when present.
                                            break;
                                        }
                                    }
                                    if (ite.getData1() != null){
                                        ite.setData1("");
                                    }

                                }

                                break;
                            case "base_checkbox":
                                for (K_V_Data i : item.getBase_checkbox()) {
                                    if (i.isCheck()) {
                                        i.setCheck(false);
                                    }
                                }
                                break;
                            case "st_use":
                                for (StUseData ite : item.getSt_use()) {
                                    for (K_V_Data i : ite.getData1()) {
                                        if (i.isCheck()) {
                                            i.setCheck(false);
                                        }
                                    }
                                }
                                break;
                            case "ul94":
                                // The remaining types keep their chosen values in lists, which are
                                // emptied in place.
                                item.getUl94DataList().clear();
                                break;
                            case "other_data":
                                item.getOtherDataList().clear();
                                break;
                            case "other_density":
                                item.getOtherDensityDataList().clear();
                                break;
                            case "ul_gwfi_gwit":
                                item.getuLgwfiDataList().clear();
                                break;
                            case "ul_cti":
                                item.getuLctiDataList().clear();
                                break;
                            case "pencil_hardness":
                                item.getPencilHardnessList().clear();
                                break;
                            case "fr":
                                item.getFrDataList().clear();
                                break;
                            case "condition_mix":
                                item.getConditionMixList().clear();
                                break;
                            case "condition_measure_mix":
                                item.getConditionMeasureMixList().clear();
                                break;
                        }
                        item.setCheck(false);
                    }
                }
            }

            // The selection count is reset to 0 and the data list redrawn so the cleared check
            // marks disappear.
            mPresenter.subSelectCount(0);
            lv_show_data.getAdapter().notifyDataSetChanged();


        });
        //确定按钮
        ((MainActivity) getActivity()).getBt_confirm_search().setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // setHeadCheck decides whether step two may open; if it returns false, a toast
                // asks the user to choose a category.
                if(mPresenter.setHeadCheck()){
                    Intent jumpHMS = new Intent(getContext(), PreciseSearchStepTwoActivity.class);
                    ((BaseActivity) getContext()).jumpToActivity(jumpHMS);
                }else {
                    UIUtils.showToast("请选择分类");
                }

            }
        });
        // 搜索框
        etsearch.setOnClickListener(v -> {
            // Both the text field and the surrounding box open the species picker with request
            // code 3, which onActivityResult matches.
            startActivityForResult(new Intent(getContext(), SelectorSpeciesActivity.class), 3);
        });
        llSearchBox.setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), SelectorSpeciesActivity.class);
            startActivityForResult(intent, 3);
        });
        ivClearSearch.setOnClickListener(v -> {
            // Clearing passes an empty key, which hides the clear icon and reloads only if a
            // non-empty species was loaded before.
            setSearchBoxKey("");
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            LogUtils.e(SharedPreferencesUtils.getInt("precise_search_tip") + "值");
            // The first-use tip shows while the stored counter is at most 1. Saving 2 then keeps
            // it from showing on later visibility changes.
            if (SharedPreferencesUtils.getInt("precise_search_tip") <= 1) {
                mPresenter.showFirstTip();
                SharedPreferencesUtils.save("precise_search_tip", 2);
            }
        }
    }

    //判断某个需要滚动到的item位于可见范围内
    private void smoothMoveToPosition(int position) {
        // Three cases depend on where position lies against the visible rows. With rows 10 to 15
        // visible: position 8 scrolls there directly, 12 scrolls by the top of child 2, and 30
        // scrolls into view and leaves leftClick set for the scroll listener to finish.
        int firstItem = mManager.findFirstVisibleItemPosition();
        int lastItem = mManager.findLastVisibleItemPosition();
        LogUtils.e("first--->", String.valueOf(firstItem));
        LogUtils.e("last--->", String.valueOf(lastItem));
        if (position <= firstItem) {
            // 如果跳转位置在firstItem 之前(滑出屏幕的情况)，就直接scrollToPosition
            lv_show_data.scrollToPosition(position);
        } else if (position <= lastItem) {
            // 如果要跳转的位置在lastItem 之前，则scrollBy到该项顶部
            int pos = position - firstItem;
            LogUtils.e("pos---->", String.valueOf(position) + "VS" + String.valueOf(firstItem));

            // The child index is relative to the first visible row, because getChildAt counts only
            // attached views.
            View childAt = lv_show_data.getChildAt(pos);
            int top = childAt.getTop();
            LogUtils.e("top---->", String.valueOf(top));
            lv_show_data.scrollBy(0, top);


        } else {
            // 如果是要滚动的位置在lastItem 之后，则先调用scrollToPosition 将要跳转的位置滚动到可见位置
            // 再由滚动监听根据leftClick把目标项滚动到顶部
            lv_show_data.scrollToPosition(position);

            leftClick = true;
        }
    }

    /**
     * Target row of the latest setData jump, which the scroll listener reads to finish the
     * alignment.
     */
    private int mIndex = 0;

    /**
     * EventBus接收data
     *
     * @param event 接受
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MMessageEvent event) {
        // Only the UPDATE_PRECISE_SEARCH flag is handled; other flags are ignored. The handler
        // runs on the main thread because it touches the list adapter.
        if (event.getFlag().equals("UPDATE_PRECISE_SEARCH")) {
            lv_show_data.getAdapter().notifyDataSetChanged();
            LogUtils.e("XxxxxxxxxC");

        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshEvent event) {
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are ignored. For request code 3, the chosen species arrives in the
        // Plastic_Search_Keys extra.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 3:
                    String chooseSpecies = data.getStringExtra("Plastic_Search_Keys");
                    setSearchBoxKey(chooseSpecies);
                    break;
            }
        }
    }

    public void setSearchBoxKey(String chooseSpecies) {
        // The select count is reset to 0 for every key, even one that causes no reload.
        mPresenter.subSelectCount(0);
        etsearch.setText(chooseSpecies);
        // The clear icon shows only for a real species; empty text and the unselected marker hide
        // it.
        if (TextUtils.isEmpty(chooseSpecies) || chooseSpecies.equals("unselected")) {
            ivClearSearch.setVisibility(View.GONE);
        } else {
            ivClearSearch.setVisibility(View.VISIBLE);
        }
        // Reloads only for a key other than unselected that differs from Species. For example,
        // choosing the already loaded species again updates the text but skips the loading dialog
        // and the request.
        if (!chooseSpecies.equals("unselected") && !TextUtils.equals(Species, chooseSpecies)) {
            Species = chooseSpecies;
            ((MainActivity) getActivity()).showLoadingDialog();
            mPresenter.getSpeciseSearchData(Species);
        }
    }


    /**
     * 接口回调定位到滑动位置
     *
     * @param position 目标位置
     */
    @Override
    public void setData(int position) {


        mIndex = position;
        // Any running fling is stopped first so it cannot carry the list past the target after the
        // jump.
        lv_show_data.stopScroll();
        smoothMoveToPosition(position);


    }

    @Override
    public void setCurrentPosition(int position) {
        // Lets the presenter record the position it already selected, so the scroll listener does
        // not report it back.
        currentPosition = position;
    }

    @Override
    public LQRRecyclerView getLv_show_menu() {
        return lv_show_menu;
    }

    @Override
    public LQRRecyclerView getLv_show_data() {
        return lv_show_data;
    }

    public void checkSelectCount() {
        // Does nothing while mPresenter is still null, so callers may invoke it before the
        // presenter exists.
        if (mPresenter != null) {
            mPresenter.checkSelectCount();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in init.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_precisesearchstepone;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding runs on the view the base class returns, and the Unbinder is kept for
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views once the view is gone; a second call would throw from the binding.
        unbinder.unbind();
    }
}
