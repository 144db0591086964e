package com.zalvano.suzaoimforandroid.utils;

import android.icu.text.AlphabeticIndex;

import java.util.Locale;

/**
 * Pinyin initials of Chinese characters. No pinyin dictionary is shipped: the platform's Chinese
 * collation orders characters by pinyin, and its alphabetic index puts each character into the
 * A-Z bucket of its pinyin initial.
 */
public class PinyinUtils {

    private static AlphabeticIndex.ImmutableIndex sIndex;

    /**
     * The upper-case pinyin initial of the first character of text. A character that is not
     * Chinese is returned as it is; null or empty text gives "".
     */
    public static String getPinyinFirstLetter(String text) {
        if (text == null || text.isEmpty()) {
            return "";
        }
        return firstLetter(text.charAt(0));
    }

    static String firstLetter(char c) {
        String s = String.valueOf(c);
        if (!isChinese(c)) {
            return s;
        }
        AlphabeticIndex.ImmutableIndex index = index();
        String label = index.getBucket(index.getBucketIndex(s)).getLabel();
        if (label.length() == 1 && label.charAt(0) >= 'A' && label.charAt(0) <= 'Z') {
            return label;
        }
        return s;
    }

    private static synchronized AlphabeticIndex.ImmutableIndex index() {
        if (sIndex == null) {
            sIndex = new AlphabeticIndex(Locale.SIMPLIFIED_CHINESE).buildImmutableIndex();
        }
        return sIndex;
    }

    static boolean isChinese(char c) {
        return c >= '\u4e00' && c <= '\u9fa5';
    }
}
