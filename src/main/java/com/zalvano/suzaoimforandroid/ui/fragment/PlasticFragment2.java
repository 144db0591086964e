/*
 * Hosts a search bar above a frame that switches between two child fragments, a plastic list and a
 * search panel. Clicks, keyboard actions and a text watcher debounced by 300 ms call
 * setTabFragment, which hides both children and then shows or adds the requested one in a single
 * transaction, recording it in cur_fragment_view. postSearchKey commits a search: it stores the
 * key in cacheSearchKey, reloads the list with it, hides the keyboard and returns to the list. The
 * child references, the current view and the key survive instance-state saves, and the children
 * are removed when the view is destroyed.
 */
package com.zalvano.suzaoimforandroid.ui.fragment;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import com.google.android.material.appbar.AppBarLayout;
import androidx.fragment.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.ui.activity.login.WxLoginActivity;
import com.zalvano.suzaoimforandroid.ui.base.BaseActivity;
import com.zalvano.suzaoimforandroid.ui.base.BaseFragment;
import com.zalvano.suzaoimforandroid.ui.base.BasePresenter;
import com.zalvano.suzaoimforandroid.utils.OnSingleClickListener;
import com.zalvano.suzaoimforandroid.util.UIUtils;
import com.qiniu.android.utils.StringUtils;

public class PlasticFragment2 extends BaseFragment {

    private Context mContext;

    /**
     * Both constants serve as the index passed to setTabFragment and as values of
     * cur_fragment_view; any other index hides both children and adds nothing.
     */
    public static final int PLASTIC_LIST = 0x0000;                  //信息列表
    public static final int PLASTIC_SEARCH = 0x0001;                //搜索列表

    /**
     * Read by the back arrow, the debounce handler and closeKeyBox to decide what the current
     * screen should do.
     */
    private int cur_fragment_view = PLASTIC_LIST;

    public PlasticListFragment listFragment;
    public PlasticSearchFragment searchFragment;

    /**
     * Becomes true only on the first visible hint and is reset in onDestroyView, so the list is
     * opened once per view lifetime from either setUserVisibleHint or initData.
     */
    private boolean isFragmentVisible = false;
    /**
     * Last committed search key; an empty value means the unfiltered list, and it is written back
     * into the field when leaving the search panel.
     */
    private String cacheSearchKey = "";

