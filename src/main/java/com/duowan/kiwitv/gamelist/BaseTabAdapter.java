/*
 * Abstract recycler adapter for FilterTagNode tabs that stores the tag-select listener and leaves
 * selecting by tag, and naming the selected row, to subclasses. Subclasses report clicks through
 * OnTagClickListener, and report focus changes and settled selections through OnTagSelectListener.
 */
package com.duowan.kiwitv.gamelist;

import android.content.Context;

import com.duowan.HUYA.FilterTag;
import com.duowan.base.widget.TvRecyclerAdapter;

public abstract class BaseTabAdapter extends TvRecyclerAdapter<FilterTagNode>  {

    protected OnTagSelectListener mOnTagSelectListener;

    public void setOnTagSelectListener(OnTagSelectListener onTagSelectListener) {
        mOnTagSelectListener = onTagSelectListener;
    }

    public BaseTabAdapter(Context context) {
        super(context);
    }
    public abstract void setSelectedTag(FilterTag tag);

    public abstract String getSelectedPositionItemName();

    public interface OnTagClickListener {
        void onTagClick(FilterTagNode tagNode);
    }

    public interface OnTagSelectListener {
        void onTagSelect(FilterTagNode tagNode);

        void onTagFocusChange(FilterTagNode tagNode, boolean hasFocus);
    }
}
