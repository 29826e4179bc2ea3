/*
 * A comparator that reports every pair of path strings as equal, by returning 0.
 */
package com.dallevex.router;

import java.util.Comparator;

public class PathComparator implements Comparator<String>
{
    @Override
    public int compare(String o1, String o2)
    {
        return 0;
    }
}
