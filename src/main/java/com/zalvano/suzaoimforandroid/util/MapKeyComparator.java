package com.zalvano.suzaoimforandroid.util;

import java.util.Comparator;

/**
 * Orders Integer keys ascending. A null key throws when unboxed.
 */
class MapKeyComparator implements Comparator<Integer> {

    @Override
    public int compare(Integer str1, Integer str2) {

        return str1-str2;
    }
}
