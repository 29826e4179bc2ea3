/*
 * Binds the user's subscribed presenters and switches each item between a browse mode and an edit
 * mode. In browse mode only the avatar container is focusable and clickable, and it opens the live
 * room. In edit mode only the cancel button is shown and clickable, and it reports to
 * OnUnSubscribePresenterListener. The mode lives in mEditModel and is applied only in handleItem,
 * so after setEditModel the items change only when they are rebound. Both views share one click
 * listener and one focus listener, which find the presenter through the attach_data tag.
 */
package com.duowan.kiwitv.adapter;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.duowan.HUYA.PresenterActivity;
import com.duowan.base.utils.AnimUtils;
import com.duowan.base.widget.TvImageView;
import com.duowan.base.widget.TvRecyclerAdapter;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.utils.ActivityNavigation;

import java.util.List;

public class SubscribedListAdapter extends TvRecyclerAdapter<PresenterActivity> {

    /**
     * May be null; cancel clicks are then ignored.
     */
    private OnUnSubscribePresenterListener mUnSubscribePresenterListener;
    private boolean mEditModel = false;

    public SubscribedListAdapter(Fragment fragment, OnUnSubscribePresenterListener listener) {
        super(fragment);
        mUnSubscribePresenterListener = listener;
    }

    @Override
    protected int getItemLayout(int viewType) {
        return R.layout.huya_subscription_list_item_layout;
    }

    @Override
    protected void onCreatedViewHolder(int viewType, final ViewHolder viewHolder) {
        super.onCreatedViewHolder(viewType, viewHolder);
        // Listeners are attached once per holder. The per-item data reaches them through tags that
        // handleItem sets on each bind.
        viewHolder.get(R.id.avatar_rl).setOnFocusChangeListener(mOnFocusChangeListener);
        viewHolder.get(R.id.cancel_tv).setOnFocusChangeListener(mOnFocusChangeListener);
        viewHolder.get(R.id.avatar_rl).setOnClickListener(mOnClickListener);
        viewHolder.get(R.id.cancel_tv).setOnClickListener(mOnClickListener);
    }

    @Override
    protected void handleItem(int viewType, final int position, PresenterActivity data, ViewHolder holder) {
        TvImageView imageView = (TvImageView)holder.get(R.id.avatar_sdv);
        displayImage(imageView, data.sAvatar);
        if(data.bLive) {
            holder.get(R.id.live_status_tv).setVisibility(View.VISIBLE);
            imageView.changeSaturation(false);
        } else {
            holder.get(R.id.live_status_tv).setVisibility(View.GONE);
            imageView.changeSaturation(true);
        }
        holder.get(R.id.nickname_tv, TextView.class).setText(data.sNick);
        TextView gameNameTv = (TextView)holder.get(R.id.game_name_tv);
        // A null or empty game name is replaced by placeholder text. The text is written back into
        // the data object, so it also appears on later binds.
        if (TextUtils.isEmpty(data.sGameName)) {
            data.sGameName = "尚未开播";
        }
        gameNameTv.setText(data.sGameName);

        View avatar_rl = holder.get(R.id.avatar_rl);
        // The avatar container and the cancel button always get opposite focus and click settings,
        // so exactly one of them can take focus in each item.
        avatar_rl.setFocusable(!mEditModel);
        avatar_rl.setFocusableInTouchMode(!mEditModel);
        avatar_rl.setClickable(mEditModel ? false : true);
        // The tags are read back by mOnClickListener; the cancel button gets only the data tag.
        avatar_rl.setTag(R.id.attach_data, data);
        avatar_rl.setTag(R.id.report_position, position);

        View cancel_tv = holder.get(R.id.cancel_tv);
        cancel_tv.setFocusable(mEditModel);
        cancel_tv.setFocusableInTouchMode(mEditModel);
        cancel_tv.setClickable(mEditModel);
        // GONE in browse mode removes the cancel button from the layout, not just from view.
        cancel_tv.setVisibility(mEditModel ? View.VISIBLE : View.GONE);
        cancel_tv.setTag(R.id.attach_data, data);
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Object attach = view.getTag(R.id.attach_data);
            if(attach instanceof PresenterActivity) {
                PresenterActivity presenterInfo = (PresenterActivity)attach;
                // The view id decides the action, because one listener serves both views.
                switch (view.getId()) {
                    case R.id.avatar_rl:
                        int position = (int)view.getTag(R.id.report_position);
                        if (null != presenterInfo) {
                            // Navigation uses lUid as the room id and casts mContext to Activity.
                            ActivityNavigation.toLiveRoom((Activity)mContext, presenterInfo.lUid, presenterInfo.bLive);
                        }
                        break;
                    case R.id.cancel_tv:
                        if (null != mUnSubscribePresenterListener) {
                            // The adapter does not change its own list here; removing the item or
                            // leaving edit mode is up to the listener.
                            mUnSubscribePresenterListener.onUnSubscribePresenter(view,  presenterInfo);
                        }
                        break;
                }
            }
        }
    };

    /**
     * Both branches scale the focused view and select the nickname_tv found under the same parent,
     * so nickname_tv must be a sibling of both views.
     */
    private View.OnFocusChangeListener mOnFocusChangeListener = new View.OnFocusChangeListener() {

        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            switch (view.getId()) {
                case R.id.avatar_rl:
                    AnimUtils.scaleView(view, hasFocus);
                    ((View)view.getParent()).findViewById(R.id.nickname_tv).setSelected(hasFocus);
                    break;
                case R.id.cancel_tv:
                    AnimUtils.scaleView(view, hasFocus);
                    ((View)view.getParent()).findViewById(R.id.nickname_tv).setSelected(hasFocus);
                    break;
            }

        }
    };

    public void setEditModel(boolean edit, boolean autoRefreshUi) {
        mEditModel = edit;
        if (autoRefreshUi) {
            // Rebinds every item through handleItem so the new focus, click and visibility
            // settings take effect. Passing false leaves the refresh to the caller.
            notifyItemRangeChanged(0, getItemCount());
        }
    }

    public boolean isEditModel() {
        return mEditModel;
    }

    /**
     * A linear scan that returns the first index with a matching lUid, or -1. For example, lUids
     * [5,9,9] with 9 give 1.
     */
    public int getPositonByUid(long lUid) {
        List<PresenterActivity> indexLists = getItems();
        int len = getItemCount();
        for(int index = 0; index < len; index ++) {
            if (lUid == indexLists.get(index).lUid) {
                return index;
            }
        }
        return -1;
    }

    public interface OnUnSubscribePresenterListener {
        void onUnSubscribePresenter(View view, PresenterActivity presenterActivity);
    }

}