    InputMethodManager imm; //软键盘

    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.appBar_search)
    AppBarLayout appBarSearch;
    @BindView(R.id.fl_view)
    FrameLayout flView;
    @BindView(R.id.tv_cancle)
    TextView tvCancle;

    Unbinder unbinder;

    /**
     * Both children are stored through the child fragment manager so that onCreate can get the
     * same instances back instead of adding duplicates to fl_view.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (listFragment != null) {
            getChildFragmentManager().putFragment(outState, "Plastic_List", listFragment);
            outState.putInt("Plastic_Fragment_View", PLASTIC_LIST);
        }
        // This put runs after the list one, so whenever a search fragment exists the saved view is
        // the view currently shown.
        if (searchFragment != null) {
            getChildFragmentManager().putFragment(outState, "Plastic_Search", searchFragment);
            outState.putInt("Plastic_Fragment_View", cur_fragment_view);
        }
        outState.putString("Plastic_Search_Key", cacheSearchKey);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Either lookup can yield null if that child was never created, and setTabFragment
            // then creates it.
            listFragment = (PlasticListFragment) getChildFragmentManager().getFragment(savedInstanceState, "Plastic_List");
            searchFragment = (PlasticSearchFragment) getChildFragmentManager().getFragment(savedInstanceState, "Plastic_Search");
            cur_fragment_view = savedInstanceState.getInt("Plastic_Fragment_View", PLASTIC_LIST);
            cacheSearchKey = savedInstanceState.getString("Plastic_Search_Key");
        }
    }

    @Override
    public void onDestroyView() {
        isFragmentVisible = false;
        // Both children are removed in one transaction and the references are nulled, so the next
        // setTabFragment builds fresh ones seeded with the current cacheSearchKey.
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        if (listFragment != null) {
            ft.remove(listFragment);
            listFragment = null;
        }
        if (searchFragment != null) {
            ft.remove(searchFragment);
            searchFragment = null;
        }
        // Allowing state loss lets this commit go through even when it runs after the state has
        // been saved.
        ft.commitAllowingStateLoss();
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * 显示Fragment
     *
     * @param index
     */
    public void setTabFragment(int index) {
        // Without a host, getChildFragmentManager cannot be used, so the call is ignored.
        if (!isAdded()) {
            return;
        }
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // Hiding both first leaves only the requested child visible once the transaction commits.
        hideFragment(transaction);
        switch (index) {
            case PLASTIC_LIST:
                if (listFragment == null) {
                    // A new list is created already filtered by the cached key.
                    listFragment = PlasticListFragment.newInstance(cacheSearchKey);
                    transaction.add(R.id.fl_view, listFragment);
                } else {
                    transaction.show(listFragment);
                }

                // With a key such as "PP" the back arrow stays visible so the filter can be
                // cleared; with no key both the arrow and cancel are hidden.
                if (StringUtils.isNullOrEmpty(cacheSearchKey)) {
                    ivBack.setVisibility(View.GONE);
                    tvCancle.setVisibility(View.GONE);
                } else {
                    ivBack.setVisibility(View.VISIBLE);
                }
                break;
            case PLASTIC_SEARCH:
                if (searchFragment == null) {
                    searchFragment = PlasticSearchFragment.newInstance();
                    transaction.add(R.id.fl_view, searchFragment);
                } else {
                    transaction.show(searchFragment);
                    // An existing search panel is re-initialised each time it is shown again.
                    searchFragment.initData();
                }
                ivBack.setVisibility(View.VISIBLE);
                tvCancle.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        cur_fragment_view = index;
        transaction.commitAllowingStateLoss();
    }

    /**
     * 隐藏Fragment
     *
     * @param transaction
     */
    private void hideFragment(FragmentTransaction transaction) {
        if (listFragment != null) {
            transaction.hide(listFragment);
        }
        if (searchFragment != null) {
            transaction.hide(searchFragment);
        }
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_plastic2;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = super.onCreateView(inflater, container, savedInstanceState);

        // Elevation is set only when SDK_INT is above LOLLIPOP.
        if (null != appBarSearch && Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            appBarSearch.setElevation(10.6f);
        }

        ivBack.setVisibility(View.GONE);
        tvCancle.setVisibility(View.GONE);

        imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        unbinder = ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initData() {
        super.initData();
        // Opens the list only if the visible hint has already arrived; otherwise
        // setUserVisibleHint opens it later.
        if (isFragmentVisible) setTabFragment(PLASTIC_LIST);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Only the first change to visible opens the list; later hints are passed on to the list
        // child.
        if (isVisibleToUser && !isFragmentVisible) {
            isFragmentVisible = isVisibleToUser;
            setTabFragment(PLASTIC_LIST);
        }
        if (listFragment != null) listFragment.setUserVisibleHint(isVisibleToUser);
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void initListener() {
        super.initListener();

        tvCancle.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // The first tap clears the text and key, which also fires the text watcher; a tap
                // on an already empty field commits an empty key and returns to the unfiltered
                // list.
                if (!TextUtils.isEmpty(etSearch.getText())) {
                    etSearch.setText("");
                    cacheSearchKey = "";
                } else {
                    postSearchKey("");
                }
            }
        });

        ivBack.setOnClickListener(v -> {
            // An empty list, or no key in either the field or the cache, resets to the unfiltered
            // list; from the search panel with a key, it returns to the list and restores the
            // cached text without reloading.
            if (getListEmpty()) {
                postSearchKey("");
                return;
            }
            if (StringUtils.isNullOrEmpty(etSearch.getText().toString())
                    && StringUtils.isNullOrEmpty(cacheSearchKey)) {
                postSearchKey("");
                return;
            }
            if (cur_fragment_view == PLASTIC_SEARCH) {
                setTabFragment(PLASTIC_LIST);
                closeKeyBox();
                etSearch.setText(cacheSearchKey);
            } else {
                postSearchKey("");
            }
        });

        etSearch.setOnClickListener(v -> {
            // When checkLogin returns false, the login screen opens and the search panel is not
            // shown.
            if (!checkLogin()) {
                ((BaseActivity) mContext).jumpToActivity(WxLoginActivity.class);
                return;
            }
            setTabFragment(PLASTIC_SEARCH);
            // Focusability is switched back on here because closeKeyBox turns it off.
            etSearch.setFocusableInTouchMode(true);
            etSearch.setFocusable(true);
            etSearch.requestFocus();
            etSearch.findFocus();
            imm.showSoftInput(etSearch, InputMethodManager.SHOW_FORCED);
        });

        //搜索框的文本变化实时监听
        etSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //如果连续输入文字则移除上次的runnable，然后重新postdelay
                mHandler.removeCallbacks(mRunnable);
                // Each change cancels the pending runnable, so typing "a" then "b" within 300 ms
                // sends only one message, 300 ms after the "b".
                mHandler.postDelayed(mRunnable, 300);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        //搜索框的键盘搜索键点击回调
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //搜索键或回车键触发搜索
                if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                        (event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
                    // Trimmed empty input only shows a toast; the key is saved and committed only
                    // when the search panel exists, and the action is consumed in both branches.
                    if (!"".equals(etSearch.getText().toString().trim())) {
                        if (searchFragment != null) {
                            searchFragment.saveSPKey(etSearch.getText().toString().trim());
                            postSearchKey(etSearch.getText().toString().trim());
                        }
                    } else {
                        UIUtils.showToast("请输入搜索关键字");
                    }
                    return true;
                }
                return false;
            }
        });

        flView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets the touch still reach the views inside the frame after the
                // keyboard is hidden.
                closeKeyBox();
                return false;
            }
        });
    }

    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Searching needs the panel to be showing, so the watcher firing from postSearchKey's
            // setText is ignored: by the time the message arrives, setTabFragment has already
            // switched to the list.
            if (msg.what == 1 && searchFragment != null && cur_fragment_view == PLASTIC_SEARCH) {
                searchFragment.search(etSearch.getText().toString());
            }
        }
    };

    //延时触发搜索
    Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            mHandler.sendEmptyMessage(1);
        }
    };

    public void closeKeyBox() {
        // An empty search field resets the search panel before the keyboard is hidden.
        if (cur_fragment_view == PLASTIC_SEARCH && "".equals(etSearch.getText().toString().trim())) {
            searchFragment.initData();
        }
        imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0); //强制隐藏键盘
        // Focus is dropped so the field does not take it back; the field's click listener restores
        // focusability.
        etSearch.setFocusable(false); // 不能抢占焦点
        etSearch.clearFocus(); // 清除焦点
    }

    public void postSearchKey(String key) {
        if (StringUtils.isNullOrEmpty(key)) {
            ivBack.setVisibility(View.GONE);
        } else {
            ivBack.setVisibility(View.VISIBLE);
        }
        tvCancle.setVisibility(View.GONE);

        // Order matters: the key is cached before the list reloads and before setTabFragment reads
        // it for the back arrow visibility.
        setCacheSearchKey(key);
        etSearch.setText(key);
        listFragment.loadPlasticList(key);

        closeKeyBox();
        setTabFragment(PLASTIC_LIST);
    }

    public int getCur_fragment_view() {
        return cur_fragment_view;
    }

    public boolean getListEmpty() {
        // Reports false when no list has been created yet, so the back arrow falls through to its
        // other checks.
        if (listFragment == null) return false;
        return listFragment.isEmptyData();
    }

    public EditText getEtSearch() {
        return etSearch;
    }

    public String getCacheSearchKey() {
        return cacheSearchKey;
    }

    public void setCacheSearchKey(String cacheSearchKey) {
        this.cacheSearchKey = cacheSearchKey;
    }

    public AppBarLayout getAppBarSearch() {
        return appBarSearch;
    }
}
