/*
 * Lets the user type a plastic name, shows server autocomplete suggestions under a header of saved
 * past searches, and hands the chosen text back to the caller with setResult before finishing. The
 * "region" extra picks the mode: 0 uses the SP_PLASTIC_SEARCH_KEY history and an untyped query,
 * while any other value uses the PRECISE_SEARCH_KEY history and the "species" type. Each edit goes
 * through search2, which either restores the history view on empty text or starts
 * loadAutoComplete, disposing any earlier request so only the latest reply fills searchList.
 * Choosing a suggestion or history tag, pressing enter, back or cancel saves the keyword to the
 * pipe-joined history where the code does so, then finishes. initHistory2 uses the header views
 * and tag adapter built by setAdapter2, so setAdapter2 must run first.
 */
package com.zalvano.suzaoimforandroid.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.api.ApiRetrofit;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.ApiAutoCompleteResp;
import com.zalvano.suzaoimforandroid.ui.base.BaseActivity;
import com.zalvano.suzaoimforandroid.ui.base.BasePresenter;
import com.zalvano.suzaoimforandroid.utils.OnSingleClickListener;
import com.zalvano.suzaoimforandroid.util.LogUtils;
import com.zalvano.suzaoimforandroid.util.SharedPreferencesUtils;
import com.zalvano.suzaoimforandroid.util.UIUtils;
import com.lqr.adapter.LQRAdapterForRecyclerView;
import com.lqr.adapter.LQRViewHolder;
import com.lqr.adapter.LQRViewHolderForRecyclerView;
import com.lqr.adapter.OnItemClickListener;
import com.lqr.recyclerview.LQRRecyclerView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * 搜索塑料名称或者学名界面
 */
public class PlasticSearchActivity extends BaseActivity {

  @BindView(R.id.rv_plastic)
  com.lqr.recyclerview.LQRRecyclerView rvPlastic;
  @BindView(R.id.rl_search_view)
  RelativeLayout rlSearchView;
  @BindView(R.id.iv_back)
  ImageView ivBack;
  @BindView(R.id.et_search)
  EditText etSearch;
  @BindView(R.id.tv_cancle)
  TextView tvCancle;

  /**
   * History section inside the list header; initHistory2 hides it when no keys are saved.
   */
  private RelativeLayout rlSearchHistory;
  private LQRAdapterForRecyclerView adapter;
  /**
   * Autocomplete titles backing the list adapter; it is cleared and refilled in place so the
   * adapter keeps the same list object.
   */
  private LinkedList<String> searchList = new LinkedList<String>();
  /**
   * Backing list of historyTagAdapter; initHistory2 refills it in place and then notifies the
   * adapter.
   */
  private LinkedList<String> historyList = new LinkedList<>();
  /**
   * The pending autocomplete request; it is disposed before a new one starts and when the text is
   * cleared, so a late reply cannot overwrite newer results.
   */
  Disposable subscription;
  /**
   * Read from the "region" extra and defaults to 0 when that extra is absent; it selects the
   * history key, the autocomplete type and how back and enter behave.
   */
  private int region;
  private View searchHistoryTool;
  /**
   * The "no data found" footer, shown only when a non-empty query returns zero titles.
   */
  private View footerView;
  /**
   * Serves both as the preference key for region 0 history and as the intent extra name for the
   * keyword passed in and returned.
   */
  public static final String SP_PLASTIC_SEARCH_KEY = "Plastic_Search_Keys";
  /**
   * Preference key for the search history when region is not 0.
   */
  public static final String PRECISE_SEARCH_KEY = "Precise_Search_Keys";
  TagAdapter historyTagAdapter;

  @Override
  protected int provideContentViewId() {
    return R.layout.activity_plastic_search;
  }

  @Override
  protected BasePresenter createPresenter() {
    return null;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ButterKnife.bind(this);
  }

  @Override
  public void init() {
    super.init();
    region = getIntent().getIntExtra("region", 0);
  }

