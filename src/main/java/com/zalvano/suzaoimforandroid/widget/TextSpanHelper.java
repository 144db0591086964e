/*
 * Gives a TextView clickable, coloured keywords. Each SpanItem names a keyword, a colour parsed
 * from hex, an underline choice and an optional click listener, and every occurrence of that
 * keyword gets a matching KeywordClickSpan. Both applySpans overloads end in apply, which builds
 * the spannable text and switches the view to LinkMovementMethod so the spans receive taps.
 */
package com.zalvano.suzaoimforandroid.widget;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class TextSpanHelper {

    // 应用关键词高亮/下划线/点击
    public static void applySpans(TextView tv, @NonNull String text, @NonNull SpanItem[] items) {
        // An empty or null array sets plain text and leaves the movement method alone. The list
        // overload has no such shortcut and always goes through apply.
        if (items == null || items.length == 0) {
            tv.setText(text);
            return;
        }
        apply(tv, text, toList(items));
    }

    // 列表形式的关键词参数
    public static void applySpans(TextView tv, @NonNull String text, @NonNull List<SpanItem> spans) {
        apply(tv, text, spans);
    }

    // 高亮/下划线/点击 实现
    private static void apply(TextView tv, @NonNull String text, @NonNull List<SpanItem> spans) {
        // A null view or null text returns without changing anything. Items run in order, a null
        // or empty keyword is skipped, and keywords whose matches overlap each keep their own
        // span.
        if (tv == null || text == null) return;
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        for (SpanItem s : spans) {
            if (s.keyword != null && !s.keyword.isEmpty()) {
                for (int[] pos : findAll(text, s.keyword)) {
                    if (s.underline) {
                        ssb.setSpan(new FixedUnderlineSpan(s.color, s.click), pos[0], pos[1], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        ssb.setSpan(new NoUnderlineClickSpan(s.color, s.click), pos[0], pos[1], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
        }
        // LinkMovementMethod routes touches to the ClickableSpans; the transparent highlight
        // colour hides the tint a tapped span would otherwise get.
        tv.setText(ssb, TextView.BufferType.SPANNABLE);
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        tv.setHighlightColor(0x00000000);
        tv.setTextIsSelectable(false);
        tv.setSaveEnabled(false); // 不保存视图状态
    }

    // 可设置颜色和是否下划线的点击效果
    public static class KeywordClickSpan extends ClickableSpan {
        private final int color;
        private final boolean underline;
        private final View.OnClickListener click;

        public KeywordClickSpan(int color, boolean underline, @Nullable View.OnClickListener click) {
            this.color = color;
            this.underline = underline;
            this.click = click;
        }
        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            ds.setColor(color);
            ds.setUnderlineText(underline);
        }
        @Override
        public void onClick(@NonNull View widget) {
            // A span without a listener still takes the colour and can be tapped; the tap then
            // does nothing beyond the tracking call.
            if (click != null)
                click.onClick(widget);
            SensorsDataAutoTrackHelper.trackViewOnClick(widget);
        }
    }

    // 带下划线的关键词点击
    public static class FixedUnderlineSpan extends KeywordClickSpan {
        public FixedUnderlineSpan(int color, @Nullable View.OnClickListener click) {
            super(color, true, click);
        }
    }

    // 无下划线的关键词点击
    public static class NoUnderlineClickSpan extends KeywordClickSpan {
        public NoUnderlineClickSpan(int color, @Nullable View.OnClickListener click) {
            super(color, false, click);
        }
    }

    // 查找所有关键词索引
    private static List<int[]> findAll(String text, String keyword) {
        List<int[]> positions = new ArrayList<>();
        // Searching resumes after the end of each match, so matches never overlap: "abab" with
        // "ab" gives [0,2] and [2,4], while "aaa" with "aa" gives only [0,2]. Each pair is
        // start-inclusive and end-exclusive, as setSpan expects.
        int start = text.indexOf(keyword);
        while (start >= 0) {
            positions.add(new int[]{start, start + keyword.length()});
            start = text.indexOf(keyword, start + keyword.length());
        }
        return positions;
    }

    private static List<SpanItem> toList(SpanItem[] arr) {
        List<SpanItem> list = new ArrayList<>();
        for (SpanItem s : arr) list.add(s);
        return list;
    }
    // 关键词参数对象
    public static class SpanItem {
        public String keyword;
        public int color;
        public boolean underline;
        public View.OnClickListener click;
        public SpanItem(String keyword, String hexColor, boolean underline, @Nullable View.OnClickListener click) {
            this.keyword = keyword;
            // Color.parseColor accepts #RRGGBB, #AARRGGBB or a colour name; anything else throws
            // IllegalArgumentException here, when the item is built.
            this.color = Color.parseColor(hexColor);
            this.underline = underline;
            this.click = click;
        }
    }
}
