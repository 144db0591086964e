/*
 * Shows autocomplete suggestions and highlights, in each suggestion, every character that also
 * occurs anywhere in the current search key. The key is set from outside through setmSearchKey and
 * read on each bind, so the list has to be refreshed after the key changes.
 */
package com.zalvano.suzaoimforandroid.mvp.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.zalvano.suzaoimforandroid.R;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public class RvAutoCompleteAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private Context mContext;

    /**
     * Starts empty, so suggestions show without any highlight until a key is set.
     */
    private String mSearchKey = "";

    public void setmSearchKey(String mSearchKey) {
        this.mSearchKey = mSearchKey;
    }

    public RvAutoCompleteAdapter(Context context, List<String> data) {
        super(R.layout.item_autocomplete, data);
        this.mContext = context;
    }


    @Override
    protected void convert(BaseViewHolder helper, String item) {

        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        spannableString.append(item);

        if (!StringUtils.isEmpty(mSearchKey)) {
            List<Integer> postions = getSearchKeyPostion(item);
            for (Integer index : postions) {
                // Each span covers one character; positions come back unsorted and may be far
                // apart.
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), index, index + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }

        }

        helper.setText(R.id.tv_title, spannableString);
    }

    /**
     * Collects every index in matchname whose character equals any character of the search key,
     * comparing exact chars so case matters. With the key "pp" and the suggestion "pop", each 'p'
     * of the key matches indexes 0 and 2, giving [0,2,0,2], and duplicate removal leaves [0,2].
     */
    public List<Integer> getSearchKeyPostion(String matchname) {
        List<Integer> positons = new ArrayList<>();
        // An empty key returns an empty list, so no highlighting is done.
        if (!StringUtils.isEmpty(mSearchKey)) {
            char[] chars = mSearchKey.toCharArray();
            char[] matchsChars = matchname.toCharArray();

            for (int i = 0; i < chars.length; i++) {
                for (int j = 0; j < matchsChars.length; j++) {
                    if (chars[i] == matchsChars[j]) {
                        positons.add(j);
                    }
                }
            }
            // 去除重复位置，保留顺序
            if (positons.size() > 0) {
                LinkedHashSet linkedHashSet = new LinkedHashSet(positons);
                positons = new ArrayList(linkedHashSet);
            }

        }
        return positons;
    }
}
