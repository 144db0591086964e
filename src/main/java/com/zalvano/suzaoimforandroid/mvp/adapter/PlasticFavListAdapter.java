/*
 * Renders a saved plastic entry as a colored title line plus a plain-text line of properties. The
 * title joins the display name, an optional name and the trade name with grade number, each with
 * its own color and a NoUnderlineSpan. The content line starts with the material id, then flattens
 * up to two property blocks from contentObj, each stored either as a JSON array or as a JSON
 * object of entries. Certs are shown through Utils.getCerts under the "符合规定" key, and the content
 * view is hidden when nothing was produced.
 */
package com.zalvano.suzaoimforandroid.mvp.adapter;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.ApiPlasticData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.PlasticContentData;
import com.zalvano.suzaoimforandroid.utils.Utils;
import com.zalvano.suzaoimforandroid.widget.NoUnderlineSpan;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qiniu.android.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PlasticFavListAdapter extends BaseQuickAdapter<ApiPlasticData, BaseViewHolder> {

    public PlasticFavListAdapter(List<ApiPlasticData> data) {
        super(R.layout.item_new_fav, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ApiPlasticData item) {
        TextView tvTitle = helper.getView(R.id.tv_title);
        // The text is cleared and the link settings are reset on each bind, because recycled rows
        // keep the previous item's text and settings.
        tvTitle.setText("");
        tvTitle.setMovementMethod(LinkMovementMethod.getInstance());
        tvTitle.setHighlightColor(Color.TRANSPARENT);

        String strS = StringUtils.isNullOrEmpty(item.getZhname()) ? "" : item.getZhname();
        String strM = StringUtils.isNullOrEmpty(item.getEnname()) ? "" : item.getEnname();
        // The Chinese name is preferred; when it is empty the English name is used, and when both
        // are empty the segment is just a single space.
        strS = StringUtils.isNullOrEmpty(strS) ? strM : strS;
        SpannableString strSs = new SpannableString(strS + " ");
        strSs.setSpan(new NoUnderlineSpan(), 0, strS.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        strSs.setSpan(new ForegroundColorSpan(Color.parseColor("#FFE62129")), 0, strS.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableString strMs = new SpannableString("");

        // The optional name segment is only built when getName is non-empty; otherwise strMs stays
        // empty and adds nothing to the title.
        if (!TextUtils.isEmpty(item.getName())) {
            strM = item.getName() + " ";
            strMs = new SpannableString(strM);
            strMs.setSpan(new NoUnderlineSpan(), 0, item.getName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            strMs.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0064FC")), 0, item.getName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // The trade name and grade are joined by one space, so the grade starts at sp_length + 1;
        // with a trade name "ABC" and a grade "123" the spans are 0..3 and 4..7.
        String strE = item.getSp_name() + " " + item.getP_base_gradeno();
        SpannableString strEs = new SpannableString(strE);
        int sp_length = item.getSp_name().length();
        int gradneno_length = item.getP_base_gradeno().length();
        strEs.setSpan(new NoUnderlineSpan(), 0, sp_length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        strEs.setSpan(new NoUnderlineSpan(), sp_length+1,sp_length+1+gradneno_length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        strEs.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFF8400")), 0, sp_length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        strEs.setSpan(new ForegroundColorSpan(Color.parseColor("#FF662FFF")), sp_length+1, sp_length+1+gradneno_length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableStringBuilder spanTextBuilder = new SpannableStringBuilder();
        spanTextBuilder.append(strSs).append(strMs).append(strEs);
        tvTitle.setText(spanTextBuilder);
        // The uuid goes on the title view as a tag, so code that holds only the view can tell
        // which entry it shows.
        tvTitle.setTag(item.getUuid());
        // 内容
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        // The material id leads the content line and is followed by two spaces, the same separator
        // used between all property entries.
        if (!TextUtils.isEmpty(item.getP_base_materialid())) {
            spannableStringBuilder.append(item.getP_base_materialid() + "  ");
        }
        // Only elements 0 and 1 of contentObj are read; when contentObj is null or empty, the
        // branch at the bottom shows only the certs.
        if (item.getContentObj() != null && item.getContentObj().size() > 0) {
            SpannableStringBuilder spanTextBuilderOne = new SpannableStringBuilder();
            // An array block is parsed into a PlasticContentData list; each entry becomes "k:v u"
            // followed by two spaces, and the "符合规定" key (case-insensitive) shows certs via
            // Utils.getCerts instead of the unit.
            if (item.getContentObj().get(0) instanceof JSONArray || item.getContentObj().get(0) instanceof ArrayList) {
                List<PlasticContentData> contentDataArrayList = JSON.parseArray(item.getContentObj().getJSONArray(0).toString(), PlasticContentData.class);
                if (contentDataArrayList != null && contentDataArrayList.size() > 0) {
                    for (PlasticContentData data : contentDataArrayList) {
                        if (data.getK().equalsIgnoreCase("符合规定")) {
                            String certs = StringUtils.isNullOrEmpty(item.getCerts()) ? "" : item.getCerts() + "  ";
                            spanTextBuilderOne.append(data.getK() + ":" + Utils.getCerts(data.getV(), certs) + "  ");
                        } else {
                            spanTextBuilderOne.append(data.getK() + ":" + data.getV() + data.getU() + "  ");
                        }
                    }
                }
            } else if (item.getContentObj().get(0) instanceof JSONObject || item.getContentObj().get(0) instanceof HashMap) {
                JSONObject jsonObject = item.getContentObj().getJSONObject(0);
                for (String key : jsonObject.keySet()) {
                    PlasticContentData plasticContentData = JSON.parseObject(jsonObject.getJSONObject(key).toString(), PlasticContentData.class);
                    if (plasticContentData.getK().equalsIgnoreCase("符合规定")) {
                        String certs = StringUtils.isNullOrEmpty(item.getCerts()) ? "" : item.getCerts() + "  ";
                        spanTextBuilderOne.append(plasticContentData.getK() + ":" + Utils.getCerts(plasticContentData.getV(), certs) + "  ");
                    } else {
                        spanTextBuilderOne.append(plasticContentData.getK() + ":" + plasticContentData.getV() + plasticContentData.getU() + "  ");
                    }
                }
            }
            // The first block's text is appended even if it is empty, so a second block will
            // follow the material id directly.
            spannableStringBuilder.append(spanTextBuilderOne);

            // With only one block, certs are never added unless that block has its own "符合规定"
            // entry, because the fallback insertion below sits inside this check.
            if (item.getContentObj().size() >= 2) {
                SpannableStringBuilder spanTextBuilderTwo = new SpannableStringBuilder();
                if (item.getContentObj().get(1) instanceof JSONArray || item.getContentObj().get(1) instanceof ArrayList) {
                    List<PlasticContentData> contentDataArrayList = JSON.parseArray(item.getContentObj().getJSONArray(1).toString(), PlasticContentData.class);
                    if (contentDataArrayList != null && contentDataArrayList.size() > 0) {
                        for (PlasticContentData data : contentDataArrayList) {
                            if (data.getK().equalsIgnoreCase("符合规定")) {
                                String certs = StringUtils.isNullOrEmpty(item.getCerts()) ? "" : item.getCerts() + "  ";
                                spanTextBuilderTwo.append(data.getK() + ":" + Utils.getCerts(data.getV(), certs) + "  ");
                            } else {
                                spanTextBuilderTwo.append(data.getK() + ":" + data.getV() + data.getU() + "  ");
                            }
                        }
                    }
                } else if (item.getContentObj().get(1) instanceof JSONObject || item.getContentObj().get(1) instanceof HashMap) {
                    JSONObject jsonObject = item.getContentObj().getJSONObject(1);
                    for (String key : jsonObject.keySet()) {
                        PlasticContentData plasticContentData = JSON.parseObject(jsonObject.getJSONObject(key).toString(), PlasticContentData.class);
                        if (plasticContentData.getK().equalsIgnoreCase("符合规定")) {
                            // Only this object-form path puts ", " before the certs; the ":,"
                            // pairs this creates are folded back to ":" when the text is shown.
                            String certs = StringUtils.isNullOrEmpty(item.getCerts()) ? "" : ", " + item.getCerts() + "  ";
                            spanTextBuilderTwo.append(plasticContentData.getK() + ":" + Utils.getCerts(plasticContentData.getV(), certs) + "  ");
                        } else {
                            spanTextBuilderTwo.append(plasticContentData.getK() + ":" + plasticContentData.getV() + plasticContentData.getU() + "  ");
                        }
                    }
                }
                // Only the second block gets a "符合规定" entry prepended. This happens when neither
                // block has one and the item has certs.
                if (!spanTextBuilderTwo.toString().contains("符合规定") && !spanTextBuilderOne.toString().contains("符合规定")) {
                    if (!StringUtils.isNullOrEmpty(item.getCerts())) {
                        spanTextBuilderTwo.insert(0, "符合规定:" + Utils.getCerts("", item.getCerts()) + "  ");
                    }
                }
                spannableStringBuilder.append(spanTextBuilderTwo);
            }
        } else {
            // With no blocks at all, certs alone make up the "符合规定" entry, provided they are
            // non-empty.
            if (!StringUtils.isNullOrEmpty(item.getCerts())) {
                spannableStringBuilder.append("符合规定:" + Utils.getCerts("", item.getCerts()) + "  ");
            }
        }

        // The content view is gone only when neither the material id nor any block or certs text
        // was produced.
        if (TextUtils.isEmpty(spannableStringBuilder.toString())){
            helper.setGone(R.id.tv_content,true);
        }else {
            helper.setGone(R.id.tv_content,false);
            helper.setText(R.id.tv_content, "");
            // Spans are dropped here, since only the plain string is set; replaceAll treats ":,"
            // as a literal pattern and turns every ":," into ":".
            String info = spannableStringBuilder.toString().replaceAll(":," , ":");
            helper.setText(R.id.tv_content, info);
        }


    }


}
