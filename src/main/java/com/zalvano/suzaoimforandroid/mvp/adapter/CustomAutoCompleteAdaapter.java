/*
 * Serves a caller-owned list as AutoCompleteTextView drop-down rows. Each row shows String.valueOf
 * of its element in the one-line system layout. The list is held by reference, so the caller
 * changes its contents in place and the next filter pass publishes them.
 */
package com.zalvano.suzaoimforandroid.mvp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.List;

/**
 * Drop-down of an AutoCompleteTextView over a list that the caller fills from the server's
 * suggestions. The server has matched them already, so the filter keeps every entry.
 */
public class CustomAutoCompleteAdaapter<T> extends BaseAdapter implements Filterable {

    private final Context mContext;
    private final List<T> mList;

    public CustomAutoCompleteAdaapter(Context context, List<T> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes whenever entries before it are
        // added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row when one is given. String.valueOf turns a null element into the
        // text "null".
        View view = convertView != null ? convertView
                : View.inflate(mContext, android.R.layout.simple_dropdown_item_1line, null);
        ((TextView) view.findViewById(android.R.id.text1)).setText(String.valueOf(getItem(position)));
        return view;
    }

    @Override
    public Filter getFilter() {
        // Builds a new Filter on every call. performFiltering ignores the typed constraint and
        // runs off the UI thread, as Filter does.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                results.values = mList;
                results.count = mList.size();
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // An empty list signals invalidation and a non-empty one a content change. Either
                // way getView reads mList directly, not results.values.
                if (results.count > 0) {
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }
        };
    }
}
