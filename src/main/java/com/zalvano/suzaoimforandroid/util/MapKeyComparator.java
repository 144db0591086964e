/*
 * Orders Integer keys ascending by returning the first minus the second.
 */
package com.zalvano.suzaoimforandroid.util;

import java.util.Comparator;

class MapKeyComparator implements Comparator<Integer> {

    @Override
    public int compare(Integer key1, Integer key2) {

        return key1-key2;
    }
}
