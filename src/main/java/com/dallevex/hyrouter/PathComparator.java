/*
 * String comparator whose compare reports every pair of paths as equal.
 */
package com.dallevex.hyrouter;

import java.util.Comparator;

public class PathComparator implements Comparator<String> {


    @Override
    public int compare(String o1, String o2) {
        return 0;
    }
}
