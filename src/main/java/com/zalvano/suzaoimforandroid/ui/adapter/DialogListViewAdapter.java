/*
 * Adapter that shows each string of a fixed array as one simple_list_item_1 row, reusing recycled
 * row views.
 */
package com.zalvano.suzaoimforandroid.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * Rows of the list dialogs (view_dialog_listview): one text row per item, in the given order.
 */
public class DialogListViewAdapter extends BaseAdapter {

    private final Context mContext;
    private final String[] mItems;

    public DialogListViewAdapter(Context context, String[] items) {
        mContext = context;
        mItems = items;
    }

    @Override
    public int getCount() {
        // The array must not be null; an empty array gives an empty list.
        return mItems.length;
    }

    @Override
    public String getItem(int position) {
        return mItems[position];
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as its id, so an id stays tied to a row only while the array
        // contents are unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused and only its text1 text is replaced. Inflating with parent and
        // false applies the parent's layout params without attaching the row.
        View view = convertView != null ? convertView
                : LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_1, parent, false);
        ((TextView) view.findViewById(android.R.id.text1)).setText(mItems[position]);
        return view;
    }
}
