/*
 * Lists plastic grades for a replacement comparison, with a colored title and a left-side check
 * icon. The title is built exactly as in the PK list: each non-empty part gets a trailing space,
 * and the spans are placed from the running lengths. Selection is shown only through the drawable
 * placed beside the title, picked from the item's checked flag.
 */
package com.zalvano.suzaoimforandroid.mvp.adapter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.model.entity.bean.PKPlasticData;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * The color span fields are single instances shared by every row this adapter binds.
 */
public class ReplaceCompareAdapter extends BaseQuickAdapter<PKPlasticData, BaseViewHolder> {

    ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(Color.parseColor("#4141EB"));//牌号颜色
    ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(Color.parseColor("#000000"));
    ForegroundColorSpan colorSpan3 = new ForegroundColorSpan(Color.parseColor("#545454"));//英文名
    ForegroundColorSpan colorSpan4 = new ForegroundColorSpan(Color.parseColor("#E6212A"));//商品名称

    public ReplaceCompareAdapter(List<PKPlasticData> data) {
        super(R.layout.item_replace_compare, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, PKPlasticData item) {
        // Null or empty parts become "" so they add nothing to the text or to the span offsets
        // below.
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

        // The offsets assume the append order zhname, name, spName, grade; zhname "聚丙烯 " (4) and
        // name "PP " (3) make the English-name span 4..7.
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
        // The grade is always appended last, so its span runs from the builder length minus the
        // grade length to the end.
        if (grade.length() > 0) {
            int start = temInfo.length() - grade.length();
            int end = temInfo.length();
            temInfo.setSpan(colorSpan1, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        TextView tvTitle = helper.getView(R.id.tv_title);
        tvTitle.setText(temInfo);
        tvTitle.setMovementMethod(LinkMovementMethod.getInstance());
        tvTitle.setVisibility(View.VISIBLE);


        // setCompoundDrawables draws using the bounds set on the drawable, so both icons are given
        // fixed 20dp by 20dp bounds first; without them they would not show at the intended size.
        if (item.isChecked()) {
            Drawable checked = ContextCompat.getDrawable(getContext(), R.mipmap.icon_blue_checkbox_p);
            checked.setBounds(0, 0, ConvertUtils.dp2px(20f), ConvertUtils.dp2px(20f));
            tvTitle.setCompoundDrawables(checked, null, null, null);
            tvTitle.setCompoundDrawablePadding(ConvertUtils.dp2px(10f));
        } else {
            // The unchecked branch repeats the same size and padding, so the title text stays
            // aligned whichever icon is shown.
            Drawable unchecked = ContextCompat.getDrawable(getContext(), R.mipmap.icon_blue_checkbox);
            unchecked.setBounds(0, 0, ConvertUtils.dp2px(20f), ConvertUtils.dp2px(20f));
            tvTitle.setCompoundDrawables(unchecked, null, null, null);
            tvTitle.setCompoundDrawablePadding(ConvertUtils.dp2px(10f));
        }
    }

}
