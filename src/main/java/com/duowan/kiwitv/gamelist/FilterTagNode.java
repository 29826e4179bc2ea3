/*
 * Tree node that wraps a FilterTag and its child nodes. contains searches every descendant, while
 * hasChild checks direct children only; both compare tags by reference, so an equal but separate
 * FilterTag instance never matches.
 */
package com.duowan.kiwitv.gamelist;

import com.duowan.HUYA.FilterTag;
import com.duowan.ark.util.FP;

import java.util.ArrayList;
import java.util.List;

public class FilterTagNode {
    public final FilterTag mFilterTag;
    public final List<FilterTagNode> mChildren = new ArrayList<>();

    public FilterTagNode(FilterTag filterTag) {
        mFilterTag = filterTag;
    }

    public boolean contains(FilterTag filterTag) {
        for (FilterTagNode node : mChildren) {
            if (node.mFilterTag == filterTag || (!FP.empty(node.mChildren) && node.contains(filterTag))) {
                return true;
            }
        }
        return false;
    }

    public boolean hasChild(FilterTag filterTag){
        for (FilterTagNode node:mChildren){
            if(node.mFilterTag == filterTag){
                return true;
            }
        }
        return false;
    }
}
