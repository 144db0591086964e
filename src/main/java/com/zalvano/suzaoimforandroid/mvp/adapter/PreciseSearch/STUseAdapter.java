/*
 * Binds one row whose model holds grouped key/value options (getSt_use, each group's getData1) and
 * lets the user pick up to five of them. The check flag on each option is the shared state: a tag
 * list built from checked options shows the choices, and an autocomplete list built from unchecked
 * options, filtered by the text typed in the search box, offers the rest. Picking a suggestion
 * checks the option and adds a tag; tapping a tag unchecks the option and removes the tag. Tapping
 * the tag area or the empty hint toggles the search panel and asks the listener to scroll, and the
 * "more" view hands the row and its tag state to the listener.
 */
package com.zalvano.suzaoimforandroid.mvp.adapter.PreciseSearch;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.BaseActivity;
import com.zalvano.suzaoimforandroid.mvp.model.entity.PreciseSearch.K_V_Data;
import com.zalvano.suzaoimforandroid.mvp.model.entity.PreciseSearch.RowListData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.PreciseSearch.StUseData;
import com.zalvano.suzaoimforandroid.utils.OnSingleClickListener;
import com.zalvano.suzaoimforandroid.widget.MaxHeightRecyclerView;
import com.zalvano.suzaoimforandroid.utils.PreciseSearchUtil;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.library.flowlayout.FlowLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class STUseAdapter extends BaseQuickAdapter<RowListData, BaseViewHolder> {
    private Context mContext;

    public STUseAdapter(Context context, List<RowListData> data) {
        super(R.layout.item_ps_rowtype_st_use_new, data);
        this.mContext = context;
    }

    /**
     * Both inner adapters and their lists are rebuilt on every bind, and every listener closes
     * over this item. Only the EditText watcher would outlive a bind, which is why it is removed
     * by tag below.
     */
    @Override
    protected void convert(BaseViewHolder helper, RowListData item) {
        LinearLayout ll_stuse = helper.getView(R.id.ll_stuse);
        TextView tv_stuse_empty = helper.getView(R.id.tv_stuse_empty);
        RecyclerView rv_list_stuse = helper.getView(R.id.rv_list_stuse);
        LinearLayout ll_stuse_ac = helper.getView(R.id.ll_stuse_ac);
        EditText et_stuse_ac = helper.getView(R.id.et_stuse_ac);
        // 搜索框预定数据
        MaxHeightRecyclerView rv_list_stuse_ac = helper.getView(R.id.rv_list_stuse_ac);
        TextView tv_stuse_more = helper.getView(R.id.tv_stuse_more);

        //调整tag列表宽度
        LinearLayout.LayoutParams lp_ll_super = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        ll_stuse.setLayoutParams(lp_ll_super);
        //行程内边距
        int MAX_WIDTH = ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(48);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(MAX_WIDTH, LinearLayout.LayoutParams.MATCH_PARENT);
        tv_stuse_empty.setLayoutParams(lp);
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(MAX_WIDTH, LinearLayout.LayoutParams.WRAP_CONTENT);
        rv_list_stuse.setLayoutParams(lp2);

        tv_stuse_empty.setVisibility(View.VISIBLE);
        rv_list_stuse.setVisibility(View.GONE);

        // This list backs stUseTagsAdapter, and the click handlers below add to it and remove from
        // it in place before notifying, so it must remain the same object the adapter was given.
        List<K_V_Data> st_useChooseList = new ArrayList<>();// 选择项tag列表
        STUseTagsAdapter stUseTagsAdapter = new STUseTagsAdapter(st_useChooseList);
        rv_list_stuse.setLayoutManager(new FlowLayoutManager());
        rv_list_stuse.setAdapter(stUseTagsAdapter);

        //刷新页面判断是否有数据
        for (int i = 0; i < item.getSt_use().size(); i++) {
            for (int j = 0; j < item.getSt_use().get(i).getData1().size(); j++) {
                if (item.getSt_use().get(i).getData1().get(j).isCheck()) {
                    st_useChooseList.add(item.getSt_use().get(i).getData1().get(j));
                }
            }
        }
        if (st_useChooseList.size() > 0) {
            tv_stuse_empty.setVisibility(View.GONE);
            rv_list_stuse.setVisibility(View.VISIBLE);
        } else {
            tv_stuse_empty.setVisibility(View.VISIBLE);
            rv_list_stuse.setVisibility(View.GONE);
        }
        // Needed because the list was filled after it was handed to the adapter.
        stUseTagsAdapter.notifyDataSetChanged();


        //搜索栏
        List<K_V_Data> st_useDatas = new ArrayList<>();
        STUseACAdapter stUseACAdapter = new STUseACAdapter(st_useDatas);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_list_stuse_ac.setLayoutManager(layoutManager);
        rv_list_stuse_ac.setAdapter(stUseACAdapter);

        //搜索参数
        PreciseSearchUtil.removeTaggedWatcher(et_stuse_ac, R.id.et_stuse_ac);
        TextWatcher stUseWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text offers every unchecked option. Otherwise an option is kept when its
                // key contains the typed text, compared case-sensitively by indexOf: for example,
                // "AB" matches "XABY" but not "xaby".
                if (TextUtils.isEmpty(s)) {
                    st_useDatas.clear();
                    for (int i = 0; i < item.getSt_use().size(); i++) {
                        for (int j = 0; j < item.getSt_use().get(i).getData1().size(); j++) {
                            if (!item.getSt_use().get(i).getData1().get(j).isCheck()) {
                                st_useDatas.add(item.getSt_use().get(i).getData1().get(j));
                            }
                        }
                    }
                } else {
                    st_useDatas.clear();
                    for (int i = 0; i < item.getSt_use().size(); i++) {
                        for (int j = 0; j < item.getSt_use().get(i).getData1().size(); j++) {
                            if (!item.getSt_use().get(i).getData1().get(j).isCheck()) {
                                if (item.getSt_use().get(i).getData1().get(j).getK().indexOf(s.toString()) >= 0) {
                                    st_useDatas.add(item.getSt_use().get(i).getData1().get(j));
                                }
                            }
                        }
                    }
                }
                stUseACAdapter.notifyDataSetChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        et_stuse_ac.addTextChangedListener(stUseWatcher);
        // The same key passed to removeTaggedWatcher, so the next bind can find and remove this
        // watcher.
        et_stuse_ac.setTag(R.id.et_stuse_ac, stUseWatcher);

        // The watcher runs only on text changes, so the initial suggestions (every unchecked
        // option) are filled here directly.
        st_useDatas.clear();
        for (int i = 0; i < item.getSt_use().size(); i++) {
            for (int j = 0; j < item.getSt_use().get(i).getData1().size(); j++) {
                //判斷是否已選過
                if (!item.getSt_use().get(i).getData1().get(j).isCheck()) {
                    st_useDatas.add(item.getSt_use().get(i).getData1().get(j));
                }
            }
        }

        //搜索赋值
        stUseACAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                K_V_Data k_v_data = (K_V_Data) adapter.getItem(position);
                // With five tags already chosen, the click only shows a toast and nothing is
                // checked.
                if (st_useChooseList.size() >= 5) {
                    ((BaseActivity) mContext).showBaseToastMessage("最多选择5项");
                    return;
                }
                // Checks only the first option, across all groups, whose key and value both equal
                // the clicked one; the labeled break stops the scan there, so an identical pair in
                // another group stays unchecked.
                outer:
                for (int j = 0; j < item.getSt_use().size(); j++) {
                    for (int n = 0; n < item.getSt_use().get(j).getData1().size(); n++) {

                        // 赋值
                        if (item.getSt_use().get(j).getData1().get(n).getK().equals(k_v_data.getK()) &&
                                item.getSt_use().get(j).getData1().get(n).getV().equals(k_v_data.getV())) {

                            item.getSt_use().get(j).getData1().get(n).setCheck(true);

                            st_useChooseList.add(k_v_data);
                            tv_stuse_empty.setVisibility(View.GONE);
                            rv_list_stuse.setVisibility(View.VISIBLE);
                            stUseTagsAdapter.notifyDataSetChanged();
                            break outer;
                        }
                    }
                }
                // Setting the box to its own text fires the watcher, which rebuilds the
                // suggestions without the newly checked option; the cursor is then moved back to
                // the end of the text.
                et_stuse_ac.setText(et_stuse_ac.getText().toString());
                if (!TextUtils.isEmpty(et_stuse_ac.getText())) {
                    Editable ea = et_stuse_ac.getText();
                    et_stuse_ac.setSelection(ea.toString().length());
                }
            }
        });

        stUseTagsAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The position is an index into st_useChooseList, the list this tag adapter shows.
                K_V_Data k_v_data = (K_V_Data) adapter.getItem(position);

                // Unlike selection, there is no break here, so every option in any group that
                // matches both key and value is unchecked.
                for (int j = 0; j < item.getSt_use().size(); j++) {
                    for (int n = 0; n < item.getSt_use().get(j).getData1().size(); n++) {

                        if (item.getSt_use().get(j).getData1().get(n).getK().equals(k_v_data.getK()) &&
                                item.getSt_use().get(j).getData1().get(n).getV().equals(k_v_data.getV())) {
                            //移除选框内容
                            item.getSt_use().get(j).getData1().get(n).setCheck(false);
                        }
                    }
                }
                // Removal by position relies on the tag adapter's data being this same list.
                st_useChooseList.remove(position);
                if (st_useChooseList.size() > 0) {
                    tv_stuse_empty.setVisibility(View.GONE);
                    rv_list_stuse.setVisibility(View.VISIBLE);
                } else {
                    tv_stuse_empty.setVisibility(View.VISIBLE);
                    rv_list_stuse.setVisibility(View.GONE);
                }

                // Re-setting the text reruns the watcher so the unchecked option reappears among
                // the suggestions.
                et_stuse_ac.setText(et_stuse_ac.getText().toString());
                if (!TextUtils.isEmpty(et_stuse_ac.getText())) {
                    Editable ea = et_stuse_ac.getText();
                    et_stuse_ac.setSelection(ea.toString().length());
                }
                stUseTagsAdapter.notifyDataSetChanged();
            }
        });

        // 搜索框内切换展示内容
        rv_list_stuse.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the press toggles the panel. Returning false leaves the event to the
                // RecyclerView, so a tap on a tag still reaches the tag click handler as well.
                if(event.getAction() == MotionEvent.ACTION_DOWN) {
                    int[] location = new int[2];
                    ll_stuse.getLocationOnScreen(location);

                    if (ll_stuse_ac.getVisibility() == View.VISIBLE) {
                        ll_stuse_ac.setVisibility(View.GONE);
                    } else {
                        ll_stuse_ac.setVisibility(View.VISIBLE);
                    }

                    if (stUseAdapterListener != null) {
                        // The requested vertical scroll is the row's screen y minus 120dp; for
                        // example, y = 900 px at density 3 gives 900 - 360 = 540.
                        stUseAdapterListener.setSrolvScrollby(item.getApp_row_type(), item.getRow_id(), 0, location[1] - ConvertUtils.dp2px(120));
                    }
                }
                return false;
            }
        });

        // 搜索框内切换展示内容
        ll_stuse.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                int[] location = new int[2];
                ll_stuse.getLocationOnScreen(location);

                if (ll_stuse_ac.getVisibility() == View.VISIBLE) {
                    ll_stuse_ac.setVisibility(View.GONE);
                } else {
                    ll_stuse_ac.setVisibility(View.VISIBLE);
                }

                if (stUseAdapterListener != null) {
                    stUseAdapterListener.setSrolvScrollby(item.getApp_row_type(), item.getRow_id(), 0, location[1] - ConvertUtils.dp2px(120));
                }
            }
        });

        // 搜索框内切换展示内容
        tv_stuse_empty.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                int[] location = new int[2];
                ll_stuse.getLocationOnScreen(location);

                if (ll_stuse_ac.getVisibility() == View.VISIBLE) {
                    ll_stuse_ac.setVisibility(View.GONE);
                } else {
                    ll_stuse_ac.setVisibility(View.VISIBLE);
                }

                if (stUseAdapterListener != null) {
                    stUseAdapterListener.setSrolvScrollby(item.getApp_row_type(), item.getRow_id(), 0, location[1] - ConvertUtils.dp2px(120));
                }
            }
        });

        //界面刷新默认收起搜索栏
        ll_stuse_ac.setVisibility(View.GONE);

        // 改变ll_stuse_ac
        tv_stuse_more.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                ll_stuse_ac.setVisibility(View.GONE);

                if (stUseAdapterListener != null) {
                    stUseAdapterListener.showStUse(item.getRow_nm(), item,
                            st_useChooseList, stUseTagsAdapter, tv_stuse_empty, rv_list_stuse);
                }
            }
        });
    }

    /**
     * Public and may be null; each call site above checks it before use.
     */
    public STUseAdapterListener stUseAdapterListener;

    public interface STUseAdapterListener {
        void setSrolvScrollby(String ps_row_type, String row_id, int pixelX, int pixelY);

        void showStUse(String st_use_title, RowListData rowListData, List<K_V_Data> st_useChooseList, STUseTagsAdapter stUseTagsAdapter,
                       TextView tv_stuse_empty, RecyclerView rv_list_stuse);
    }

    public void setStUseAdapterListener(STUseAdapterListener stUseAdapterListener) {
        this.stUseAdapterListener = stUseAdapterListener;
    }
}
