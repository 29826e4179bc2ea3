/*
 * Base RecyclerView adapter for a single-choice list of buttons. It inflates one button row per
 * item, lets subclasses set the label, and marks the row at the selected index. Clicking a
 * different row moves the selection, passes that row's item to the listener and redraws all rows;
 * clicking the selected row does nothing. setData replaces the list without notifying, so a
 * refresh has to be requested separately.
 */
package com.duowan.kiwitv.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.ark.util.KLog;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.view.LiveConfigButton;

import java.util.ArrayList;
import java.util.List;

public abstract class LiveRoomBaseAdapter<ITEM> extends RecyclerView.Adapter<LiveRoomBaseAdapter.ViewHolder> {

    private static final String TAG = "LiveRoomRateAdapter";
    private List<ITEM> mData = new ArrayList<>();
    private onItemClickListener<ITEM> mListener;
    /**
     * Defaults to 0, so the first row shows as selected until setSelected is called.
     */
    private int mSelectedIndex;

    LiveRoomBaseAdapter() {
    }

    @Override
    public LiveRoomBaseAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.huya_live_room_rate_item, parent, false);
        return new LiveRoomBaseAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final LiveRoomBaseAdapter.ViewHolder holder, int position) {
        final ITEM item = mData.get(position);
        onBindViewHolder(holder, item);
        if (position == mSelectedIndex) {
            holder.btn.setSelected(true);
        } else {
            holder.btn.setSelected(false);
        }
        holder.btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a click is only logged and the selection does not move.
                if (null == mListener) {
                    KLog.error(TAG, "error return cause null == mListener ");

                } else {
                    // Uses the holder's current position rather than the position it was bound at,
                    // because rows can shift after binding.
                    if (holder.getAdapterPosition() != mSelectedIndex) {
                        mSelectedIndex = holder.getAdapterPosition();
                        holder.btn.setSelected(true);
                        mListener.onSelectionChange(item);
                        // Redrawing every row clears the old row's mark, since binding sets the
                        // selected state from mSelectedIndex.
                        notifyDataSetChanged();
                    }
                }

            }
        });
    }

    abstract void onBindViewHolder(LiveRoomBaseAdapter.ViewHolder holder, ITEM item);

    @Override
    public int getItemCount() {
        return mData.size();
    }


    public void setData(List<ITEM> data) {
        mData.clear();
        mData.addAll(data);
    }

    /**
     * Does not refresh the view; the new index appears on the next bind.
     */
    public void setSelected(int selectedIndex) {
        mSelectedIndex = selectedIndex;
    }

    public int getSelectedIndex() {
        return mSelectedIndex;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    public void setOnItemClickListener(onItemClickListener<ITEM> listener) {
        mListener = listener;
    }

    public interface onItemClickListener<ITEM> {
        void onSelectionChange(ITEM item);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        LiveConfigButton btn;

        public ViewHolder(View itemView) {
            super(itemView);
            btn = (LiveConfigButton) itemView.findViewById(R.id.rate_name);
        }
    }
}
