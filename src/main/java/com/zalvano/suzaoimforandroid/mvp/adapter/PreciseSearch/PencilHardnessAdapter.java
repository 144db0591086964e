/*
 * Binds PencilHardness rows: a title, a condition heading shown only when at least one valid
 * condition exists, a delete area driven by a shared flag, a nested PencilHardnessOtherDataAdapter
 * over the valid conditions, and a single-choice label from the item's key-value list. The nested
 * adapter reveals the condition container through its listener. Clicks on its rows are raised
 * again on this adapter's child-click listener with this row's layout position, so one outer
 * listener handles both levels.
 */
package com.zalvano.suzaoimforandroid.mvp.adapter.PreciseSearch;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.model.entity.PreciseSearch.Condition;
import com.zalvano.suzaoimforandroid.mvp.model.entity.PreciseSearch.K_V_Data;
import com.zalvano.suzaoimforandroid.mvp.model.entity.PreciseSearch.PencilHardness;
import com.zalvano.suzaoimforandroid.utils.PreciseSearchUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class PencilHardnessAdapter extends BaseQuickAdapter<PencilHardness, BaseViewHolder> {
    private Context mContext;
    /**
     * Read on every bind; changing it through the setter affects rows only when they are bound
     * again.
     */
    AtomicBoolean penciclehardDeleteshow = new AtomicBoolean(false);

    public boolean getPenciclehardDeleteshow() {
        return penciclehardDeleteshow.get();
    }

    public void setPenciclehardDeleteshow(boolean penciclehardDeleteshow) {
        this.penciclehardDeleteshow.set(penciclehardDeleteshow);
    }

    public PencilHardnessAdapter(Context context,List<PencilHardness> datas) {
        super(R.layout.item_ps_rowtype_pencilhardness, datas);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, PencilHardness pencil) {
        helper.setText(R.id.tv_head, pencil.getData_name());//标题

        List<Condition> lsc = PreciseSearchUtil.getValidConditionList(pencil.getConditionList());
        int size = lsc.size();
        // The condition heading is set only when at least one condition is valid, else cleared.
        if (size!=0 ){//   有可用数据
            helper.setText(R.id.tv_head_condition, pencil.getCondition_name());//condition_name
        } else {
            helper.setText(R.id.tv_head_condition, "");
        }

        //编辑
        if (penciclehardDeleteshow.get()){
            helper.getView(R.id.ll_item_delete).setVisibility(View.VISIBLE);
        }else{
            helper.getView(R.id.ll_item_delete).setVisibility(View.GONE);
        }

        //其他数据Adapter解决
        final LinearLayout autolinearLayout = helper.getView(R.id.otherdata_ll_condition);
        // Hidden on each bind; only the nested adapter's setAutolinearLayoutVisibility callback
        // can show it again, so a row with no selected condition keeps it gone.
        autolinearLayout.setVisibility(View.GONE);
        RecyclerView mrvOtherData= helper.getView(R.id.lv_otherdata);

        if (pencil.getConditionList() != null  && pencil.getConditionList().size()>0){
            PencilHardnessOtherDataAdapter pencilHardnessOtherDataAdapter = new PencilHardnessOtherDataAdapter(mContext, PreciseSearchUtil.getValidConditionList(pencil.getConditionList()));
            pencilHardnessOtherDataAdapter.setPencilHardnessOtherDataAdapterListener(new PencilHardnessOtherDataAdapter.PencilHardnessOtherDataAdapterListener() {
                @Override
                public void setAutolinearLayoutVisibility(int i) {
                    autolinearLayout.setVisibility(i);
                }
            });
            // The view passed up is the clicked nested row's ll_imitate_spinner_item, found by the
            // nested position, while the position passed is this outer row's.
            pencilHardnessOtherDataAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
                    getOnItemChildClickListener().onItemChildClick(PencilHardnessAdapter.this,baseQuickAdapter.getViewByPosition(i,R.id.ll_imitate_spinner_item),helper.getLayoutPosition());
                }
            });

            mrvOtherData.setAdapter(pencilHardnessOtherDataAdapter);

        }else{
            autolinearLayout.setVisibility(View.GONE);
        }

        //设置第一层数据 单选数据
        List<K_V_Data> dataList = pencil.getKvData();
        String ulcti = "";
        // Takes the first checked option only: its K when V is non-empty, otherwise the label
        // stays empty, and later checked options are ignored.
        for (K_V_Data item : dataList) {
            if (item.isCheck()){
                if (!TextUtils.isEmpty(item.getV())){
                    ulcti = item.getK();
                }
                break;
            }
        }

        helper.setText(R.id.tv_ulcti,ulcti);
    }
}
