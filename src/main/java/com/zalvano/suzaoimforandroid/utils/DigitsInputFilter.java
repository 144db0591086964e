package com.zalvano.suzaoimforandroid.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Keeps only ASCII letters and digits of typed or pasted text, dropping spaces and special
 * characters.
 */
public class DigitsInputFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = null;
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            boolean ok = (c >= '0' && c <= '9') || (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z');
            if (ok) {
                if (kept != null) {
                    kept.append(c);
                }
            } else if (kept == null) {
                kept = new StringBuilder(source.subSequence(start, i));
            }
        }
        // null keeps the source as it is
        return kept == null ? null : kept;
    }
}
