/*
 * Completes email addresses in a drop-down. init sets a one-character threshold and an adapter
 * whose filter replaces ArrayAdapter's own matching: each time the text changes, performFiltering
 * builds the list anew with suggestionsFor, and publishResults swaps it into the adapter in one
 * update.
 */
package com.zalvano.suzaoimforandroid.widget;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * An email field that offers to complete the address with common mail domains: typing "abc"
 * suggests "abc@qq.com", "abc@163.com" ...; typing "abc@1" keeps the domains starting with "1".
 */
public class AutoFillEmailEditText extends AppCompatAutoCompleteTextView {

    /**
     * The order here is the order of the suggestions; matching is case-sensitive, so "abc@QQ" gets
     * nothing.
     */
    private static final String[] DOMAINS = {
            "qq.com", "163.com", "126.com", "sina.com", "sohu.com", "foxmail.com",
            "139.com", "yeah.net", "gmail.com", "hotmail.com", "outlook.com", "aliyun.com"
    };

    public AutoFillEmailEditText(Context context) {
        super(context);
        init();
    }

    public AutoFillEmailEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AutoFillEmailEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // One typed character is enough to show the list.
        setThreshold(1);
        setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        setAdapter(new EmailAdapter(getContext()));
    }

    static List<String> suggestionsFor(String text) {
        List<String> suggestions = new ArrayList<>();
        int at = text.indexOf('@');
        // Empty text, or text starting with "@", has no name part, so nothing is offered.
        if (text.length() == 0 || at == 0) {
            return suggestions;
        }
        String name = at < 0 ? text : text.substring(0, at);
        String typedDomain = at < 0 ? "" : text.substring(at + 1);
        // A second "@" (e.g. "a@b@c") leaves no valid address to complete, so nothing is offered.
        if (typedDomain.indexOf('@') >= 0) {
            return suggestions;
        }
        for (String domain : DOMAINS) {
            if (domain.startsWith(typedDomain) && !domain.equals(typedDomain)) {
                suggestions.add(name + "@" + domain);
            }
        }
        return suggestions;
    }

    private static class EmailAdapter extends ArrayAdapter<String> {

        private final Filter mFilter = new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Runs off the main thread, so it only reads the fixed DOMAINS and builds a new
                // list; a null constraint counts as empty.
                List<String> list = suggestionsFor(constraint == null ? "" : constraint.toString());
                FilterResults results = new FilterResults();
                results.values = list;
                results.count = list.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Stops clear and addAll from each sending a notification, so the list view is
                // told once, after the whole swap.
                setNotifyOnChange(false);
                clear();
                if (results.values != null) {
                    addAll((List<String>) results.values);
                }
                notifyDataSetChanged();
            }
        };

        EmailAdapter(Context context) {
            // A growable list is needed because publishResults clears it and fills it again.
            super(context, android.R.layout.simple_dropdown_item_1line, new ArrayList<>());
        }

        @NonNull
        @Override
        public Filter getFilter() {
            return mFilter;
        }
    }
}
