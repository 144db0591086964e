/*
 * Lets the user pick a market search term and returns it to the calling screen as a RESULT_OK
 * activity result under MARKET_SEARCH_KEY. With an empty field it shows stored history and hot
 * keywords fetched from the server. Typing switches to a live autocomplete list through search2
 * and loadAutoComplete. Tapped items are always written to history through saveSharedPreferences,
 * while typed text is written only when non-empty, and both are handed back in an Intent before
 * finish. History lives in a multi-process MMKV store as one pipe-separated string, most recent
 * first.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.market;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.BaseActivity;
import com.zalvano.suzaoimforandroid.mvp.adapter.SearchAutoCompleteAdapter;
import com.zalvano.suzaoimforandroid.mvp.adapter.SearchTipListAdapter;
import com.zalvano.suzaoimforandroid.mvp.model.AppRepository;
import com.zalvano.suzaoimforandroid.mvp.model.entity.BaseApiResponse;
import com.zalvano.suzaoimforandroid.mvp.presenter.MainPresenter;
import com.zalvano.suzaoimforandroid.utils.OnSingleClickListener;
import com.zalvano.suzaoimforandroid.utils.SensorsDataAPIUtil;
import com.zalvano.suzaoimforandroid.utils.Utils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.library.flowlayout.FlowLayoutManager;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tencent.mmkv.MMKV;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

/**
 * 市场搜索页面
 */
public class MarketSearchActivity extends BaseActivity<MainPresenter> implements IView {
    /**
     * Filled in by MarketSearchActivity_ViewBinding before initData uses them; search2 toggles
     * llSearckTools and llSearchList so only one of the two panels is visible at a time.
     */
    RelativeLayout ivBack;
    EditText etSearch;
    TextView tvCancle;
    ImageView ivHistoryDel;
    RecyclerView rvHistoryList;
    LinearLayout llHistory;
    RecyclerView rvHotList;
    LinearLayout llSearckTools;
    RecyclerView rvSearchList;
    LinearLayout llSearchList;

    private int region;

    /**
     * Backing list of the autocomplete adapter; loadAutoComplete refills it in place, and
     * suggestion clicks read it by adapter position.
     */
    private LinkedList<String> searchList = new LinkedList<>();
    /**
     * Id of the latest autocomplete response; it is reset to empty before each refill and set
     * again only when suggestions came back.
     */
    private String completionId = "";
    SearchAutoCompleteAdapter mAdapter;

    SearchTipListAdapter hisotryAdapter;
    SearchTipListAdapter hotAdapter;

    MMKV mmkv;

    /**
     * Backing list of the history adapter, rebuilt from MMKV by initHistory; history clicks read
     * it by position, so it must match what the adapter shows.
     */
    private LinkedList<String> historyList = new LinkedList<>();
    /**
     * The hot adapter wraps this same list instance, which is why the hot-keyword response clears
     * and refills it in place instead of replacing it.
     */
    private List<String> hotSearchList = new ArrayList<>();