  @Override
  public void initView() {
    super.initView();
    ivBack.setVisibility(View.VISIBLE);
    Intent intent = getIntent();
    // A missing or empty extra gives "", otherwise the incoming keyword is trimmed before it
    // prefills the field.
    String keys = TextUtils.isEmpty(intent.getStringExtra(SP_PLASTIC_SEARCH_KEY)) ? ""
        : intent.getStringExtra(SP_PLASTIC_SEARCH_KEY).trim();
    etSearch.setText(keys);
    etSearch.setHint(getString(R.string.search));
    etSearch.setFocusableInTouchMode(true);
    etSearch.setFocusable(true);
    etSearch.requestFocus();
    etSearch.findFocus();
    // The keyboard is opened from a task posted 100 ms later rather than at once, after focus has
    // been requested.
    UIUtils.postTaskDelay(() -> UIUtils.showKeyboardFrom(PlasticSearchActivity.this, etSearch),
        100);

    setAdapter2();
  }

  @Override
  public void initData() {
    super.initData();
    initHistory2();
  }

  @Override
  public void initListener() {
    super.initListener();
    // The first tap on a filled field only clears it, which through the text watcher brings back
    // the history view; a tap on an empty field returns "" to the caller.
    tvCancle.setOnClickListener(new OnSingleClickListener() {
      @Override protected void onSingleClick(View v) {
          //添加判断，如果当前有输入数据时，删除输入数据，否则，关闭当前页面
          if (!TextUtils.isEmpty(etSearch.getText())) {
            etSearch.setText("");
          } else {
            UIUtils.hideKeyboardFrom(PlasticSearchActivity.this, etSearch);
            Intent intent = new Intent();
            intent.putExtra(SP_PLASTIC_SEARCH_KEY, "");
            setResult(Activity.RESULT_OK, intent);
            finish();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

          }
        }
    });
    // In either region the untrimmed text is returned, and non-empty text is also saved to history
    // first.
    ivBack.setOnClickListener(new OnSingleClickListener() {
      @Override protected void onSingleClick(View v) {
        UIUtils.hideKeyboardFrom(PlasticSearchActivity.this, etSearch);
        Intent intent = new Intent();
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
        setResult(Activity.RESULT_OK, intent);
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
      }
    });
    etSearch.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

      @Override public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

      @Override public void afterTextChanged(Editable editable) {
        // Every edit, including clearing with setText(""), goes to search2.
        search2(editable.toString());
      }
    });

    etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // Accepts the IME send action or a hardware Enter key; keyEvent is null for plain IME
        // actions, hence the null check.
        if (i == EditorInfo.IME_ACTION_SEND || (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER )) {

          // Only region 0 consumes the action; other regions return false and leave it to the
          // default handling.
          if (region == 0) {
            UIUtils.hideKeyboardFrom(PlasticSearchActivity.this, etSearch);
            String keys = "";
            if (!TextUtils.isEmpty(etSearch.getText().toString())) {
              // Trimmed non-empty text is saved and returned, while empty text returns "" without
              // changing the history.
              keys = etSearch.getText().toString().trim();
              saveSharedPreferences(keys);
            } else {
              keys = "";
            }
            postSearch(keys);
            return true;
          } else {
            return false;
          }
        }

        return false;
      }
    });

    rvPlastic.setOnScrollListenerExtension(new LQRRecyclerView.OnScrollListenerExtension() {
      // Any scroll state change, including the start of a drag, hides the keyboard.
      @Override public void onScrollStateChanged(RecyclerView view, int scrollState) {
        //当滑动时，隐藏键盘
        UIUtils.hideKeyboardFrom(PlasticSearchActivity.this, etSearch);
      }

      @Override public void onScrolled(RecyclerView view, int dx, int dy) {

      }
    });
  }

  @Override public void onBackPressed() {
    UIUtils.hideKeyboardFrom(this, etSearch);
    Intent intent = new Intent();
    // Region 0 returns the current text as the back arrow does; other regions return "unselected"
    // and save nothing.
    if (region == 0) {
      intent.putExtra(SP_PLASTIC_SEARCH_KEY, etSearch.getText().toString());
      if (!TextUtils.isEmpty(etSearch.getText().toString())) {
        saveSharedPreferences(etSearch.getText().toString());
      }
    } else {
      intent.putExtra(SP_PLASTIC_SEARCH_KEY, "unselected");
    }
    setResult(Activity.RESULT_OK, intent);
    finish();
    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    super.onBackPressed();
  }

  /**
   * Finishes with RESULT_OK and the keyword under SP_PLASTIC_SEARCH_KEY; the caller reads it from
   * that extra.
   */
  public void postSearch(String key) {

    Intent intent = new Intent();
    intent.putExtra(SP_PLASTIC_SEARCH_KEY, key);
    setResult(Activity.RESULT_OK, intent);
    finish();
    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
  }

  public void setAdapter2() {

    adapter = new LQRAdapterForRecyclerView<String>(this, searchList, R.layout.item_plastic_search) {
      @Override
      public void convert(LQRViewHolderForRecyclerView helper, String item, int position) {
        TextView textView = helper.getView(R.id.tv_title);
        textView.setText(item);
      }
    };
    adapter.setOnItemClickListener(new OnItemClickListener() {
      @Override public void onItemClick(LQRViewHolder helper, ViewGroup parent, View itemView,
          int position) {
        // Click positions count the single header view, so position - 1 indexes searchList; the
        // first suggestion comes at position 1 and reads searchList.get(0).
        saveSharedPreferences(searchList.get(position - 1));
        postSearch(searchList.get(position - 1));
        searchList.clear();
        adapter.getHeaderAndFooterAdapter().notifyDataSetChanged();
      }
    });
    // The header holds the history section, its clear icon and the tag flow; it is inflated
    // without a parent because the adapter attaches it.
    searchHistoryTool =
        LayoutInflater.from(PlasticSearchActivity.this).inflate(R.layout.view_store_species_autocomplete_header, null);
    searchHistoryTool.findViewById(R.id.llautocomleteheader).setBackgroundColor(UIUtils.getResource().getColor(R.color.white));
    rlSearchHistory = (RelativeLayout) searchHistoryTool.findViewById(R.id.rl_search_history);
    ImageView ivClear = (ImageView) searchHistoryTool.findViewById(R.id.ivClear);
    TagFlowLayout flowLayout = (TagFlowLayout) searchHistoryTool.findViewById(R.id.flowlayout_history);
    // Renders each saved keyword as a tag view inflated from item_tagflowlayout_species.
    historyTagAdapter = new TagAdapter<String>(historyList) {

      @Override public View getView(FlowLayout parent, final int position, String keyword) {
        TextView textView = (TextView) LayoutInflater.from(PlasticSearchActivity.this)
            .inflate(R.layout.item_tagflowlayout_species, flowLayout, false);
        textView.setText(keyword);
        return textView;
      }
    };
    flowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
      @Override public boolean onTagClick(View view, int position, FlowLayout parent) {
        InputMethodManager inputMethodManager =
            (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
          inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(),
              0);
        }
        // The tapped keyword is moved to the front of history and returned; returning false leaves
        // the tag event unconsumed.
        saveSharedPreferences(historyList.get(position));
        postSearch(historyList.get(position));
        searchList.clear();
        adapter.getHeaderAndFooterAdapter().notifyDataSetChanged();
        return false;
      }
    });
    flowLayout.setAdapter(historyTagAdapter);
    // Deletes only the current region's history key, then initHistory2 reloads the now empty list
    // and hides the section.
    ivClear.setOnClickListener(view -> {

      if (region == 0) {
        SharedPreferencesUtils.clear(SP_PLASTIC_SEARCH_KEY);
      } else {
        SharedPreferencesUtils.clear(PRECISE_SEARCH_KEY);
      }
      initHistory2();
    });
    adapter.addHeaderView(searchHistoryTool);

    footerView =
        LayoutInflater.from(PlasticSearchActivity.this).inflate(R.layout.item_not_more_data, null);
    TextView tvFooter = (TextView) footerView.findViewById(R.id.tv_not_more_data);
    tvFooter.setText("未搜索到相关数据");
    footerView.setVisibility(View.GONE);
    adapter.addFooterView(footerView);

    // 必须在所有的addxxxView()方法后再设置
    rvPlastic.setAdapter(adapter.getHeaderAndFooterAdapter());
  }

  /**
   * Reloads the history from preferences and switches the header between a visible section on
   * white and a hidden section on gray22.
   */
  public void initHistory2() {
    historyList.clear();
    historyList.addAll(getHistoryKeys());
    if (historyList.size() > 0) {
      rlSearchHistory.setVisibility(View.VISIBLE);
      searchHistoryTool.findViewById(R.id.llautocomleteheader).setBackgroundColor(UIUtils.getResource().getColor(R.color.white));
    } else {
      rlSearchHistory.setVisibility(View.GONE);
      searchHistoryTool.findViewById(R.id.llautocomleteheader).setBackgroundColor(UIUtils.getResource().getColor(R.color.gray22));
    }
    historyTagAdapter.notifyDataChanged();
  }

  /**
   * 根据输入内容联想
   */
  public void search2(String keyword) {
    // Only the exact empty string resets; text of spaces still goes to loadAutoComplete.
    if ("".equals(keyword)) {
      if (subscription != null && !subscription.isDisposed()) {
        subscription.dispose();
        LogUtils.e("取消订阅");
      }
      searchList.clear();
      footerView.setVisibility(View.GONE);
      adapter.getHeaderAndFooterAdapter().notifyDataSetChanged();
      initHistory2();
    } else {
      loadAutoComplete(keyword);
    }
  }

  public void loadAutoComplete(String keyword) {
    String type = "";
    // Region 0 sends an empty type and other regions send "species"; each request asks for at most
    // 20 results.
    if (region == 0) {
      type = "";
    } else {
      type = "species";
    }
    if (subscription != null && !subscription.isDisposed()) {
      subscription.dispose();
    }
    subscription = ApiRetrofit.getInstance()
        .getSearchAutoComplete("塑料", type, keyword, 20)
        .subscribeOn(Schedulers.io())
        .map(new Function<List<ApiAutoCompleteResp>, List<String>>() {
          // Runs on the io thread and trims every title before it reaches the main thread.
          public List<String> apply(List<ApiAutoCompleteResp> resps) throws Exception {
            List<String> titles = new ArrayList<>();
            for (ApiAutoCompleteResp autoCompleteResp : resps) {
              titles.add(autoCompleteResp.getTitle().trim());
            }
            return titles;
          }
        })
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(titles -> {
              // Replaces the suggestions on the main thread; an empty reply leaves the list empty
              // and shows the footer.
              searchList.clear();
              if (titles.size() > 0) {
                searchList.addAll(titles);
                footerView.setVisibility(View.GONE);
              } else {
                footerView.setVisibility(View.VISIBLE);
              }
              adapter.getHeaderAndFooterAdapter().notifyDataSetChanged();
            }, throwable -> PlasticSearchActivity.this.onApiExceptionError(throwable));
  }

  /**
   * Keeps at most 10 keywords, newest first and without duplicates; with history [a,b,c], saving
   * "b" removes index 1, inserts at the front and stores "b|a|c".
   */
  public void saveSharedPreferences(String keyword) {
    LinkedList<String> history = getHistoryKeys();
    int position = history.indexOf(keyword);
    if (position > -1) {
      history.remove(position);
    }
    history.add(0, keyword);

    // A new keyword added to a full history makes 11 entries, so the oldest one at the end is
    // dropped.
    if (history.size() > 10) {
      history.remove(history.size() - 1);
    }

    String keys = "";
    Iterator iterator = history.iterator();
    while (iterator.hasNext()) {
      keys += (String) iterator.next() + "|";
    }
    if (region == 0) {
      // Each key was followed by "|", so the trailing separator is cut off; the list always holds
      // at least one key here, so the cut is never on an empty string.
      SharedPreferencesUtils.save(SP_PLASTIC_SEARCH_KEY, keys.substring(0, keys.length() - 1));
    } else {
      SharedPreferencesUtils.save(PRECISE_SEARCH_KEY, keys.substring(0, keys.length() - 1));
    }
  }

  public LinkedList<String> getHistoryKeys() {
    LinkedList<String> keysList = new LinkedList<>();
    String sp_keys = "";
    if (region == 0) {
      sp_keys = SharedPreferencesUtils.getString(SP_PLASTIC_SEARCH_KEY);
    } else {
      sp_keys = SharedPreferencesUtils.getString(PRECISE_SEARCH_KEY);
    }

    // A stored empty string gives an empty list; otherwise the value is split on the literal pipe,
    // which is escaped because split takes a regex.
    if (!"".equals(sp_keys)) {
      if (sp_keys.indexOf("|") > -1) {
        String[] keys = sp_keys.split("\\|");
        for (String s : keys) {
          keysList.add(s);
        }
      } else {
        keysList.add(sp_keys);
      }
    }
    return keysList;
  }
}
