package com.zalvano.suzaoimforandroid.utils;

/**
 * Pinyin initials of Chinese text, see PinyinUtils.
 */
public class ChineseUtils {

    /**
     * The upper-case pinyin initial of the first character; other characters come back as they
     * are.
     */
    public static String getFirstLetter(String text) {
        return PinyinUtils.getPinyinFirstLetter(text);
    }

    /**
     * The initial of every character in turn, e.g. "聚丙烯" gives "JBX".
     */
    public static String getAllFirstLetter(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            sb.append(PinyinUtils.firstLetter(text.charAt(i)));
        }
        return sb.toString();
    }
}
