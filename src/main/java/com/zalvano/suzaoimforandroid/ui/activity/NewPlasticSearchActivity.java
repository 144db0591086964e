/*
 * A search screen for the plastics category: typing in the field drives live autocomplete
 * suggestions, while an empty field shows a panel of hot terms fetched in initData and the locally
 * stored search history. search2 switches between those two panels on every text change, and
 * loadAutoComplete keeps only one request in flight through subscription. History is a '|'-joined
 * string of at most ten keys in shared preferences. It is stored under one of two keys, picked by
 * the region extra read in init. Each exit path shown here returns a term to the caller as the
 * SP_PLASTIC_SEARCH_KEY extra with RESULT_OK.
 */
package com.zalvano.suzaoimforandroid.ui.activity;

import android.content.Intent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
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
import android.widget.TextView;

import butterknife.BindView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.api.ApiRetrofit;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.ApiAutoCompleteResp;
import com.zalvano.suzaoimforandroid.mvp.adapter.SearchAutoCompleteAdapter;
import com.zalvano.suzaoimforandroid.mvp.adapter.SearchTipListAdapter;
import com.zalvano.suzaoimforandroid.ui.base.BaseActivity;
import com.zalvano.suzaoimforandroid.ui.base.BasePresenter;
import com.zalvano.suzaoimforandroid.utils.OnSingleClickListener;
import com.zalvano.suzaoimforandroid.util.LogUtils;
import com.zalvano.suzaoimforandroid.util.SharedPreferencesUtils;
import com.zalvano.suzaoimforandroid.util.UIUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.library.flowlayout.FlowLayoutManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class NewPlasticSearchActivity extends BaseActivity {

    /**
     * Used both as the shared-preferences key for region 0 history and as the intent extra that
     * carries the search term into and out of this screen.
     */
    public static final String SP_PLASTIC_SEARCH_KEY = "Plastic_Search_Keys";
    /**
     * Shared-preferences key for the history of any non-zero region.
     */
    public static final String PRECISE_SEARCH_KEY = "Precise_Search_Keys";


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tv_cancle)
    TextView tvCancle;
    @BindView(R.id.iv_history_del)
    ImageView ivHistoryDel;
    @BindView(R.id.rv_history_list)
    RecyclerView rvHistoryList;

    @BindView(R.id.ll_history)
    LinearLayout llHistory;

    @BindView(R.id.rv_hot_list)
    RecyclerView rvHotList;


    @BindView(R.id.ll_searck_tools)
    LinearLayout llSearckTools;

    @BindView(R.id.rv_search_list)
    RecyclerView rvSearchList;
    @BindView(R.id.ll_search_list)
    LinearLayout llSearchList;

    /**
     * These adapters are built on searchList, hotSearchList and historyList, so those lists are
     * changed in place and the adapter is then notified.
     */
    SearchAutoCompleteAdapter mAdapter;

    SearchTipListAdapter hotAdapter, hisotryAdapter;

    /**
     * Holds only the latest autocomplete request; search2, loadAutoComplete and onDestroy dispose
     * it.
     */
    Disposable subscription;

    private Disposable hotSubscription;

    private LinkedList<String> searchList = new LinkedList<>();
    private LinkedList<String> historyList = new LinkedList<>();

    private List<String> hotSearchList = new ArrayList<>();

    /**
     * 0 selects the plastic history key, an empty autocomplete type and Enter-to-search; any other
     * value selects the precise key, the "species" type and a back result of "unselected".
     */
    private int region;

    @Override
    public void init() {
        super.init();
        // Defaults to 0 when the launching intent has no region extra.
        region = getIntent().getIntExtra("region", 0);
    }

    @Override
    public void initView() {
        super.initView();
        ivBack.setVisibility(View.VISIBLE);
        Intent intent = getIntent();
        // Prefills the field with the caller's trimmed term, or leaves it empty when the extra is
        // missing or empty.
        etSearch.setText(TextUtils.isEmpty(intent.getStringExtra(SP_PLASTIC_SEARCH_KEY)) ? "" : intent.getStringExtra(SP_PLASTIC_SEARCH_KEY).trim());
        etSearch.setHint(getString(R.string.hint_search_input_plastic));
        etSearch.setFocusableInTouchMode(true);
        etSearch.setFocusable(true);
        etSearch.requestFocus();
        etSearch.findFocus();
        // The keyboard is shown by a task posted 100 ms later rather than directly after the focus
        // request.
        UIUtils.postTaskDelay(() -> {
                    UIUtils.showKeyboardFrom(this, etSearch);
                },
                100);

        hotAdapter = new SearchTipListAdapter(hotSearchList);
        rvHotList.setLayoutManager(new FlowLayoutManager());
        rvHotList.setAdapter(hotAdapter);
        // Tapping any tag, whether hot, history or suggestion, hides the keyboard, moves the term
        // to the front of history and returns it at once; the three listeners below follow the
        // same steps.
        hotAdapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                }
                saveSharedPreferences(hotSearchList.get(position));
                postSearch(hotSearchList.get(position));
            }
        });


        hisotryAdapter = new SearchTipListAdapter(historyList);
        rvHistoryList.setLayoutManager(new FlowLayoutManager());
        rvHistoryList.setAdapter(hisotryAdapter);
        hisotryAdapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                }
                saveSharedPreferences(historyList.get(position));
                postSearch(historyList.get(position));
            }
        });

        mAdapter = new SearchAutoCompleteAdapter(searchList);
        rvSearchList.setLayoutManager(new LinearLayoutManager(this));
        rvSearchList.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                }
                saveSharedPreferences(searchList.get(position));
                postSearch(searchList.get(position));
            }
        });


        // Empties only the current region's stored history; initHistory then finds no keys and
        // hides the history section.
        ivHistoryDel.setOnClickListener(view -> {
            if (region == 0) {
                SharedPreferencesUtils.clear(SP_PLASTIC_SEARCH_KEY);
            } else {
                SharedPreferencesUtils.clear(PRECISE_SEARCH_KEY);
            }
            initHistory();

        });
    }

    @Override
    public void initData() {
        super.initData();
        hotSubscription = ApiRetrofit.getInstance().getPlasticHotSearch()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((respList) -> {
                    // Only status 1 replaces the hot terms; any other status leaves the list as it
                    // was, which is empty on first load.
                    if (respList.getStatus() == 1) {
                        hotSearchList.clear();
                        hotSearchList.addAll(respList.getData());
                        hotAdapter.notifyDataSetChanged();
                    }
                }, this::onApiExceptionError);
        // History is read from preferences right away, without waiting for the hot terms request.
        initHistory();
    }

    @Override
    public void initListener() {
        super.initListener();

        tvCancle.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // A tap with text only clears the field, which through the text watcher brings
                // back the history and hot panel; a tap on an empty field leaves with an empty
                // term.
                if (!TextUtils.isEmpty(etSearch.getText())) {
                    etSearch.setText("");
                } else {
                    UIUtils.hideKeyboardFrom(NewPlasticSearchActivity.this, etSearch);
                    Intent intent = new Intent();
                    intent.putExtra(SP_PLASTIC_SEARCH_KEY, "");
                    setResult(RESULT_OK, intent);
                    finish();
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                }
            }
        });
        ivBack.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                UIUtils.hideKeyboardFrom(NewPlasticSearchActivity.this, etSearch);
                Intent intent = new Intent();
                // Both region branches return the untrimmed field text and add it to history when
                // it is non-empty.
                if (region == 0) {
                    intent.putExtra(SP_PLASTIC_SEARCH_KEY, etSearch.getText().toString());
                    if (!TextUtils.isEmpty(etSearch.getText().toString())) {
                        saveSharedPreferences(etSearch.getText().toString());
                    }
                } else {
                    intent.putExtra(SP_PLASTIC_SEARCH_KEY, etSearch.getText().toString());
                    if (!TextUtils.isEmpty(etSearch.getText().toString())) {
                        saveSharedPreferences(etSearch.getText().toString());
                    }
                }
                setResult(RESULT_OK, intent);
                finish();
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on each edit, so every keystroke replaces the pending autocomplete request.
                search2(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Accepts the keyboard's send action or a hardware Enter key; any other action
                // returns false so the editor applies its default handling.
                if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // Only region 0 searches from the keyboard; other regions return false so the
                    // key is not consumed.
                    if (region != 0) {
                        return false;
                    }
                    // 隐藏键盘
                    UIUtils.hideKeyboardFrom(NewPlasticSearchActivity.this, etSearch);
                    // An empty field still closes the screen, returning an empty term without
                    // touching history.
                    String text = "";
                    if (!TextUtils.isEmpty(etSearch.getText().toString())) {
                        text = etSearch.getText().toString().trim();
                        saveSharedPreferences(text);
                    }
                    postSearch(text);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Common exit for a chosen term: the caller receives it as the SP_PLASTIC_SEARCH_KEY extra
     * with RESULT_OK, and the screen closes with a fade.
     */
    public void postSearch(String s) {
        Intent intent = new Intent();
        intent.putExtra(SP_PLASTIC_SEARCH_KEY, s);
        setResult(RESULT_OK, intent);
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }


    /**
     * Reloads historyList from preferences and shows the history section only when it holds at
     * least one key.
     */
    private void initHistory() {
        historyList.clear();
        historyList.addAll(getHistoryKeys());
        if (historyList.size() > 0) {
            llHistory.setVisibility(View.VISIBLE);
            hisotryAdapter.setNewData(historyList);
        } else {
            llHistory.setVisibility(View.GONE);
        }
    }

    /**
     * Splits the region's stored string on '|'; for example "pp|abs" gives [pp, abs], a string
     * without '|' gives one key, and an empty string gives an empty list.
     */
    public LinkedList<String> getHistoryKeys() {
        LinkedList<String> historyKeys = new LinkedList<String>();
        String history = "";
        if (region == 0) {
            history = SharedPreferencesUtils.getString(SP_PLASTIC_SEARCH_KEY);
        } else {
            history = SharedPreferencesUtils.getString(PRECISE_SEARCH_KEY);
        }
        if (!"".equals(history)) {
            if (history.indexOf("|") > -1) {
                String[] arr = history.split("\\|");
                for (String s : arr) {
                    historyKeys.add(s);
                }
            } else {
                historyKeys.add(history);
            }
        }
        return historyKeys;

    }

    /**
     * Keeps history most-recent-first, without duplicates and capped at ten. Example: with "a|b|c"
     * stored and key "b", "b" is removed from index 1 and put at the front as [b, a, c]. That list
     * is joined to "b|a|c|" and saved as "b|a|c" once the trailing '|' is cut. With ten keys
     * stored, a new eleventh key drops the last, oldest one.
     */
    public void saveSharedPreferences(String searchkey) {

        LinkedList<String> historyKeys = getHistoryKeys();
        int index = historyKeys.indexOf(searchkey);
        if (index > -1) {
            historyKeys.remove(index);
        }
        historyKeys.add(0, searchkey);
        if (historyKeys.size() > 10) {
            historyKeys.remove(historyKeys.size() - 1);
        }
        String history = "";
        for (String s : historyKeys) {
            history += s + "|";
        }
        // The list holds at least the new key here, so the joined string is never empty when its
        // last character is cut.
        if (region == 0) {
            SharedPreferencesUtils.save(SP_PLASTIC_SEARCH_KEY, history.substring(0, history.length() - 1));
        } else {
            SharedPreferencesUtils.save(PRECISE_SEARCH_KEY, history.substring(0, history.length() - 1));
        }
    }


    @Override
    protected BasePresenter createPresenter() {
        // Returns null; this screen works without a presenter.
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_new_plastic_search;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposes both pending requests so their callbacks no longer update the adapters of a
        // destroyed screen.
        if (hotSubscription != null && !hotSubscription.isDisposed()) {
            hotSubscription.dispose();
        }
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();//解除订阅,释放资源
            LogUtils.e("取消订阅");
        }
    }

    public void search2(String s) {
        // An empty field cancels any pending suggestions, clears the shown ones, reloads history
        // and returns to the history and hot panel.
        if ("".equals(s)) {
            if (subscription != null && !subscription.isDisposed()) {
                subscription.dispose();//解除订阅,释放资源
                LogUtils.e("取消订阅");
            }
            searchList.clear();
            mAdapter.notifyDataSetChanged();
            initHistory();
            llSearckTools.setVisibility(View.VISIBLE);
            llSearchList.setVisibility(View.GONE);
        } else {
            // Non-empty text hides the history and hot panel in favour of the suggestion list
            // before the request starts.
            llSearckTools.setVisibility(View.GONE);
            llSearchList.setVisibility(View.VISIBLE);
            loadAutoComplete(s);
        }
    }

    public void loadAutoComplete(String s) {
        String type = "";
        // Region 0 sends an empty type; any other region sends "species".
        if (region == 0) {
            type = "";
        } else {
            type = "species";
        }
        // Only the latest autocomplete request is held in subscription, so a pending earlier one is
        // disposed before the next starts.
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }
        subscription = ApiRetrofit.getInstance().getSearchAutoComplete("塑料", type, s, 20)
                .subscribeOn(Schedulers.io())
                .map(new Function<List<ApiAutoCompleteResp>, List<String>>() {
                    @Override
                    public List<String> apply(List<ApiAutoCompleteResp> data) throws Exception {
                        List<String> result = new ArrayList<>();
                        for (ApiAutoCompleteResp resp : data) {
                            result.add(resp.getTitle().trim());
                        }
                        return result;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        (list) -> {
                            // The suggestion list is replaced rather than appended to, so an empty
                            // response clears the shown suggestions.
                            searchList.clear();
                            if (list.size() > 0) {
                                searchList.addAll(list);
                            }
                            mAdapter.setNewData(searchList);
                            mAdapter.notifyDataSetChanged();
                        }
                        , this::onApiExceptionError
                );
    }

    @Override
    public void onBackPressed() {
        UIUtils.hideKeyboardFrom(NewPlasticSearchActivity.this, etSearch);
        Intent intent = new Intent();
        // Region 0 returns the typed text and saves it when non-empty; other regions return the
        // literal "unselected" without saving.
        if (region == 0) {
            intent.putExtra(SP_PLASTIC_SEARCH_KEY, etSearch.getText().toString());
            if (!TextUtils.isEmpty(etSearch.getText().toString())) {
                saveSharedPreferences(etSearch.getText().toString());
            }
        } else {
            intent.putExtra(SP_PLASTIC_SEARCH_KEY, "unselected");
        }
        setResult(RESULT_OK, intent);
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        super.onBackPressed();
    }
}