    @Override
    public void initData(Bundle savedInstanceState) {
        // The store must be open before any history call, including the initHistory call at the
        // end of initListener.
        mmkv = MMKV.mmkvWithID("SP_ALTEVAN_DATA", MMKV.MULTI_PROCESS_MODE);
        Intent intent = getIntent();
        // The prefilled text is trimmed and set before initListener adds the TextWatcher, so it
        // does not trigger search2 or an autocomplete request.
        etSearch.setText(TextUtils.isEmpty(intent.getStringExtra(MARKET_SEARCH_KEY)) ? "" : intent.getStringExtra(MARKET_SEARCH_KEY).trim());
        etSearch.setHint("请输入企业名或产品关键字（如PP PC 等）查询相关信息");

        //重新获取焦点
        etSearch.setFocusableInTouchMode(true);
        etSearch.setFocusable(true);
        etSearch.requestFocus();
        etSearch.findFocus();

        // Showing the keyboard is posted to run 100 ms later on the main looper, after focus has
        // been requested, instead of running during this setup.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Utils.showKeyboardFrom(mContext, etSearch);
            }
        }, 100);

        hotAdapter = new SearchTipListAdapter(hotSearchList);
        rvHotList.setLayoutManager(new FlowLayoutManager());
        rvHotList.setAdapter(hotAdapter);
        // A tapped hot keyword hides the keyboard, moves that term to the front of history, then
        // returns it to the caller and closes the screen.
        hotAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                InputMethodManager imm = (InputMethodManager) MarketSearchActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(MarketSearchActivity.this.getWindow().getDecorView().getWindowToken(), 0);
                }
                saveSharedPreferences(hotSearchList.get(position));

                postSearch(hotSearchList.get(position));
            }
        });
        hisotryAdapter = new SearchTipListAdapter(historyList);
        rvHistoryList.setLayoutManager(new FlowLayoutManager());
        rvHistoryList.setAdapter(hisotryAdapter);
        // History items take the same path, so picking one again moves it back to the front of the
        // stored list.
        hisotryAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                InputMethodManager imm = (InputMethodManager) MarketSearchActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(MarketSearchActivity.this.getWindow().getDecorView().getWindowToken(), 0);
                }
                saveSharedPreferences(historyList.get(position));

                postSearch(historyList.get(position));
            }
        });

        mAdapter = new SearchAutoCompleteAdapter(searchList);
        rvSearchList.setLayoutManager(new LinearLayoutManager(this));
        rvSearchList.setAdapter(mAdapter);
        // Suggestions follow the same hide, save and return sequence, reading the term from
        // searchList by position.
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                InputMethodManager imm = (InputMethodManager) MarketSearchActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(MarketSearchActivity.this.getWindow().getDecorView().getWindowToken(), 0);
                }
                saveSharedPreferences(searchList.get(position));

                postSearch(searchList.get(position));
            }
        });
        // Removes the stored history string; initHistory then reloads an empty list and hides the
        // history section.
        ivHistoryDel.setOnClickListener(v -> {
            if (region == 0) {
                mmkv.removeValueForKey(SP_Market_SEARCH_KEY);
            } else {
                mmkv.removeValueForKey(SP_Market_SEARCH_KEY);
            }
            initHistory();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // initListener also starts the hot-keyword request and the first history load, so the
        // adapters created above must already exist when it runs.
        initListener();
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_market_search;
    }

    @Override
    public void showMessage(String message) {
        showBaseToastMessage(message);
    }

    @Override
    public void handleMessage(Message message) {

    }

    @Override
    public MainPresenter obtainPresenter() {
        return new MainPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    public void initListener() {
        // Cancel acts in two steps: with text present it only clears the field, and the
        // TextWatcher then brings the tools panel back; with an empty field it returns an empty
        // term and closes.
        tvCancle.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                SensorsDataAPIUtil.track("C101104");
                if (!TextUtils.isEmpty(etSearch.getText())) {
                    etSearch.setText("");
                } else {
                    Utils.hideKeyboardFrom(MarketSearchActivity.this, etSearch);

                    Intent intent = new Intent();
                    intent.putExtra(MARKET_SEARCH_KEY, "");
                    setResult(RESULT_OK, intent);
                    finish();
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

                }
            }
        });
        // The back arrow returns the untrimmed text and saves it only when non-empty, so
        // whitespace-only text is saved here, unlike in onBackPressed.
        ivBack.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                Utils.hideKeyboardFrom(MarketSearchActivity.this, etSearch);

                Intent intent = new Intent();
                if (region == 0) {
                    intent.putExtra(MARKET_SEARCH_KEY, etSearch.getText().toString());
                    if (!TextUtils.isEmpty(etSearch.getText().toString()))
                        saveSharedPreferences(etSearch.getText().toString());
                } else {
                    intent.putExtra(MARKET_SEARCH_KEY, etSearch.getText().toString());
                    if (!TextUtils.isEmpty(etSearch.getText().toString()))
                        saveSharedPreferences(etSearch.getText().toString());
                }
                setResult(RESULT_OK, intent);
                finish();
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        });

        // Every edit, including a clear done by code, runs search2 with the full current text.
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                search2(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Reacts to the IME send action or any Enter key event. The trimmed text is
                // returned even when empty, but only a non-empty term is saved; returning true
                // consumes the action.
                if ((actionId == EditorInfo.IME_ACTION_SEND)
                        || ((event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
                    if (region == 0) {
                        Utils.hideKeyboardFrom(MarketSearchActivity.this, etSearch);
                        String key = etSearch.getText().toString().trim();
                        if (!TextUtils.isEmpty(key)) {
                            saveSharedPreferences(key);

                        }
                        postSearch(key);
                    } else {
                        return false;
                    }
                    return true;
                }
                return false;
            }
        });

        AppRepository repository = new AppRepository(ArtUtils.obtainAppComponentFromContext(mContext).repositoryManager());
        // Hot keywords load once on the io scheduler and are applied on the main thread; errors go
        // to rxErrorHandler, and an unsuccessful response leaves the list unchanged.
        repository.getMarketSearchHotKey().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ErrorHandleSubscriber<BaseApiResponse<List<String>>>(rxErrorHandler) {
            @Override
            public void onNext(BaseApiResponse<List<String>> listBaseApiResponse) {
                if (listBaseApiResponse.isSuccess()) {
                    hotSearchList.clear();
                    hotSearchList.addAll(listBaseApiResponse.getData());
                    hotAdapter.notifyDataSetChanged();
                }
            }
        });


        // Fills the history section from MMKV when the screen first opens.
        initHistory();
    }

    /**
     * Shared exit for a chosen term: the caller receives RESULT_OK with the term under
     * MARKET_SEARCH_KEY, and the screen closes with a fade.
     */
    public void postSearch(String key) {
        Intent intent = new Intent();
        intent.putExtra(MARKET_SEARCH_KEY, key);
        setResult(RESULT_OK, intent);
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    private void initHistory() {
        historyList.clear();
        historyList.addAll(getHistoryKeys());
        // An empty history hides the whole section instead of showing an empty flow list.
        if (historyList.size() > 0) {
            llHistory.setVisibility(View.VISIBLE);
            hisotryAdapter.setNewData(historyList);
        } else {
            llHistory.setVisibility(View.GONE);
        }
    }

    /**
     * The MMKV key and the result extra name hold the same string value, but one names a stored
     * value and the other an Intent extra.
     */
    public final static String SP_Market_SEARCH_KEY = "Market_Search_Keys";
    public final static String MARKET_SEARCH_KEY = "Market_Search_Keys";

    /**
     * Parses the stored string: "a|b|c" becomes [a, b, c] with the most recent first, a single
     * term without a separator becomes a one-element list, and nothing stored gives an empty list.
     * A term that itself contains "|" comes back as separate entries.
     */
    public LinkedList<String> getHistoryKeys() {
        LinkedList<String> temp = new LinkedList<String>();
        String keys = "";
        if (region == 0) {
            keys = mmkv.decodeString(SP_Market_SEARCH_KEY);
        } else {
            keys = mmkv.decodeString(SP_Market_SEARCH_KEY);
        }
        if (!StringUtils.isEmpty(keys) && !"".equals(keys)) {
            if (keys.indexOf("|") > -1) {
                String[] key = keys.split("\\|");
                for (String k : key) {
                    temp.add(k);
                }
            } else {
                temp.add(keys);
            }
        }
        return temp;
    }

    /**
     * Moves a term to the front of history and keeps at most 10 entries. For example, stored
     * "x|y|z" and search "y" give [y, x, z], saved as "y|x|z"; with ten stored terms, a new term
     * pushes the last one out.
     */
    public void saveSharedPreferences(String search) {
        LinkedList<String> history = getHistoryKeys();
        int index = history.indexOf(search);
        if (index > -1) {
            history.remove(index);
        }
        history.add(0, search);
        //最多保留10条 移除最后一条
        if (history.size() > 10) {
            history.remove(history.size() - 1);
        }
        // The list holds at least one entry here, so strKey ends with "|" and cutting its last
        // character stays in range.
        String strKey = "";
        for (String key : history) {
            strKey = strKey + key + "|";
        }
        if (region == 0) {
            mmkv.encode(SP_Market_SEARCH_KEY, strKey.substring(0, strKey.length() - 1));
        } else {
            mmkv.encode(SP_Market_SEARCH_KEY, strKey.substring(0, strKey.length() - 1));
        }
    }

    /**
     * Holds the in-flight autocomplete request so that a newer keystroke, an emptied field or
     * onDestroy can cancel it.
     */
    Disposable subscription;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing here stops a late autocomplete result from updating the adapter and views
        // after the activity is destroyed.
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
            LogUtils.e("取消订阅");
        }
    }


    /**
     * Chooses the panel from the text. Empty text cancels any pending request, clears the
     * suggestions, reloads history and shows the tools panel. Any other text, even spaces, shows
     * the suggestion panel and sends a query.
     */
    public void search2(String key) {
        if ("".equals(key)) {
            //取消订阅
            if (subscription != null && !subscription.isDisposed()) {
                subscription.dispose();
                LogUtils.e("取消订阅");
            }
            searchList.clear();
            mAdapter.notifyDataSetChanged();
            initHistory();
            llSearckTools.setVisibility(View.VISIBLE);
            llSearchList.setVisibility(View.GONE);
        } else {
            llSearckTools.setVisibility(View.GONE);
            llSearchList.setVisibility(View.VISIBLE);
            loadAutoComplete(key);
        }
    }

    public void loadAutoComplete(String key) {
        // Cancelling the previous request first means only the response for the latest text can
        // replace the list.
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }
        AppRepository repository = new AppRepository(ArtUtils.obtainAppComponentFromContext(mContext).repositoryManager());
        subscription = repository.getSearchAutoComplete("", "merchant", key, 20).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(v -> {
            if (v.isSuccess()) {
                searchList.clear();
                completionId = "";
                // On success the list is cleared first, so an empty data set shows no suggestions
                // and leaves completionId empty.
                if (!ObjectUtils.isEmpty(v.getData())) {
                    searchList.addAll(v.getData());
                    completionId = v.getId();
                }
                mAdapter.setNewInstance(searchList);
                mAdapter.notifyDataSetChanged();
                // Each successful response is reported to analytics with the typed query, the
                // shown list and the response id.
                Map<String, Object> map = new HashMap<>();
                map.put("remainQuery", key);
                map.put("showList", searchList);
                map.put("completionId", v.getId());
                SensorsDataAPIUtil.track("S101105", map);

            } else {
                // An unsuccessful response or a thrown error is only shown as a toast; the
                // previous suggestions stay on screen.
                showMessage(v.getErrors());
            }
        }, e -> {
            showMessage(e.getMessage());
        });
    }

    @Override
    public void onBackPressed() {
        Utils.hideKeyboardFrom(MarketSearchActivity.this, etSearch);

        Intent intent = new Intent();
        // When region is 0, the typed text is returned and, if not blank, saved to history.
        // Otherwise the result is the fixed value "unselected".
        if (region == 0) {
            intent.putExtra(MARKET_SEARCH_KEY, etSearch.getText().toString());
            if (!TextUtils.isEmpty(etSearch.getText().toString().trim()))
                saveSharedPreferences(etSearch.getText().toString());
        } else {
            intent.putExtra(MARKET_SEARCH_KEY, "unselected");
        }
        setResult(RESULT_OK, intent);
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        super.onBackPressed();
    }

}
