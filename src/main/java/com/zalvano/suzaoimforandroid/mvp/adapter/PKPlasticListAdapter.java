/*
 * Builds the one-line title for each plastic grade in a selectable list: the Chinese name, English
 * name, trade name and grade number are joined with spaces and colored by segment. The checkbox
 * only mirrors the item's checked flag, and all coloring relies on each segment's length being
 * known before the spans are placed.
 */
package com.zalvano.suzaoimforandroid.mvp.adapter;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.model.entity.bean.PKPlasticData;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * Binds PKPlasticData rows to item_pk_plastic; the color spans are fields, so one instance of each
 * is reused for every row it binds.
 */
public class PKPlasticListAdapter extends BaseQuickAdapter<PKPlasticData, BaseViewHolder> {

    ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(Color.parseColor("#4141EB"));//牌号颜色
    ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(Color.parseColor("#000000"));
    ForegroundColorSpan colorSpan3 = new ForegroundColorSpan(Color.parseColor("#545454"));//英文名
    ForegroundColorSpan colorSpan4 = new ForegroundColorSpan(Color.parseColor("#E6212A"));//商品名称

    public PKPlasticListAdapter( List<PKPlasticData> data) {
        super(R.layout.item_pk_plastic, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, PKPlasticData item) {
        CheckBox checkBox = helper.getView(R.id.checkbox);
        checkBox.setChecked(item.isChecked());
        // Each non-empty part carries one trailing space so the parts stay separated; an empty or
        // null part becomes "" and takes up no room in the offsets below.
        String zhname = StringUtils.isEmpty(item.getZhname()) ? "" : item.getZhname() + " ";//中文名
        String name = StringUtils.isEmpty(item.getName()) ? "" : item.getName() + " ";//英文名
        String spName = StringUtils.isEmpty(item.getSp_name()) ? "" : item.getSp_name() + " ";//商品名称
        String grade = StringUtils.isEmpty(item.getP_base_gradeno()) ? "" : item.getP_base_gradeno() + " ";//牌号
        SpannableStringBuilder temInfo = new SpannableStringBuilder();
        if (zhname.length() > 0) {
            temInfo.append(zhname);
        }
        if (name.length() > 0) {
            temInfo.append(name);
        }
        if (spName.length() > 0) {
            temInfo.append(spName);
        }
        if (grade.length() > 0) {
            temInfo.append(grade);
        }

        // Offsets follow the append order: zhname "聚丙烯 " (length 4) followed by name "PP " (length
        // 3) gives the English-name span 4..7, and the trade name would start at 7.
        if (name.length() > 0) {
            int start = zhname.length();
            int end = start + name.length();
            temInfo.setSpan(colorSpan3, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (spName.length() > 0) {
            int start = zhname.length() + name.length();
            int end = start + spName.length();
            temInfo.setSpan(colorSpan4, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // The grade is always appended last, so its span is measured back from the end of the
        // builder instead of summing the other lengths.
        if (grade.length() > 0) {
            int start = temInfo.length() - grade.length();
            int end = temInfo.length();
            temInfo.setSpan(colorSpan1, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        TextView tvTitle = helper.getView(R.id.tv_title);
        tvTitle.setText(temInfo);
        // The link movement method lets the TextView pass touches to any clickable spans in its
        // text.
        tvTitle.setMovementMethod(LinkMovementMethod.getInstance());
        tvTitle.setVisibility(View.VISIBLE);
    }

}
