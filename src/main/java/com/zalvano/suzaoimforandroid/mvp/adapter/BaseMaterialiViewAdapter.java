/*
 * Binds the rows of a material search form: each row shows a selectable value with a hint chosen
 * by the row's name. Only the "辅料" row also gets a free-text value, a unit and an add or remove
 * icon. Typing there writes straight into the item and posts UPGRADE_MATERAILI on every change.
 */
package com.zalvano.suzaoimforandroid.mvp.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.model.entity.MessageEvent;
import com.zalvano.suzaoimforandroid.mvp.model.entity.PreciseSearch.Base_MaterialiData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BaseMaterialiViewAdapter extends BaseQuickAdapter<Base_MaterialiData, BaseViewHolder> {

    private Context mContext;

    public BaseMaterialiViewAdapter(Context context,List<Base_MaterialiData> data) {
        super(R.layout.view_base_materiali_item,data);
        mContext = context;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, Base_MaterialiData item) {
        // The field names do not match their ids: tv_ps_plastic_name is the selected-value view
        // and et_ps_plastic_value shows the hint.
        TextView tv_ps_plastic_name = helper.getView(R.id.tv_material_val);
        TextView et_ps_plastic_value = helper.getView(R.id.et_material_val_hint);
        EditText et_material_val = helper.getView(R.id.et_material_val);
        // Name matching is exact and case-sensitive, so a row only gets the extra controls when
        // its name is exactly "辅料".
        if(item.getName().equals("辅料")){
            helper.setGone(R.id.ll_et_material_val,false);
            et_ps_plastic_value.setText(item.getHint());
            String data1 = item.getData1();
            et_material_val.setText(data1);
            // The unit view shows only when data2 has text.
            if(TextUtils.isEmpty(item.getData2())){
                helper.setGone(R.id.tv_unit,true);
            }else{
                helper.setGone(R.id.tv_unit,false);
                String unit = item.getData2();
                helper.setText(R.id.tv_unit,unit);
            }
            // The tool icon is first made gone, then switched to visible or invisible below, so it
            // takes space only on the "辅料" row.
            helper.setGone(R.id.tv_material_tool, true);
            // 0 隐藏 1 减  2 加
            int isAdd = item.isAdd();
            if(isAdd == 2){
                helper.setVisible(R.id.tv_material_tool,true);
                helper.setImageResource(R.id.tv_material_tool,R.mipmap.icon_ps_add);
            }else if(isAdd == 1){
                helper.setVisible(R.id.tv_material_tool,true);
                helper.setImageResource(R.id.tv_material_tool,R.mipmap.icon_ps_jian);
            }else{
                helper.setVisible(R.id.tv_material_tool,false);
            }
        }else{
            helper.setGone(R.id.ll_et_material_val,true);
            helper.setGone(R.id.tv_unit,true);
            helper.setGone(R.id.tv_material_tool, true);
        }

        // Known names get sample hints, and any other name is used as its own hint.
        if(item.getName().equals("种类")){
            tv_ps_plastic_name.setHint("ABS、PC、PA66、PBT…");
        } else if(item.getName().equals("冲击")){
            tv_ps_plastic_name.setHint("增韧、超高冲击");
        } else if(item.getName().equals("辅料")){
            tv_ps_plastic_name.setHint("玻纤、碳纤、滑石粉…");
        } else if(item.getName().equals("阻燃类型")){
            tv_ps_plastic_name.setHint("卤素阻燃、无卤阻燃、红磷阻燃…");
        } else{
            tv_ps_plastic_name.setHint(item.getName());
        }
        tv_ps_plastic_name.setText("");
        tv_ps_plastic_name.setText(item.getSelectKey());
        // Shows the dropdown arrow when nothing is selected, and the clear icon once a key is set.
        if(TextUtils.isEmpty(item.getSelectKey())){
            helper.setGone(R.id.iv_arrow, false);
            helper.setGone(R.id.iv_clear, true);
        }else{
            helper.setGone(R.id.iv_arrow, true);
            helper.setGone(R.id.iv_clear, false);
        }

        // Keeps this holder out of the recycled pool, since a new watcher bound to this item is
        // added on each bind.
        helper.setIsRecyclable(false);
        et_material_val.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Fires for every text change, including the setText above when an earlier bind's
                // watcher is still attached.
                item.setData1(charSequence.toString());
                EventBus.getDefault().post(new MessageEvent("UPGRADE_MATERAILI"));
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

}
