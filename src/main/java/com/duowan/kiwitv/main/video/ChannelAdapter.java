/*
 * Recycler adapter for a row of video channels that tracks one selected channel and shows it with
 * the selected state and a visible Lottie animation. Focus moves are debounced: each focus change
 * records a candidate position and restarts a 500 ms timer. When the timer fires, the listener is
 * told the old and new selection, and the old and new rows are redrawn.
 */
package com.duowan.kiwitv.main.video;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.duowan.HUYA.VideoChannel;
import com.duowan.ark.app.BaseApp;
import com.duowan.base.widget.LottieAnimationStateView;
import com.duowan.kiwitv.R;

import java.util.ArrayList;
import java.util.List;

public class ChannelAdapter extends RecyclerView.Adapter<ChannelAdapter.ChannelHolder> {

    private List<VideoChannel> mContent = new ArrayList<>();
    /**
     * -1 means nothing has been chosen yet; the first row is then treated as selected. setContent
     * resets it to 0.
     */
    private int mSelectedPosition = -1;
    /**
     * Candidate position from the latest focus change; it becomes the selection only if focus
     * stays put for 500 ms.
     */
    private int mUnSureSelectedPosition = -1;

    private OnItemClickListener mOnItemClickListener;
    private OnItemSelectedChangeListener mOnItemSelectedChangeListener;

    public VideoChannel getSelectedVideoChannel() {
        VideoChannel result = null;
        if (null != mContent && mContent.size() > 0) {
            // With no choice yet, the first channel counts as selected. A position at or past the
            // list size gives null.
            if (mSelectedPosition < 0) {
                result = mContent.get(0);
            } else if (mSelectedPosition < mContent.size()) {
                result = mContent.get(mSelectedPosition);
            }
        }
        return result;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemSelectedChangeListener(OnItemSelectedChangeListener onItemSelectedChangeListener) {
        mOnItemSelectedChangeListener = onItemSelectedChangeListener;
    }

    public void setContent(List<VideoChannel> content) {
        // New content always starts with the first channel selected.
        mSelectedPosition = 0;
        mContent = content;
        notifyDataSetChanged();
    }

    private void setSelectPosition(int position) {
        // The same position only redraws its row. A new position redraws both the old and the new
        // row so the highlight moves.
        if (position == mSelectedPosition) {
            notifyItemChanged(mSelectedPosition);
        } else {
            // 处理状态改变
            notifyItemChanged(mSelectedPosition);
            mSelectedPosition = position;
            notifyItemChanged(position);
        }
    }

    @Override
    public ChannelHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ChannelHolder(LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.itemview_common_video_channel, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ChannelHolder channelHolder, int i) {
        final int position = i;
        channelHolder.channelName.setText(mContent.get(position).sChannelName);

        // 1.选中态渲染
        if (position == mSelectedPosition) {
            channelHolder.itemView.setSelected(true);
            channelHolder.mLottieView.setVisibility(View.VISIBLE);
        } else {
            channelHolder.itemView.setSelected(false);
            channelHolder.mLottieView.setVisibility(View.GONE);
        }
        // 2.默认选中第一项(mSelectedPosition < 0)
        if (0 == position) {
            if ((mSelectedPosition == 0) || (mSelectedPosition < 0)) {
                channelHolder.itemView.setSelected(true);
                channelHolder.mLottieView.setVisibility(View.VISIBLE);
            } else {
                channelHolder.itemView.setSelected(false);
                channelHolder.mLottieView.setVisibility(View.GONE);
            }

        }
        channelHolder.mLottieView.playAnimation();
        // The click listener is attached only if one was set before binding; rows bound earlier
        // keep their old listener.
        if (null != mOnItemClickListener) {
            channelHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onClick(v, position, mContent.get(position));
                }
            });
        }
        channelHolder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // 选中一段时间更新
                BaseApp.removeRunOnMainThread(mSelectedRunnable);
                mUnSureSelectedPosition = position;
                BaseApp.runOnMainThreadDelayed(mSelectedRunnable, 500);
                // Switches between the focused and unfocused animation asset for this row.
                channelHolder.mLottieView.setAnimation(hasFocus?"history_living.json":"living.json");
                channelHolder.mLottieView.playAnimation();
            }
        });
    }

    private Runnable mSelectedRunnable = new Runnable() {
        @Override
        public void run() {
            // Does nothing if focus settled back on the selected row. Otherwise it notifies the
            // listener before moving the selection, so the listener still receives the previous
            // position as selectedPosition.
            if (mUnSureSelectedPosition != mSelectedPosition) {
                if (null != mOnItemSelectedChangeListener) {
                    mOnItemSelectedChangeListener.onChange(mSelectedPosition, mContent.get(mSelectedPosition),
                            mUnSureSelectedPosition, mContent.get(mUnSureSelectedPosition));
                }
                setSelectPosition(mUnSureSelectedPosition);
            }
        }
    };

    @Override
    public int getItemCount() {
        // Treats null content as an empty list.
        return null == mContent?0:mContent.size();
    }

    public static class ChannelHolder extends RecyclerView.ViewHolder {

        TextView channelName;
        LottieAnimationStateView mLottieView;

        public ChannelHolder(View itemView) {
            super(itemView);
            channelName = (TextView) itemView.findViewById(R.id.itemview_common_video_channel_name);
            mLottieView = (LottieAnimationStateView) itemView.findViewById(R.id.itemview_common_video_channel_anim);
        }
    }

    /**
     * Reports the previous selection and the new one, both as positions and channels.
     */
    public interface OnItemSelectedChangeListener {
        void onChange(int selectedPosition, VideoChannel selectedChannel,
                      int unSureSelectedPosition, VideoChannel unSureSelectedChannel);
    }

    public interface OnItemClickListener {
        void onClick(View view, int position, VideoChannel channel);
    }

}
