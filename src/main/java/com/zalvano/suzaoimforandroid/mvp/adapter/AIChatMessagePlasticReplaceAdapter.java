/*
 * Renders each product row of an AI chat replacement list as a single numbered title line. convert
 * gathers the four first-line values by label, then prefixes the row's position plus one and
 * concatenates the values with no separator. It colours the name, sp_name and p_base_gradeno
 * parts, using four span objects built once in the constructor and reused for every row. A row
 * with no first-line data has its title hidden.
 */
package com.zalvano.suzaoimforandroid.mvp.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.AnsLinesBean;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class AIChatMessagePlasticReplaceAdapter extends BaseQuickAdapter<AnsLinesBean, BaseViewHolder> {
    /**
     * Built once per adapter, so every bound row attaches these same span instances; colorSpan2 is
     * never applied in this class.
     */
    ForegroundColorSpan colorSpan1, colorSpan2, colorSpan3, colorSpan4;
    private Context mContext;
    private Integer mQueryId;
    private Integer mQaId;
    private String mQueryContent;

    /**
     * The query id, QA id and query text are only stored; convert does not read them.
     */
    public AIChatMessagePlasticReplaceAdapter(Context mContext, int mQueryId, int mQaId, String mQueryContent, List<AnsLinesBean> data) {
        super(R.layout.item_aichat_message_replace_item, data);
        this.mContext = mContext;
        colorSpan1 = new ForegroundColorSpan(Color.parseColor("#4141EB"));
        colorSpan2 = new ForegroundColorSpan(Color.parseColor("#333333"));
        colorSpan3 = new ForegroundColorSpan(Color.parseColor("#545454"));
        colorSpan4 = new ForegroundColorSpan(Color.parseColor("#E6212A"));
        this.mQueryId = mQueryId;
        this.mQaId = mQaId;
        this.mQueryContent = mQueryContent;
    }

    @Override
    protected void convert(BaseViewHolder helper, AnsLinesBean item) {
        TextView titleTextView = helper.getView(R.id.tv_title);
        //处理：牌号 + 品名 + 分类 + 产地
        if (item.getFirstItemLine() != null && item.getFirstItemLine().size() > 0) {
            String zhname = "";
            String name = "";
            String sp_name = "";
            String p_base_gradeno = "";
            // Values are taken as they are, without padding, so the title parts run together; if a
            // label repeats, its last non-empty value wins.
            for (AnsLinesBean.ItemLineBean lineBean : item.getFirstItemLine()) {
                String itemValue = lineBean.getItemValue();
                if (lineBean.getItemLabel().equalsIgnoreCase("zhname") && !StringUtils.isEmpty(lineBean.getItemValue())) {
                    zhname = itemValue;
                } else if (lineBean.getItemLabel().equalsIgnoreCase("name") && !StringUtils.isEmpty(lineBean.getItemValue())) {
                    name = itemValue;
                } else if (lineBean.getItemLabel().equalsIgnoreCase("sp_name") && !StringUtils.isEmpty(lineBean.getItemValue())) {
                    sp_name = itemValue;
                } else if (lineBean.getItemLabel().equalsIgnoreCase("p_base_gradeno") && !StringUtils.isEmpty(lineBean.getItemValue())) {
                    p_base_gradeno = itemValue;
                }
            }

            SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
            // The number comes from the layout position, so a row's number changes only when it is
            // bound again after a move.
            String index = (helper.getLayoutPosition() + 1) + ". ";
            stringBuilder.append(index);
            //一行显示
            if (zhname.length() > 0) {
                stringBuilder.append(zhname);
            }
            if (name.length() > 0) {
                stringBuilder.append(name);
            }
            if (sp_name.length() > 0) {
                stringBuilder.append(sp_name);
            }
            if (p_base_gradeno.length() > 0) {
                stringBuilder.append(p_base_gradeno);
            }

            //颜色：品名
            int start = 0;
            int end = 0;
            if (name.length() > 0) {
                start = zhname.length() + index.length();
                end = start + name.length();
                stringBuilder.setSpan(colorSpan3, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            //颜色：分类
            if (sp_name.length() > 0) {
                start = zhname.length() + name.length() + index.length();
                end = start + sp_name.length();
                stringBuilder.setSpan(colorSpan4, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            //颜色：产地
            if (p_base_gradeno.length() > 0) {
                // The p_base_gradeno range is measured back from the end of the text; it is the
                // last part appended, so in the example it gives [12,14).
                start = stringBuilder.length() - p_base_gradeno.length();
                end = stringBuilder.length();
                stringBuilder.setSpan(colorSpan1, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            //设置标题
            titleTextView.setText(stringBuilder);
            // Lets any clickable spans in the title respond to touches.
            titleTextView.setMovementMethod(LinkMovementMethod.getInstance());

            titleTextView.setVisibility(View.VISIBLE);
        } else {
            // With no first-line data, the title view is removed from the layout rather than
            // showing only a number.
            titleTextView.setVisibility(View.GONE);
        }
    }
}
