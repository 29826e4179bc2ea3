/*
 * Reads which entry of a focused row was clicked. Only a BaseAdapter whose item is a
 * CommonLineItem, inside a ViewGroup parent, is examined. An entry with iViewType -1 ends the call
 * early.
 */
package com.duowan.kiwitv.main

import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup

import com.duowan.base.widget.v17.BaseGridView
import com.duowan.kiwitv.base.BaseAdapter
import com.duowan.kiwitv.main.recommend.model.CommonLineItem

fun report(adapter: RecyclerView.Adapter<*>, position: Int, focusParent: View) {
    if (adapter !is BaseAdapter<*, *>) return
    val item = adapter.getItem(position)
    if (item is CommonLineItem) {
        if (focusParent is ViewGroup) {

            var clickPos = getFocusIndex(focusParent)    //焦点所在位置

            if (item.content[clickPos].iViewType == -1) {
                return
            }
        }
    }
}

/**
 * 当前父容器中焦点子View的位置，只计算可见的子View
 */
fun getFocusIndex(parent: ViewGroup): Int {
    // A BaseGridView child wins: its selectedPosition is returned at once. Otherwise this returns
    // the count of visible children before the focused child; children [visible, gone, visible
    // (focused)] give 1. With no focused child it returns 0.
    var index = 0
    val childCount = parent.childCount
    (0..childCount).forEach {
        val child = parent.getChildAt(it)
        if (child is BaseGridView) {
            return child.selectedPosition
        }
    }
    for (i in 0 until parent.childCount) {
        val child = parent.getChildAt(i)
        if (parent.focusedChild == child) {
            return index
        } else {
            if (child.visibility == View.VISIBLE) {
                ++index
            }
        }
    }
    return 0
}
