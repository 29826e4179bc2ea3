/*
 * Shows a list of items as radio-style buttons in a RecyclerView and keeps one selected index.
 * Binding fetches the item by position, lets the subclass fill the row through the abstract
 * onBindViewHolder(holder, item), then checks the button only if its position equals
 * mSelectedIndex. A click on an unselected row moves mSelectedIndex, tells the listener, unchecks
 * the last checked button and checks the clicked one. setData and setSelected only change stored
 * state and call no notify method, so callers must refresh the list themselves.
 */
package com.duowan.kiwitv.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.ark.util.KLog;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.view.HuyaRadioButton;

import java.util.ArrayList;
import java.util.List;

public abstract class LivingRoomBaseAdapter<ITEM> extends RecyclerView.Adapter<LivingRoomBaseAdapter.ViewHolder> {
    private static final String TAG = "LiveRoomRateAdapter";
    private List<ITEM> mData = new ArrayList<>();
    /**
     * Defaults to 0, so the first row is drawn checked until setSelected stores another index.
     */
    private int mSelectedIndex;
    private LivingRoomBaseAdapter.onItemClickListener<ITEM> mListener;

    /**
     * Holds a view reference, so after recycling it can point at a holder that now shows a
     * different row.
     */
    private HuyaRadioButton mLastCheckedBtn;

    LivingRoomBaseAdapter() {
    }

    @Override
    public LivingRoomBaseAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.living_room_rate_item, parent, false);
        return new LivingRoomBaseAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final LivingRoomBaseAdapter.ViewHolder holder, int position) {
        final ITEM item = getItemAtPosition(position);

        // Runs before the check state is set below, so any checked state the subclass sets here is
        // overwritten.
        onBindViewHolder(holder,item);

        if (position == mSelectedIndex) {
            holder.btn.setChecked(true);
            mLastCheckedBtn = holder.btn;
        } else {
            holder.btn.setChecked(false);
        }

        holder.btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener == null) {
                    KLog.error(TAG, "error return cause null == mListener ");
                } else if (holder.getAdapterPosition() != mSelectedIndex) {
                    mSelectedIndex = holder.getAdapterPosition();
                    holder.btn.setSelected(true);
                    mListener.onSelectionChange(item);
                    // Unchecks the old button directly instead of rebinding, so only the two
                    // affected buttons change.
                    if (mLastCheckedBtn != null && mLastCheckedBtn.isChecked()) {
                        mLastCheckedBtn.setChecked(false);
                    }
                    mLastCheckedBtn = (HuyaRadioButton) v;
                    mLastCheckedBtn.setChecked(true);
                }
            }
        });
    }

    abstract void onBindViewHolder(final LivingRoomBaseAdapter.ViewHolder holder, ITEM item);

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public ITEM getItemAtPosition(int position) {
        return mData.get(position);
    }

    /**
     * Copies the elements into the internal list; a null list throws at toString before anything
     * is cleared.
     */
    public void setData(List<ITEM> data) {
        KLog.debug(TAG, "setData =  " + data.toString());
        mData.clear();
        mData.addAll(data);
    }

    public void setSelected(int index) {
        mSelectedIndex = index;
    }

    public int getSelectedIndex() {
        return mSelectedIndex;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setOnItemClickListener(LivingRoomBaseAdapter.onItemClickListener<ITEM> listener) {
        mListener = listener;
    }

    public interface onItemClickListener<ITEM> {
        void onSelectionChange(ITEM item);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        HuyaRadioButton btn;

        public ViewHolder(View view) {
            super(view);
            btn = (HuyaRadioButton) view.findViewById(R.id.item_name);
        }

        public boolean isChecked() {
            return btn.isChecked();
        }
    }
}
