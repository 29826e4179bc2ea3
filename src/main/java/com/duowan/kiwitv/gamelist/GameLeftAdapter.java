/*
 * Left-hand tab list of FilterTagNode rows that highlights and bolds one selected row and labels
 * it with its sub-tag when the selected tag sits below it. Focusing a row reports the focus change
 * at once and reports a selection only after focus has rested for 500 ms. setSelectedTag maps a
 * tag to a row through FilterTagNode.contains and moves the highlight by rebinding the old and new
 * rows.
 */
package com.duowan.kiwitv.gamelist;

import android.content.Context;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.duowan.HUYA.FilterTag;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.FP;
import com.duowan.base.widget.TvRecyclerAdapter;
import com.duowan.kiwitv.R;

public class GameLeftAdapter extends BaseTabAdapter {
    private static final float NORMAL_TEXT_SIZE;

    static {
        // Read once when the class loads, so BaseApp.gContext must already be set by then.
        NORMAL_TEXT_SIZE = BaseApp.gContext.getResources().getDimension(R.dimen.sp36);
    }

    private FilterTag mSelectedTag;
    private Runnable mSelectTask;
    /**
     * -1 means no row is selected.
     */
    private int mSelectedPosition = -1;

    private OnTagClickListener mOnTagClickListener;

    GameLeftAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemLayout(int viewType) {
        return R.layout.huya_game_tab_item;
    }

    @Override
    protected void handleItem(int viewType, int position, final FilterTagNode item, final TvRecyclerAdapter.ViewHolder holder) {
        TextView tvName = holder.get(R.id.main_category_tab_tv ,TextView.class);
        if (tvName != null) {
            tvName.setText(item.mFilterTag.sName);
        }
        // Size and bold are reset on every bind because rows are recycled; the selected row gets
        // its bold back below.
        TextView textView = (TextView) holder.get(R.id.main_category_tab_tv);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, NORMAL_TEXT_SIZE);
        TextPaint tp = textView.getPaint();
        tp.setFakeBoldText(false);

        holder.itemView.setFocusable(true);
        holder.itemView.setFocusableInTouchMode(true);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnTagClickListener != null) {
                    mOnTagClickListener.onTagClick(item);
                }
            }
        });
        holder.itemView.setSelected(position == mSelectedPosition);

        tp.setFakeBoldText(position == mSelectedPosition);

        holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (mOnTagSelectListener != null) {
                    mOnTagSelectListener.onTagFocusChange(item, hasFocus);
                }
                // All rows share a single mSelectTask, so focusing any row cancels the select that
                // is still pending for the previous one.
                if (hasFocus) {
                    BaseApp.removeRunOnMainThread(mSelectTask);
                }
                // If focus moves on within 500 ms, the select is cancelled and only the row where
                // focus rests gets reported; the row that is already selected is never reported
                // again.
                if (hasFocus && mSelectedPosition != holder.getAdapterPosition()) {
                    mSelectTask = new Runnable() {
                        @Override
                        public void run() {
                            if (mOnTagSelectListener != null) {
                                mOnTagSelectListener.onTagSelect(item);
                            }
                        }
                    };
                    BaseApp.runOnMainThreadDelayed(mSelectTask, 500);
                }
            }
        });

        // When the selected row holds the selected tag only as a descendant, the label becomes the
        // row's name, a middle dot and the tag's name, e.g. "Sports·Football". This happens only
        // if some node has the tag as a direct child and comes before any node whose own tag it
        // is.
        if (holder.itemView.isSelected() && mSelectedTag != null) {
            if (item.mFilterTag != mSelectedTag) {
                for (FilterTagNode node : mItems) {
                    if (node.mFilterTag == mSelectedTag) {
                        break;
                    }
                    if (node.hasChild(mSelectedTag)) {
                        if (tvName != null) {
                            tvName.setText(item.mFilterTag.sName + "·" + mSelectedTag.sName);
                        }
                    }
                }
            }
        }
    }

    private void setSelectedPosition(int position) {
        // Both the old and the new position are refreshed, so the old row loses its highlight and
        // bold and the new one gains them.
        notifyItemChanged(mSelectedPosition);
        notifyItemChanged(position);
        mSelectedPosition = position;
    }

    @Override
    public void setSelectedTag(FilterTag tag) {

        // tag must be non-null because its name is read below. A tag named "全部" matches the row of
        // that name by text, even if the instances differ; otherwise the first row whose tag is
        // this tag, or has it as a descendant, wins, and with no match the selection is cleared.
        mSelectedTag = tag;
        for (int i = 0; i < getItems().size(); i++) {
            FilterTagNode node = getItems().get(i);
            if ("全部".equals(mSelectedTag.sName) && "全部".equals(node.mFilterTag.sName)) {
                setSelectedPosition(i);
                return;
            } else if ( (node.mFilterTag == tag )|| (node.contains(tag))) {
                setSelectedPosition(i);
                return;
            }
        }
        setSelectedPosition(-1);
    }

    @Override
    public String getSelectedPositionItemName(){
        // Returns an empty string when nothing is selected or the stored position is beyond the
        // current list.
        return (mSelectedPosition >= 0 && !FP.empty(getItems())) && getItems().size() > mSelectedPosition ? getItems().get(mSelectedPosition).mFilterTag.sName : "";
    }

    FilterTag getSelectedTag() {
        return mSelectedTag;
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        mOnTagClickListener = onTagClickListener;
    }


}
