/*
 * Drives a search fragment's list: with an empty query it shows recently searched terms saved in
 * SharedPreferences, and otherwise it shows autocomplete titles fetched from the API. There are
 * two setups. setAdapter pairs with initHistory, search and cleraHistory, and shows history as
 * list rows under a header with a clear button. setAdapter2 pairs with initHistory2 and search2,
 * and shows history as tags in a flow-layout header while the rows hold only suggestions. One
 * setAdapter variant must run before its matching methods, because they use the adapter, header
 * and footer views it creates. Choosing a term always goes through saveSharedPreferences, and the
 * history is then reread from the stored string.
 */
package com.zalvano.suzaoimforandroid.ui.presenter;

import android.content.Context;
import android.content.SharedPreferences;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.api.ApiRetrofit;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.ApiAutoCompleteResp;
import com.zalvano.suzaoimforandroid.ui.base.BaseActivity;
import com.zalvano.suzaoimforandroid.ui.base.BasePresenter;
import com.zalvano.suzaoimforandroid.ui.fragment.PlasticSearchFragment;
import com.zalvano.suzaoimforandroid.ui.view.IPlasticSearchFgView;
import com.zalvano.suzaoimforandroid.util.LogUtils;
import com.zalvano.suzaoimforandroid.util.UIUtils;
import com.lqr.adapter.LQRAdapterForRecyclerView;
import com.lqr.adapter.LQRViewHolder;
import com.lqr.adapter.LQRViewHolderForRecyclerView;
import com.lqr.adapter.OnItemClickListener;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class PlasticSearchFgPresenter extends BasePresenter<IPlasticSearchFgView> {

    PlasticSearchFragment fragment;

    /**
     * Backs the RecyclerView rows: saved history terms in the setAdapter setup, and autocomplete
     * titles whenever a search has loaded.
     */
    private LinkedList<String> searchList = new LinkedList<>();
    private LQRAdapterForRecyclerView adapter;
    private RelativeLayout rlSearchHistory;
    private View searchHistoryTool;
    /**
     * The in-flight autocomplete request; it is disposed before a new one starts or when the query
     * is cleared, so a late reply cannot overwrite the list.
     */
    Disposable subscription;
    View headerView;
    private View footerView;

    TagAdapter historyTagAdapter;
    /**
     * Backs the history tags in the setAdapter2 setup; it is refilled in place so the tag adapter
     * keeps the same list reference.
     */
    private LinkedList<String> historyList = new LinkedList<>();
    /**
     * Preference key whose value holds the history terms, newest first, joined by "|".
     */
    private final String SP_PLASTIC_SEARCH_KEY = "Plastic_Search_Keys";
    private SharedPreferences sharedPreferences;

    public PlasticSearchFgPresenter(Fragment fragment, BaseActivity mContext) {
        super(mContext);
        this.fragment = (PlasticSearchFragment) fragment;
        // The history lives in the shared "login_user_data" preferences file under its own key.
        sharedPreferences = UIUtils.getContext().getSharedPreferences("login_user_data", Context.MODE_PRIVATE);
    }

    public void setAdapter() {
        adapter = new LQRAdapterForRecyclerView<String>(mContext, searchList, R.layout.item_plastic_search) {
            @Override
            public void convert(LQRViewHolderForRecyclerView helper, String item, int position) {
                ((TextView) helper.getView(R.id.tv_title)).setText(item);
            }
        };
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(LQRViewHolder lqrViewHolder, ViewGroup parent, View itemView, int position) {
                // The header view counts as position 0, so the data index is position - 1.
                LogUtils.d("点击历史搜索：" + searchList.get(position - 1));
                saveSharedPreferences(searchList.get(position - 1));
                fragment.postSearch(searchList.get(position - 1));
            }
        });

        // Inflated without a parent because the adapter attaches it as a header.
        searchHistoryTool = LayoutInflater.from(mContext).inflate(R.layout.item_search_history_tool, null);
        rlSearchHistory = (RelativeLayout) searchHistoryTool.findViewById(R.id.rl_search_history);
        TextView tvClearHistory = (TextView) searchHistoryTool.findViewById(R.id.tv_clear_history);
        tvClearHistory.setOnClickListener((view) -> {
            cleraHistory();
        });
        // rlSearchHistory in this header is shown or hidden by initHistory and search.
        adapter.addHeaderView(searchHistoryTool);

        footerView = LayoutInflater.from(mContext).inflate(R.layout.item_not_more_data, null);
        TextView tvNotMoreData = (TextView) footerView.findViewById(R.id.tv_not_more_data);
        tvNotMoreData.setText("未搜索到相关数据");
        // Starts hidden, and loadAutoComplete shows it only when a search returns no titles.
        footerView.setVisibility(View.GONE);
        adapter.addFooterView(footerView);

        // The RecyclerView gets the wrapping header/footer adapter, so every refresh calls
        // notifyDataSetChanged on that wrapper, not on the inner adapter.
        fragment.getRvPlastic().setAdapter(adapter.getHeaderAndFooterAdapter());
    }

    /**
     * 用TagFlowLayout
     */
    public void setAdapter2() {

        adapter = new LQRAdapterForRecyclerView<String>(mContext, searchList, R.layout.item_plastic_search) {
            @Override
            public void convert(LQRViewHolderForRecyclerView helper, String item, int position) {
                ((TextView) helper.getView(R.id.tv_title)).setText(item);
            }
        };
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(LQRViewHolder lqrViewHolder, ViewGroup parent, View itemView, int position) {
                LogUtils.d("点击历史搜索：" + searchList.get(position - 1));
                saveSharedPreferences(searchList.get(position - 1));
                fragment.postSearch(searchList.get(position - 1));
                // Empties the suggestion rows after a pick, so only the tag header stays until the
                // next search.
                searchList.clear();
                adapter.getHeaderAndFooterAdapter().notifyDataSetChanged();
            }
        });

        headerView = LayoutInflater.from(mContext).inflate(R.layout.view_store_species_autocomplete_header, null);
        headerView.findViewById(R.id.llautocomleteheader).setBackgroundColor(UIUtils.getResource().getColor(R.color.white));
        rlSearchHistory = (RelativeLayout) headerView.findViewById(R.id.rl_search_history);
        ImageView tvClearHistory = (ImageView) headerView.findViewById(R.id.ivClear);
        TagFlowLayout mFlowLayout = (TagFlowLayout) headerView.findViewById(R.id.flowlayout_history);

        // Reads historyList by reference, which is why initHistory2 clears and refills it and then
        // calls notifyDataChanged.
        historyTagAdapter = new TagAdapter<String>(historyList) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_tagflowlayout_species,
                        mFlowLayout, false);
                tv.setText(s);
                return tv;
            }
        };
        mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // The tapped tag moves to the front of the stored history before the search is
                // posted.
                saveSharedPreferences(historyList.get(position));
                fragment.postSearch(historyList.get(position));
                searchList.clear();
                adapter.getHeaderAndFooterAdapter().notifyDataSetChanged();
                return false;
            }
        });
        mFlowLayout.setAdapter(historyTagAdapter);

        tvClearHistory.setOnClickListener((view) -> {
            // Writes an empty string rather than removing the key, and getHistoryKeys treats "" as
            // no history.
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(SP_PLASTIC_SEARCH_KEY, "");
            editor.commit();
            initHistory2();
        });
        adapter.addHeaderView(headerView);

        footerView = LayoutInflater.from(mContext).inflate(R.layout.item_not_more_data, null);
        TextView tvNotMoreData = (TextView) footerView.findViewById(R.id.tv_not_more_data);
        tvNotMoreData.setText("未搜索到相关数据");
        footerView.setVisibility(View.GONE);
        adapter.addFooterView(footerView);

        fragment.getRvPlastic().setAdapter(adapter.getHeaderAndFooterAdapter());
    }

    /**
     * Reloads the history terms into the list rows, hiding the header's history section when there
     * are none.
     */
    public void initHistory() {
        searchList.clear();
        searchList.addAll(getHistoryKeys());
        if (searchList.size() > 0) {
            rlSearchHistory.setVisibility(View.VISIBLE);
        } else {
            rlSearchHistory.setVisibility(View.GONE);
        }
        adapter.getHeaderAndFooterAdapter().notifyDataSetChanged();
    }

    public void initHistory2() {
        historyList.clear();
        historyList.addAll(getHistoryKeys());
        if (historyList.size() > 0) {
            rlSearchHistory.setVisibility(View.VISIBLE);
            // The header background is white when history exists and gray22 when it is empty.
            headerView.findViewById(R.id.llautocomleteheader).setBackgroundColor(UIUtils.getResource().getColor(R.color.white));
        } else {
            rlSearchHistory.setVisibility(View.GONE);
            headerView.findViewById(R.id.llautocomleteheader).setBackgroundColor(UIUtils.getResource().getColor(R.color.gray22));
        }
        historyTagAdapter.notifyDataChanged();
    }

    /**
     * An empty key cancels any pending request, hides the no-results footer and shows history
     * again; any other key hides the history section and loads suggestions.
     */
    public void search(String key) {
        if ("".equals(key)) {
            if (subscription != null && !subscription.isDisposed()) {
                subscription.dispose();
                LogUtils.e("取消订阅");
            }
            footerView.setVisibility(View.GONE);
            initHistory();
        } else {
            rlSearchHistory.setVisibility(View.GONE);
            loadAutoComplete(key);
        }
    }

    /**
     * Unlike search, history stays in the header, so an empty key must also clear the suggestion
     * rows explicitly. The tags header stays visible while suggestions load.
     */
    public void search2(String key) {
        if ("".equals(key)) {
            if (subscription != null && !subscription.isDisposed()) {
                subscription.dispose();
                LogUtils.e("取消订阅");
            }
            searchList.clear();
            adapter.getHeaderAndFooterAdapter().notifyDataSetChanged();
            footerView.setVisibility(View.GONE);
            initHistory2();
        } else {
            loadAutoComplete(key);
        }
    }

    public void loadAutoComplete(String key) {
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }
        // Queries autocomplete with the key and fixed other arguments; the mapping below runs on
        // the io thread.
        this.subscription = ApiRetrofit.getInstance().getSearchAutoComplete("塑料", "", key, 30)
                .subscribeOn(Schedulers.io())
                .map(new Function<List<ApiAutoCompleteResp>, List<String>>() {
                    @Override
                    public List<String> apply(List<ApiAutoCompleteResp> autoCompleteResps) throws Exception {
                        List<String> strings = new ArrayList<>();
                        for (ApiAutoCompleteResp item : autoCompleteResps) {
                            // Keeps only each entry's trimmed title for display.
                            strings.add(item.getTitle().trim());
                        }
                        return strings;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((resp) -> {
                    // The rows are replaced by the new titles, and an empty reply shows the footer
                    // instead. A failure goes to onApiExceptionError and leaves the list
                    // unchanged.
                    searchList.clear();
                    if (resp.size() > 0) {
                        searchList.addAll(resp);
                        footerView.setVisibility(View.GONE);//隐藏footerView提示
                    } else {
                        footerView.setVisibility(View.VISIBLE);//显示footerView提示
                    }
                    adapter.getHeaderAndFooterAdapter().notifyDataSetChanged();
                }, this::onApiExceptionError);

    }

    /**
     * Moves value to the front of the stored history without duplicates, then writes it back.
     * Example: stored "a|b|c" with value "b" gives [a,c], then [b,a,c], and it is saved as
     * "b|a|c".
     */
    public void saveSharedPreferences(String value) {
        LinkedList<String> historyList = getHistoryKeys();
        int index = historyList.indexOf(value);

        //去重
        if (index > -1) {
            historyList.remove(index);
        }

        // Adds the new term to the front, which also means the list is never empty below, so the
        // substring is always valid.
        historyList.add(0, value);

        //只保留最近搜索的10条
        if (historyList.size() > 10) {
            // Drops one oldest entry; with one new term added each time, the history stays at ten.
            historyList.remove(historyList.size() - 1);
        }

        String result = "";
        for (String item : historyList) {
            result += item + "|";
        }
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Removes the trailing "|" left by the loop, so "b|a|c|" becomes "b|a|c".
        editor.putString(SP_PLASTIC_SEARCH_KEY, result.substring(0, result.length() - 1));
        editor.commit();
    }

    /**
     * Parses the stored string into a fresh list: "" gives an empty list, "b|a|c" gives [b,a,c],
     * and a single term with no "|" gives one entry.
     */
    public LinkedList<String> getHistoryKeys() {

        LinkedList<String> historyList = new LinkedList<>();
        String historyKeys = sharedPreferences.getString(SP_PLASTIC_SEARCH_KEY, "");
        if (!"".equals(historyKeys)) {
            if (historyKeys.indexOf("|") > -1) {
                String[] keys = historyKeys.split("\\|");
                for (String item : keys) {
                    historyList.add(item);
                }
            } else {
                historyList.add(historyKeys);
            }
        }
        return historyList;
    }

    /**
     * Empties the stored history and reloads the list rows, which hides the history section.
     */
    public void cleraHistory() {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(SP_PLASTIC_SEARCH_KEY, "");
        editor.commit();
        initHistory();
    }
}
