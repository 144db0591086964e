/*
 * Binds the material filter rows of the precise-search screen, one row per Base_MaterialiData.
 * Each row has a chooser text whose hint depends on the row's name, plus an arrow or a clear icon
 * depending on whether a key is selected. Only the row named "辅料" also shows an editable value, a
 * unit and an add or minus tool icon. Typing in that field writes the text into the item's data1
 * and posts an EventBus event "UPGRADE_MATERAILI". Taps on the tool icon, the clear icon and the
 * chooser text are reported as child clicks.
 */
package com.zalvano.suzaoimforandroid.ui.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.model.MMessageEvent;
import com.zalvano.suzaoimforandroid.mvp.model.entity.PreciseSearch.Base_MaterialiData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BaseMaterialiViewAdapter extends BaseQuickAdapter<Base_MaterialiData, BaseViewHolder> {
    private Context mContext;

    public BaseMaterialiViewAdapter(Context mContext, List<Base_MaterialiData> data) {
        super(R.layout.view_base_materiali_item,data);
        addChildClickViewIds(R.id.tv_material_tool, R.id.iv_clear, R.id.tv_material_val);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, Base_MaterialiData item) {

        TextView tv_material = helper.getView(R.id.tv_material_val);
        TextView et_material_val_hint = helper.getView(R.id.et_material_val_hint);
        EditText et_material_val = helper.getView(R.id.et_material_val);

        // Matching is by exact name, so the input area, unit and tool icon appear only on the "辅料"
        // row and are hidden on every other row.
        if(item.getName().equals("辅料")){
            // In BaseQuickAdapter, setGone(id, false) makes the view visible and true makes it
            // GONE.
            helper.setGone(R.id.ll_et_material_val, false);
            et_material_val_hint.setText(item.getHint());
            et_material_val.setText(item.getData1());
            // TextUtils.isEmpty also treats null as empty, so a row without a unit hides the unit
            // label.
            if(TextUtils.isEmpty(item.getData2())){
                helper.setGone(R.id.tv_unit, true);
            }else {
                helper.setGone(R.id.tv_unit, false);
                helper.setText(R.id.tv_unit,item.getData2());
            }
            // The tool icon is first made non-GONE and then toggled with setVisible. A value of 2
            // shows icon_ps_add and 1 shows icon_ps_jian, while any other value hides the icon but
            // keeps its space.
            helper.setGone(R.id.tv_material_tool, false);
            if(item.isAdd() == 2){
                helper.setVisible(R.id.tv_material_tool,true);
                helper.setImageResource(R.id.tv_material_tool,R.mipmap.icon_ps_add);
            } else if(item.isAdd() == 1){
                helper.setVisible(R.id.tv_material_tool,true);
                helper.setImageResource(R.id.tv_material_tool,R.mipmap.icon_ps_jian);
            } else{
                helper.setVisible(R.id.tv_material_tool,false);
            }
        }else{
            helper.setGone(R.id.ll_et_material_val, true);
            helper.setGone(R.id.tv_unit, true);
            helper.setGone(R.id.tv_material_tool, true);
        }


        // A fixed sample hint is set for four known names, and any other row uses its own name as
        // the hint.
        if(item.getName().equals("种类")){
            tv_material.setHint("ABS、PC、PA66、PBT…");
        }else if(item.getName().equals("冲击")){
            tv_material.setHint("增韧、超高冲击");
        }else if(item.getName().equals("辅料")){
            tv_material.setHint("玻纤、碳纤、滑石粉…");
        }else if(item.getName().equals("阻燃类型")){
            tv_material.setHint("卤素阻燃、无卤阻燃、红磷阻燃…");
        }else {
            tv_material.setHint(item.getName());
        }
        tv_material.setText("");
        tv_material.setText(item.getSelectKey());
        // With no selected key, the arrow invites a choice. Once a key is set, the clear icon
        // replaces the arrow so the value can be reset.
        if(TextUtils.isEmpty(item.getSelectKey())){
            helper.setGone(R.id.iv_arrow, false);
            helper.setGone(R.id.iv_clear, true);
        }else{
            helper.setGone(R.id.iv_arrow, true);
            helper.setGone(R.id.iv_clear, false);
        }



        // The holder is kept out of the recycling pool, so a row that scrolls away is not reused
        // for another item. This matters because the watcher added below captures this item.
        helper.setIsRecyclable(false);

        // The watcher is added after setText above, so filling the field during this bind does not
        // trigger it.
        et_material_val.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The whole current text is stored on each change, and each keystroke posts its
                // own event.
                item.setData1(s.toString());
                EventBus.getDefault().post(new MMessageEvent<>("UPGRADE_MATERAILI"));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }
}
