/*
 * Static builders for the popup classes of this package. dp converts density-independent sizes to
 * pixels, and panel, row and list create the views. TextAdapter recycles rows made by row, so list
 * items get the same padding and text size as a row built by hand. The color constants are shared
 * so the adapter and row agree on normal and highlighted text.
 */
package com.zalvano.suzaoimforandroid.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

/**
 * Views shared by the app's list popups, built in code: a white rounded panel, text rows and a
 * list that grows with its rows up to a maximum height.
 */
final class PopupViews {

    /**
     * Colors are ARGB ints with full alpha.
     */
    static final int TEXT_COLOR = 0xFF333333;
    static final int SELECTED_COLOR = 0xFF2B7BF6;
    static final int HINT_COLOR = 0xFF999999;

    private PopupViews() {
    }

    /**
     * The cast truncates; e.g. 11 dp at density 1.5 is 16.5, which becomes 16 px, and 6 dp gives 9
     * px.
     */
    static int dp(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    static LinearLayout panel(Context context) {
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(context, 6));
        // The stroke width is 1 raw pixel, not dp, so it stays one device pixel on every screen.
        bg.setStroke(1, 0xFFE5E5E5);
        panel.setBackground(bg);
        return panel;
    }

    static TextView row(Context context, CharSequence text, boolean selected) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv.setTextColor(selected ? SELECTED_COLOR : TEXT_COLOR);
        tv.setGravity(Gravity.CENTER_VERTICAL);
        tv.setSingleLine(true);
        tv.setPadding(dp(context, 14), dp(context, 11), dp(context, 14), dp(context, 11));
        // AbsListView.LayoutParams is used because these rows become ListView children through the
        // adapter.
        tv.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return tv;
    }

    /** A list of rows that is as tall as its rows, but no taller than maxHeight. */
    static ListView list(Context context, final int maxHeight) {
        ListView listView = new ListView(context) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                // The parent's height spec is replaced by AT_MOST maxHeight, so the list measures
                // to its rows' total height, capped. E.g. with maxHeight 300: five 44 px rows give
                // 220, and ten rows give 300 and scroll.
                super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST));
            }
        };
        // Without a divider the rows sit directly against each other.
        listView.setDivider(null);
        listView.setVerticalScrollBarEnabled(true);
        return listView;
    }

    /** Adapter of text rows; the row at the selected position is drawn highlighted. */
    abstract static class TextAdapter<T> extends BaseAdapter {
        final Context context;
        /**
         * Not final, so the list can be swapped; null counts as empty in getCount.
         */
        List<T> items;

        TextAdapter(Context context, List<T> items) {
            this.context = context;
            this.items = items;
        }

        abstract CharSequence textOf(T item);

        /**
         * By default no row is highlighted; subclasses override this to mark the current choice.
         */
        boolean isSelected(T item) {
            return false;
        }

        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public T getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            T item = getItem(position);
            // A recycled TextView is reused; otherwise a new one is built by row so it gets the
            // standard styling. The color is set on every call because a recycled row may still
            // carry the highlight.
            TextView tv = convertView instanceof TextView ? (TextView) convertView : row(context, "", false);
            tv.setText(textOf(item));
            tv.setTextColor(isSelected(item) ? SELECTED_COLOR : TEXT_COLOR);
            return tv;
        }
    }
}
