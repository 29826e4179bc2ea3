/*
 * Renders feedback items as rows with a title and an optional grey sub-label. A "more" arrow shows
 * on items that have children. The adapter also acts as the focus listener for every row and
 * toggles a check mark on rows without the arrow.
 */
package com.duowan.kiwitv.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.duowan.base.widget.TvRecyclerAdapter;
import com.duowan.biz.feedback.FeedbackModule;
import com.duowan.kiwitv.R;

public class FeedbackListAdapter extends TvRecyclerAdapter<FeedbackModule.FeedbackItem> implements View.OnFocusChangeListener {

    public FeedbackListAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemLayout(int viewType) {
        return R.layout.huya_feedback_item_view;
    }

    @Override
    protected void onCreatedViewHolder(int viewType, ViewHolder viewHolder) {
        super.onCreatedViewHolder(viewType, viewHolder);
        // The listener is attached once per holder, so it keeps working as the holder is rebound
        // to other items.
        viewHolder.itemView.setOnFocusChangeListener(this);
    }

    @Override
    protected void handleItem(int viewType, int position, FeedbackModule.FeedbackItem item, ViewHolder holder) {
        TextView subTv = holder.get(R.id.title_tv);
        if (TextUtils.isEmpty(item.subText)) {
            subTv.setText(item.text);
        } else {
            // For text "A" and subText "B", this yields "A <font color='#999999'>（B）</font>",
            // drawn as A followed by a grey, full-width-bracketed B.
            String text = String.format("%s <font color='#999999'>（%s）</font>", item.text, item.subText);
            subTv.setText(Html.fromHtml(text));
        }
        // A null or empty childItems list both count as having no children.
        if (item.childItems != null && item.childItems.size() > 0) {
            holder.get(R.id.more_iv).setVisibility(View.VISIBLE);
        } else {
            holder.get(R.id.more_iv).setVisibility(View.GONE);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Reads the arrow's visibility as set by the last bind. The check mark appears on focus
        // only for items without children.
        if (v.findViewById(R.id.more_iv).getVisibility() != View.VISIBLE) {
            v.findViewById(R.id.choose_iv).setVisibility(hasFocus ? View.VISIBLE : View.GONE);
        }

    }
}
