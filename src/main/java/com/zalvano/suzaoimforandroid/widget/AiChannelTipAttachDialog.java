/*
 * Builds the tip's content in code in onCreate instead of from a layout: white 13sp text on a
 * rounded, mostly opaque dark background, added to the popup's frame at its own size.
 */
package com.zalvano.suzaoimforandroid.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.AttachPopupView;

/**
 * One-time tip beside the AI assistant entry; a tap on it closes it.
 */
public class AiChannelTipAttachDialog extends AttachPopupView {

    public AiChannelTipAttachDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        Context context = getContext();
        TextView tip = new TextView(context);
        tip.setText("AI助手上线啦，有问题随时问我");
        tip.setTextColor(0xFFFFFFFF);
        tip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        int h = PopupViews.dp(context, 12);
        int v = PopupViews.dp(context, 8);
        tip.setPadding(h, v, h, v);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xE6222222);
        bg.setCornerRadius(PopupViews.dp(context, 6));
        tip.setBackground(bg);
        // A tap on the text closes the popup; the name v1 is needed because v already holds the
        // vertical padding.
        tip.setOnClickListener(v1 -> dismiss());
        addView(tip, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
