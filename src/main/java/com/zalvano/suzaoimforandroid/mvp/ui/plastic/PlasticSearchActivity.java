/*
 * Search screen for plastic keywords. The user types a keyword, or picks a hot term, a history
 * term or an autocomplete suggestion. The chosen keyword goes back to the caller as the
 * SP_PLASTIC_SEARCH_KEY extra of a RESULT_OK intent, and then the screen closes. The int extra
 * "region" chooses between two history stores in MMKV and between two autocomplete types. initData
 * opens storage and wires the three lists, then initListener wires the buttons and input and loads
 * hot terms and history, so mmkv is set before any history method runs. Typing drives search2,
 * which switches between the history and hot panel and the live suggestion list.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.plastic;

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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.BaseActivity;
import com.zalvano.suzaoimforandroid.mvp.adapter.SearchAutoCompleteAdapter;
import com.zalvano.suzaoimforandroid.mvp.adapter.SearchTipListAdapter;
import com.zalvano.suzaoimforandroid.mvp.model.AppRepository;
import com.zalvano.suzaoimforandroid.mvp.model.entity.BaseResponse;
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

public class PlasticSearchActivity extends BaseActivity<MainPresenter> implements IView {
    @BindView(R.id.toolbar_back)
    RelativeLayout ivBack;
    @BindView(R.id.et_search_key)
    EditText etSearch;
    @BindView(R.id.tv_cancel)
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
     * Each adapter is built on one of the list fields below (history, hot, suggestions), so the
     * code changes that same list object and then asks the adapter to redraw.
     */
    SearchTipListAdapter hisotryAdapter;
    SearchTipListAdapter hotAdapter;
    SearchAutoCompleteAdapter mAdapter;
    /**
     * Current autocomplete suggestions; emptied and refilled on every successful autocomplete
     * response.
     */
    private LinkedList<String> searchList = new LinkedList<>();
    /**
     * Id of the response that produced searchList; set to "" when a response has no data, and sent
     * with suggestion clicks so a click can be matched to its list.
     */
    private String completionId = "";
    /**
     * In-memory copy of the stored history for the current region, reloaded by initHistory;
     * getHistoryKeys builds its own list and does not touch this one.
     */
    private LinkedList<String> historyList = new LinkedList<>();
    private List<String> hotSearchList = new ArrayList<>();

    /**
     * Latest autocomplete request; replaced in loadAutoComplete and disposed when the text becomes
     * empty and in onDestroy.
     */
    Disposable subscription;
    /**
     * Hot-term request, captured through doOnSubscribe so onDestroy can dispose it.
     */
    private Disposable hotSubscription;
    /**
     * Null until initData opens it; every history read and write goes through it.
     */
    MMKV mmkv;

    /**
     * Used in two ways: as the MMKV key of the history when region is 0, and as the intent extra
     * name for both the incoming keyword and the returned result.
     */
    public static final String SP_PLASTIC_SEARCH_KEY = "Plastic_Search_Keys";
    /**
     * MMKV key of the history when region is not 0.
     */
    public static final String PRECISE_SEARCH_KEY = "Precise_Search_Keys";
    /**
     * Read from the "region" extra, default 0. Zero selects the plastic history key and an empty
     * autocomplete type; any other value selects PRECISE_SEARCH_KEY and "species".
     */
    private int region;
    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_plastic_search;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Opened first because initHistory and saveSharedPreferences, which later steps reach,
        // read and write this store; multi-process mode lets other processes open the same store.
        mmkv = MMKV.mmkvWithID("SP_ALTEVAN_DATA", MMKV.MULTI_PROCESS_MODE);
        region = getIntent().getIntExtra("region",0);
        Intent intent = getIntent();
        // Prefills the trimmed incoming keyword, or "" when the extra is missing or empty. The
        // TextWatcher is only added later in initListener, so this prefill does not trigger
        // search2.
        etSearch.setText(TextUtils.isEmpty(intent.getStringExtra(SP_PLASTIC_SEARCH_KEY))? "" :intent.getStringExtra(SP_PLASTIC_SEARCH_KEY).trim());
        etSearch.setHint(getString(R.string.hint_search_input_plastic));
        etSearch.setFocusableInTouchMode(true);
        etSearch.setFocusable(true);
        etSearch.requestFocus();
        etSearch.findFocus();
        //延迟弹出键盘
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Posted to a Handler created here on the main thread, so it runs after initData
                // returns, about 100 ms later.
                Utils.showKeyboardFrom(mContext,etSearch);
            }
        }, 100);

        // The hot list starts empty and is filled when the hot-term request in initListener
        // succeeds.
        hotAdapter =new SearchTipListAdapter(hotSearchList);
        rvHotList.setLayoutManager(new FlowLayoutManager());
        rvHotList.setAdapter(hotAdapter);
        hotAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Hides the keyboard before the screen closes; getSystemService may return null,
                // hence the check.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                }
                // Saving first moves the term to the front of the stored history; postSearch then
                // returns it to the caller and finishes.
                saveSharedPreferences(hotSearchList.get(position));
                postSearch(hotSearchList.get(position));

                Map<String,Object> map = new HashMap<>();
                map.put("query",hotSearchList.get(position));
                // Rank is 1-based: the first item, position 0, is tracked as rank 1.
                map.put("rank",position+1);
                SensorsDataAPIUtil.track("C101103", map);
            }
        });

        hisotryAdapter = new SearchTipListAdapter(historyList);
        rvHistoryList.setLayoutManager(new FlowLayoutManager());
        rvHistoryList.setAdapter(hisotryAdapter);
        hisotryAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                }
                // Re-saving a history term moves it to the front. For example, clicking the third
                // entry of a|b|c stores c|a|b.
                saveSharedPreferences(historyList.get(position));
                postSearch(historyList.get(position));

                Map<String,Object> map = new HashMap<>();
                map.put("query",historyList.get(position));
                map.put("rank",position+1);
                SensorsDataAPIUtil.track("C101102", map);
            }
        });

        // Suggestions appear in a vertical list, unlike the flow layouts used for hot and history
        // terms.
        mAdapter = new SearchAutoCompleteAdapter(searchList);
        rvSearchList.setLayoutManager(new LinearLayoutManager(this));
        rvSearchList.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                }
                saveSharedPreferences(searchList.get(position));
                postSearch(searchList.get(position));

                Map<String,Object> map = new HashMap<>();
                // remainQuery is the text typed when the click happens, as opposed to the clicked
                // suggestion.
                map.put("remainQuery",etSearch.getText().toString());
                map.put("clickQuery",searchList.get(position));
                map.put("rank",position+1);
                map.put("completionId",completionId);
                SensorsDataAPIUtil.track("C101105", map);
            }
        });
        // Clears only the store for the current region. initHistory then reads an empty list and
        // hides the history section.
        ivHistoryDel.setOnClickListener(v -> {
            if(region == 0){
                mmkv.removeValueForKey(SP_PLASTIC_SEARCH_KEY);
            }else{
                mmkv.removeValueForKey(PRECISE_SEARCH_KEY);
            }
            initHistory();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        initListener();
    }

    public void initListener(){

        // Works in two stages. With text present, it only clears the field; with the field empty,
        // it returns an empty keyword and closes.
        tvCancle.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                SensorsDataAPIUtil.track("C101104");
                if (!TextUtils.isEmpty(etSearch.getText())) {
                    // Setting the text to "" fires the TextWatcher, so search2("") cancels any
                    // pending suggestions and shows the history and hot panel again.
                    etSearch.setText("");
                } else {
                    Utils.hideKeyboardFrom(PlasticSearchActivity.this, etSearch);
                    Intent intent = new Intent();
                    intent.putExtra(SP_PLASTIC_SEARCH_KEY, "");
                    setResult(RESULT_OK, intent);

                    finish();
                    // 指定Activity切换动画
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                }
            }
        });

        ivBack.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // Returns the current untrimmed text for either region and saves it to history
                // when it is not empty.
                Utils.hideKeyboardFrom(PlasticSearchActivity.this, etSearch);
                Intent intent = new Intent();
                if(region == 0) {
                    intent.putExtra(SP_PLASTIC_SEARCH_KEY, etSearch.getText().toString());
                    if(!TextUtils.isEmpty(etSearch.getText().toString())){
                        saveSharedPreferences(etSearch.getText().toString());
                    }
                }else{
                    intent.putExtra(SP_PLASTIC_SEARCH_KEY, etSearch.getText().toString());
                    if(!TextUtils.isEmpty(etSearch.getText().toString())){
                        saveSharedPreferences(etSearch.getText().toString());
                    }
                }
                setResult(RESULT_OK, intent);
                finish();
                //指定Activity切换动画
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every edit, deletions included, passes the full current text to search2.
                search2(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 判断是否是发送键或回车键
                if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    if (region == 0) {
                        Utils.hideKeyboardFrom(PlasticSearchActivity.this, etSearch);
                    } else {
                        // For any other region, returning false leaves the action unhandled here
                        // and the screen stays open.
                        return false;
                    }
                    // Blank input still closes the screen, with "" as the keyword and nothing
                    // saved.
                    String keyword = "";
                    if (!TextUtils.isEmpty(etSearch.getText().toString().trim())) {
                        keyword = etSearch.getText().toString().trim();
                        saveSharedPreferences(keyword);
                    }
                    postSearch(keyword);

                    // Returning true consumes the action.
                    return true;
                }
                return false;
            }
        });

        // Hot terms are fetched once per initListener call: the request runs on the io scheduler
        // and results arrive on the main thread.
        new AppRepository(ArtUtils.obtainAppComponentFromContext(mContext).repositoryManager())
                .getPlasticHotSearch()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(d -> hotSubscription = d)
                .subscribe(new ErrorHandleSubscriber<BaseResponse<List<String>>>(rxErrorHandler){
                    @Override
                    public void onNext(BaseResponse<List<String>> response) {
                        // Only status 1 replaces the hot list. Any other status leaves the list as
                        // it was, and errors go to rxErrorHandler.
                        if(response.getStatus() == 1){
                            hotSearchList.clear();
                            hotSearchList.addAll(response.getData());
                            hotAdapter.notifyDataSetChanged();

                            Map<String,Object> map = new HashMap<>();
                            map.put("queryList",hotSearchList);
                            SensorsDataAPIUtil.track("S101101", map);
                        }
                    }
                });

        // Loads history last, so the history section is shown or hidden before the user types.
        initHistory();
    }

    /**
     * Common exit path: it returns the keyword, finishes, and applies the fade to this closing
     * transition.
     */
    public void postSearch( String keyword){
        Intent intent = new Intent();
        intent.putExtra(SP_PLASTIC_SEARCH_KEY, keyword);
        setResult(RESULT_OK, intent);
        finish();
        //指定Activity切换动画
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * 加载历史搜索记录
     */
    private void initHistory(){
        // Clearing and refilling keeps the same list object that hisotryAdapter was built on.
        historyList.clear();
        historyList.addAll(getHistoryKeys());
        // An empty history hides the whole section rather than showing an empty list.
        if(historyList.size()>0){
            llHistory.setVisibility(View.VISIBLE);
            hisotryAdapter.setNewData(historyList);
        }else{
            llHistory.setVisibility(View.GONE);
        }

    }

    /**
     * 获取历史搜索记录
     */
    public LinkedList<String> getHistoryKeys() {
        // Local list that shadows the field; a new one is built on each call.
        LinkedList<String> historyList = new LinkedList<>();
        String savedKeys = "";
        if(region == 0) {
            savedKeys = mmkv.decodeString(SP_PLASTIC_SEARCH_KEY);
        }else{
            savedKeys = mmkv.decodeString(PRECISE_SEARCH_KEY);
        }

        // A null or empty stored value gives an empty list.
        if (!StringUtils.isEmpty(savedKeys) && !"".equals(savedKeys)) {
            // split takes a regex, so the pipe is escaped. For example, "pp|pe" gives [pp, pe],
            // and a value without a pipe becomes a single entry.
            if (savedKeys.indexOf("|") > -1) {
                String[] ay = savedKeys.split("\\|");
                for (String s : ay) {
                    historyList.add(s);
                }
            } else {
                historyList.add(savedKeys);
            }
        }
        return historyList;
    }

    /**
     * 保存搜索历史，超过10项时丢弃最后一项，最新一项放在最前
     */
    public void saveSharedPreferences(String key) {
        // Example: the stored value is a|b|c and key is b. The list becomes [a,b,c], b is removed
        // at index 1, and b is added at the front, giving b|a|c.
        LinkedList<String> searchKeys = getHistoryKeys();
        int mark = searchKeys.indexOf(key);
        if(mark>-1){
            //存在则删除
            searchKeys.remove(mark);
        }
        //移到最前
        searchKeys.add(0, key);
        // Only one item is added per call, so dropping the last item once keeps the list at 10 at
        // most. For example, 10 stored terms plus a new one gives 11, and the oldest is dropped.
        if (searchKeys.size() > 10) {
            //出现10条记录后删除旧的记录
            searchKeys.remove(searchKeys.size() -1);
        }

        // Joins with a trailing pipe and then cuts the last character. The list is never empty
        // here because key was just added.
        String saveKey = "";
        for (String listi: searchKeys) {
            saveKey += listi+"|";
        }
        if(region == 0){
            mmkv.encode(SP_PLASTIC_SEARCH_KEY, saveKey.substring(0,saveKey.length()-1));
        }else{
            mmkv.encode(PRECISE_SEARCH_KEY, saveKey.substring(0,saveKey.length()-1));
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing both requests stops their callbacks from updating views after the screen is
        // destroyed.
        if(hotSubscription != null && !hotSubscription.isDisposed()){
            hotSubscription.dispose();
        }
        if(subscription != null && !subscription.isDisposed()){
            subscription.dispose(); //停止订阅
            LogUtils.e("取消订阅");
        }
    }

    public void search2(String s){

        // Empty text cancels the pending request, clears the suggestions, reloads history and
        // shows the history and hot panel.
        if(("").equals(s)){
            if(subscription != null && !subscription.isDisposed()){
                subscription.dispose(); //停止订阅
                LogUtils.e("取消订阅");
            }

            searchList.clear();
            mAdapter.notifyDataSetChanged();

            initHistory();
            llSearckTools.setVisibility(View.VISIBLE);
            llSearchList.setVisibility(View.GONE);
        }else{
            // Non-empty text hides the history and hot panel, shows the suggestion list and
            // requests suggestions for the full text.
            llSearckTools.setVisibility(View.GONE);
            llSearchList.setVisibility(View.VISIBLE);
            loadAutoComplete(s);
        }
    }

    //自动联动
    public void loadAutoComplete(String query){
        // The type sent with the request depends on region: "" for region 0, "species" otherwise.
        String type = "";
        if(region == 0){
            type = "";
        }else{
            type = "species";
        }
        // Each call cancels and replaces subscription, so only the latest request can deliver
        // suggestions or be cancelled from search2 or onDestroy.
        if(subscription != null && !subscription.isDisposed()){
            subscription.dispose();
        }
        // Sends a fixed category string, the type, the query and 20; the request runs on the io
        // scheduler and results arrive on the main thread.
        subscription = new AppRepository(ArtUtils.obtainAppComponentFromContext(mContext).repositoryManager())
                .getSearchAutoComplete("塑料", type, query, 20)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // On success, the old suggestions are cleared first, so a response with no
                    // data leaves the list empty and completionId set to "".
                    if(response.isSuccess() ){
                        searchList.clear();
                        completionId = "";
                        if(!ObjectUtils.isEmpty(response.getData())){
                            searchList.addAll(response.getData());
                            completionId = response.getId();
                        }
                        // Resets the adapter to the same searchList object and then redraws it.
                        mAdapter.setNewInstance(searchList);
                        mAdapter.notifyDataSetChanged();

                        Map<String,Object> map = new HashMap<>();
                        map.put("remainQuery",query);
                        map.put("showList",searchList);
                        map.put("completionId",response.getId());
                        SensorsDataAPIUtil.track("S101105", map);
                    }else{
                        // Server errors and request failures are both shown to the user as a toast
                        // through showMessage.
                        showMessage(response.getErrors());
                    }
                }, throwable -> {
                    showMessage(throwable.getMessage());
                });

    }

    @Override
    public void onBackPressed() {
        // System back: for region 0 it returns and saves the typed text, just like the back arrow.
        Utils.hideKeyboardFrom(this, etSearch);
        Intent intent = new Intent();
        if(region == 0) {
            intent.putExtra(SP_PLASTIC_SEARCH_KEY, etSearch.getText().toString());
            if(!TextUtils.isEmpty(etSearch.getText().toString())){
                saveSharedPreferences(etSearch.getText().toString());
            }
        }else{
            // Other regions return the marker "unselected" instead of the text and save nothing.
            intent.putExtra(SP_PLASTIC_SEARCH_KEY, "unselected");
        }
        setResult(RESULT_OK, intent);
        finish();
        //指定Activity切换动画
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        super.onBackPressed();
    }

    @Override
    public MainPresenter obtainPresenter() {
        // Builds the presenter from the application component found through the context.
        return new MainPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }


    @Override
    public void showMessage(@NonNull String message) {
        // Shows the message as a toast through the base activity; autocomplete failures end up
        // here.
        showBaseToastMessage(message);
    }

    @Override
    public void handleMessage(@NonNull Message message) {

    }

}
