/*
 * Binds Other_Data rows: a title, an optional condition heading, a numeric min/max pair, a delete
 * area, and a nested OtherDataInnerAdapter listing the item's conditions as filtered by
 * PreciseSearchUtil.getValidConditionList. Typed values are written back into the item on each
 * keystroke. For the base_multi_list search type the inputs are hidden and the item's values are
 * taken from its hints instead. Clicking a nested condition reaches the optional
 * OtherDataAdapterListener with that condition's options, the row's TextView and the condition
 * name, so the listener can show a menu and fill that label.
 */
package com.zalvano.suzaoimforandroid.mvp.adapter.PreciseSearch;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.model.entity.PreciseSearch.Condition;
import com.zalvano.suzaoimforandroid.mvp.model.entity.PreciseSearch.K_V_Data;
import com.zalvano.suzaoimforandroid.mvp.model.entity.PreciseSearch.Other_Data;
import com.zalvano.suzaoimforandroid.utils.PreciseSearchUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class OtherDataAdapter extends BaseQuickAdapter<Other_Data, BaseViewHolder> {
    private Context mContext;
    AtomicBoolean deleteShow = new AtomicBoolean(false);

    public boolean getDeleteShow() {
        return deleteShow.get();
    }

    public void setDeleteShow(boolean deleteShow) {
        this.deleteShow.set(deleteShow);
    }

    public OtherDataAdapter(Context context,List<Other_Data> datas) {
        super(R.layout.item_ps_rowtype_otherdata, datas);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Other_Data item) {
        // size is the filtered count; it decides both the heading text and whether the nested list
        // is shown.
        List<Condition> lsc = PreciseSearchUtil.getValidConditionList(item.getConditionList());
        int size = lsc.size();
        // When there are no valid conditions, the heading is cleared.
        if (size != 0) {//有可用项
            helper.setText(R.id.tv_head_condition, item.getCondition_name());
        } else {
            helper.setText(R.id.tv_head_condition, "");
        }

        helper.setText(R.id.tv_head,item.getData_name());

        final EditText data0 = helper.getView(R.id.et_melt_datarange1);
        // Both fields use the et_melt_datarange1 key, the same key addWatcher stores under; this
        // works because each tag lives on its own view.
        PreciseSearchUtil.removeTaggedWatcher(data0, R.id.et_melt_datarange1);
        data0.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        data0.setHint(item.getMeasure());//单位
        data0.setText(item.getData0());//数据


        final EditText data2 = helper.getView(R.id.et_melt_datarange2);
        PreciseSearchUtil.removeTaggedWatcher(data2, R.id.et_melt_datarange1);
        data2.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        data2.setHint(item.getMeasure());//单位
        data2.setText(item.getData2());//数据

        // Both fields are reset to VISIBLE before the type check, because rows are recycled and a
        // previous base_multi_list item may have hidden them.
        data2.setVisibility(View.VISIBLE);
        data0.setVisibility(View.VISIBLE);
        if(item.getSearch_type()!=null)
            if(item.getSearch_type().equals("base_multi_list")){
                    data2.setVisibility(View.GONE);
                    data0.setVisibility(View.GONE);

                    // On every bind of this type, the item's values are overwritten with hint1 and
                    // hint2, whatever data0 and data2 held before.
                    item.setData0(item.getHint1());
                    item.setData2(item.getHint2());
                    //data3
                    View data3Lls = helper.getView(R.id.et_melt_datarangemid);
                    data3Lls.setVisibility(View.GONE);

            }

        final LinearLayout autolinearLayout = helper.getView(R.id.otherdata_ll_condition);
        if (size>0){//有可用项
            autolinearLayout.setVisibility(View.VISIBLE);
            RecyclerView conditionRecyclerView= helper.getView(R.id.lv_otherdata);
            if (item.getConditionList() != null && item.getConditionList().size()>0){
                // Positions in the nested adapter count only valid conditions, so the click
                // handler maps the position back with getValidCondition on the unfiltered list.
                final OtherDataInnerAdapter otherDataInnerAdapter = new OtherDataInnerAdapter(mContext,PreciseSearchUtil.getValidConditionList(item.getConditionList()));
                otherDataInnerAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
                        if (otherDataAdapterListener!=null)  {
                            Condition  getValidCondition = PreciseSearchUtil.getValidCondition(item.getConditionList(), i);
                            // The TextView is the label inside the clicked nested row, looked up
                            // by its position; nothing happens if no listener is set.
                            otherDataAdapterListener.showMenu(getValidCondition.getDataList(),(TextView) baseQuickAdapter.getViewByPosition(i,R.id.tv_otherdata),getValidCondition.getName());
                        }

                    }
                });
                conditionRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                conditionRecyclerView.setAdapter(otherDataInnerAdapter);
            }
        }else{
            autolinearLayout.setVisibility(View.GONE);
        }

        //编辑
        if (deleteShow.get()){
            helper.getView(R.id.ll_item_delete).setVisibility(View.VISIBLE);
        }else{
            helper.getView(R.id.ll_item_delete).setVisibility(View.GONE);
        }

        // Watchers are attached last, after every setText above, so filling the fields never
        // triggers them. An empty field stores "" rather than null.
        addWatcher(data0, new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                item.setData0(TextUtils.isEmpty(data0.getText())?"" : data0.getText().toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        addWatcher(data2, new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                item.setData2(TextUtils.isEmpty(data2.getText())?"" : data2.getText().toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Both fields are tagged under the et_melt_datarange1 key so the removeTaggedWatcher calls in
     * convert find them on the next bind.
     */
    private void addWatcher(EditText editText, TextWatcher watcher) {
        editText.addTextChangedListener(watcher);
        editText.setTag(R.id.et_melt_datarange1, watcher);
    }

    public OtherDataAdapterListener otherDataAdapterListener;

    public void setOtherDataAdapterListener(OtherDataAdapterListener otherDataAdapterListener) {
        this.otherDataAdapterListener = otherDataAdapterListener;
    }

    public interface OtherDataAdapterListener {
        void showMenu(List<K_V_Data> data,TextView view,String flag);
    }
}
