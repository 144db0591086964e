/*
 * Binds each FrData row: a delete area switched by a shared flag, a comma-joined colour summary, a
 * flame-rating label taken from the first checked option, and two numeric thickness fields. Edits
 * in the two fields are written back into the bound FrData on every keystroke, so the data list
 * itself holds the user's input. Each watcher is stored as a tag on its field, and the next bind
 * of a recycled row passes that tag to removeTaggedWatcher before new text is loaded.
 */
package com.zalvano.suzaoimforandroid.mvp.adapter.PreciseSearch;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.model.entity.PreciseSearch.FrData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.PreciseSearch.K_V_Data;
import com.zalvano.suzaoimforandroid.utils.PreciseSearchUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class FrAdapter extends BaseQuickAdapter<FrData, BaseViewHolder> {
    private Context mContext;
    /**
     * Read on every bind, and setFrDeleteshow only changes the flag, so rows already on screen
     * show the new state only after they are bound again.
     */
    AtomicBoolean frDeleteshow = new AtomicBoolean(false);

    public boolean getFrDeleteshow() {
        return frDeleteshow.get();
    }

    public void setFrDeleteshow(boolean frShow) {
        this.frDeleteshow.set(frShow);
    }

    public FrAdapter(Context context,List<FrData> datas) {
        super(R.layout.item_ps_rowtype_fr, datas);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, FrData fritem) {
        //编辑
        if (frDeleteshow.get()){
            helper.getView(R.id.ll_item_delete).setVisibility(View.VISIBLE);
        }else{
            helper.getView(R.id.ll_item_delete).setVisibility(View.GONE);
        }

        // With no colour options the colour row is hidden and tv_ul94_color is left as it was.
        // Otherwise the K of every checked option is joined: checked A and C give "A,C," and the
        // trailing comma is cut to make "A,C". If nothing is checked, the row stays visible with
        // empty text.
        String ul94color = "";
        //ul94_color
        List<K_V_Data> ul94ColorList = fritem.getUl_color();
        if (ul94ColorList ==null || fritem.getUl_color().size()<=0){
            helper.getView(R.id.ll_ul94_color).setVisibility(View.GONE);
        }else {
            helper.getView(R.id.ll_ul94_color).setVisibility(View.VISIBLE);
            for (int i=0;i < fritem.getUl_color().size() ;i++){
                if (fritem.getUl_color().get(i).isCheck()){
                    String k = fritem.getUl_color().get(i).getK();
                    ul94color += k + ",";
                }
            }
            if (ul94color.length()>0){
                ul94color = ul94color.substring(0,ul94color.length()-1);
            }

            helper.setText(R.id.tv_ul94_color,ul94color);
        }

        //ul94_flameRating
        List<K_V_Data> ul94FlameRatingList = fritem.getUl_flameRating();
        String ul94FlameRating = "";
        // Only the first checked option counts: its K is shown when its V is non-empty, otherwise
        // the label is blank, and any later checked options are never looked at.
        for (K_V_Data item:ul94FlameRatingList){
            if (item.isCheck()){
                if (!TextUtils.isEmpty(item.getV())){
                    ul94FlameRating = item.getK();
                }
                break;
            }
        }
        helper.setText(R.id.tv_ul94_flameRating,ul94FlameRating);

        //ul94_thick
        final  EditText thick0 = helper.getView(R.id.et_ul94_thick1);
        final EditText thick2 = helper.getView(R.id.et_ul94_thick2);
        thick0.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        thick2.setRawInputType(InputType.TYPE_CLASS_NUMBER);

        // setText runs after the old watcher is passed to removeTaggedWatcher and before the new
        // one is added, so loading this item's value does not write through a watcher into any
        // item.
        PreciseSearchUtil.removeTaggedWatcher(thick0, R.id.et_ul94_thick1);
        thick0.setText(fritem.getThick0());
        TextWatcher watcher0 = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Stores the field's whole current text, not the changed slice, so thick0 always
                // matches what is on screen; thick2 below works the same way.
                fritem.setThick0( thick0.getText().toString());

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        thick0.addTextChangedListener(watcher0);
        // Uses the same tag key that is passed to removeTaggedWatcher on the next bind of this
        // row.
        thick0.setTag(R.id.et_ul94_thick1, watcher0);

        PreciseSearchUtil.removeTaggedWatcher(thick2, R.id.et_ul94_thick2);
        thick2.setText(fritem.getThick2());

        TextWatcher watcher2 = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                fritem.setThick2(thick2.getText().toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        thick2.addTextChangedListener(watcher2);
        thick2.setTag(R.id.et_ul94_thick2, watcher2);
    }
}
