/*
 * Shows an exit dialog that first tries to offer two recommended live rooms and falls back to a
 * plain exit prompt. The constructor builds the views and sends the recommendation request at
 * once. The response, an error or a 5-second timeout each settle the dialog in one of two states:
 * two filled recommendation slots or the exit prompt. mIsTimeOut and mTimeoutTask on the main
 * handler are shared between the callback and the timeout so that a late response is dropped.
 * show() repeats the request after three minutes, dismiss() cancels a pending timeout, and button
 * and slot clicks go to the caller's TvExitClickListener.
 */
package com.duowan.kiwitv.view;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.duowan.HUYA.CornerMark;
import com.duowan.HUYA.UserRecItem;
import com.duowan.HUYA.UserRecListRsp;
import com.duowan.ark.app.BaseApp;
import com.duowan.base.utils.AnimUtils;
import com.duowan.base.widget.LottieAnimationStateView;
import com.duowan.base.widget.TvDialog;
import com.duowan.base.widget.TvImageView;
import com.duowan.biz.home.api.IHomeModule;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.main.recommend.holder.LiveViewHolder;
import com.duowan.module.BaseModule;
import com.duowan.module.ServiceRepository;
import com.duowan.player.TVHelper;

import java.util.ArrayList;
import java.util.Random;

/**
 * 退出推荐房间框
 */
public class TvExitRecommendDialog extends TvDialog {
    private TextView mTitleTv;
    private View mRecItemsLl;
    private View mRecItemLayout1;
    private View mRecItemLayout2;
    private TextView mExitTv;
    private TextView mLeftTv;
    private TextView mRightTv;
    private LottieAnimationStateView mLiveLoadIv;
    private TvExitClickListener mListener;
    private LiveViewHolder mHolder1;
    private LiveViewHolder mHolder2;
    /**
     * Wall-clock millis when the last network request started; stays 0 until one is sent, which
     * never happens on special models.
     */
    private long mLastRequestTime;
    /**
     * Set by the timeout task so that a response arriving later is ignored; reset to false at the
     * start of each request.
     */
    private boolean mIsTimeOut;


    /**
     * onClickExit is fired by the left button with the dialog left open; onRecItemClick is fired
     * by a filled slot, after which the dialog dismisses itself.
     */
    public interface TvExitClickListener {
        void onClickExit();

        void onRecItemClick(UserRecItem item);
    }

    /**
     * Without a listener the exit button does nothing, and slot clicks neither forward the item
     * nor dismiss.
     */
    public void setOnTvExitClickListener(TvExitClickListener listener) {
        mListener = listener;
    }

    public TvExitRecommendDialog(Activity context) {
        super(context);
        // initView must run before the request, because the request immediately calls showLoading
        // or showExit, which use the views found there.
        initView();
        sendGetUserRecRequest();
    }

    private void initView() {
        mDialog.setContentView(R.layout.huya_exit_recommend_dialog);
        DisplayMetrics dm = new DisplayMetrics();
        mDialog.getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
        // The window size is the sum of two dimension resources per axis, so it does not depend on
        // the display metrics read above.
        lp.width = mContext.getResources().getDimensionPixelSize(R.dimen.dpw960) + mContext.getResources().getDimensionPixelSize(R.dimen.dpw40);    // 设置宽度
        lp.height = mContext.getResources().getDimensionPixelSize(R.dimen.dph540) + mContext.getResources().getDimensionPixelSize(R.dimen.dph80);  // 设置高度
        mDialog.getWindow().setAttributes(lp);

        mTitleTv = (TextView) mDialog.findViewById(R.id.title_tv);
        mRecItemsLl = mDialog.findViewById(R.id.rec_items_ll);
        mRecItemLayout1 = mDialog.findViewById(R.id.rec_item_layout_1);
        mRecItemLayout2 = mDialog.findViewById(R.id.rec_item_layout_2);
        mLiveLoadIv = (LottieAnimationStateView) mDialog.findViewById(R.id.live_load_iv);
        mExitTv = (TextView) mDialog.findViewById(R.id.exit_tv);

        mLeftTv = (TextView) mDialog.findViewById(R.id.left_tv);
        mRightTv = (TextView) mDialog.findViewById(R.id.right_tv);

        // The holders expose the subviews of each slot that the focus listener shows and hides.
        mHolder1 = new LiveViewHolder(mRecItemLayout1);
        mHolder2 = new LiveViewHolder(mRecItemLayout2);

        //焦点动效
        mRecItemLayout1.setOnFocusChangeListener(mOnFocusChangeListener);
        mRecItemLayout2.setOnFocusChangeListener(mOnFocusChangeListener);

        //点击事件
        mRecItemLayout1.setOnClickListener(mOnClickListener);
        mRecItemLayout2.setOnClickListener(mOnClickListener);
        mLeftTv.setOnClickListener(mOnClickListener);
        mRightTv.setOnClickListener(mOnClickListener);

        // The left button gets the initial focus, before any recommendation slot is visible.
        mLeftTv.requestFocus();
    }

    private void sendGetUserRecRequest() {
        // Special models skip the network entirely and show only the exit prompt.
        if (TVHelper.isSpecialModel()) {
            showExit();
        } else {
            showLoading();
            mLastRequestTime = System.currentTimeMillis();
            mIsTimeOut = false;
            // If no response has arrived after 5000 ms, the timeout task flags the request as
            // timed out and shows the exit prompt.
            BaseApp.gMainHandler.postDelayed(mTimeoutTask, 5000);
            ServiceRepository.instance().getService(IHomeModule.class).getUserRecList(new BaseModule.AsyncCallBack<UserRecListRsp>() {
                @Override
                public void onResponse(UserRecListRsp response, Object cookie) {
                    // A response after the timeout is dropped; otherwise the pending timeout is
                    // cancelled first so it cannot overwrite the result.
                    if (!mIsTimeOut) {
                        BaseApp.gMainHandler.removeCallbacks(mTimeoutTask);

                        // At least two items are required here; e.g. a list of one goes straight
                        // to the exit prompt. showRecItems still needs two distinct live items
                        // among them.
                        if (response != null && response.vItems != null && response.vItems.size() > 1) {
                            showRecItems(response.vItems);
                        } else {
                            showExit();
                        }
                    }
                }

                @Override
                public void onError(int code, String msg, boolean isCache) {
                    // The error path neither checks mIsTimeOut nor removes the timeout task, so
                    // when that task fires later it shows the same exit prompt again.
                    showExit();
                }
            }, false);
        }
    }

    //焦点状态修改
    private View.OnFocusChangeListener mOnFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            AnimUtils.scaleView(v, hasFocus);

            // Only the two slot layouts use this listener, so any view that is not slot 1 is
            // treated as slot 2.
            LiveViewHolder holder;
            if (mHolder1.itemView == v) {
                holder = mHolder1;
            } else {
                holder = mHolder2;
            }

            // A focused slot hides the nickname, description and attendee info and shows its
            // sub-view layout; losing focus restores the reverse.
            if (hasFocus){
                holder.mNick.setVisibility(View.GONE);
                holder.mLiveDesc.setVisibility(View.GONE);
                holder.mAttendeeLayout.setVisibility(View.GONE);
                holder.getMSubViewLayout().setVisibility(View.VISIBLE);
            } else {
                holder.mNick.setVisibility(View.VISIBLE);
                holder.mLiveDesc.setVisibility(View.VISIBLE);
                holder.mAttendeeLayout.setVisibility(View.VISIBLE);
                holder.getMSubViewLayout().setVisibility(View.GONE);
            }

            AnimUtils.scaleView(v, hasFocus);
        }
    };

    //点击事件
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The right button only dismisses, which keeps the user in the app, while the left
            // button hands the exit decision to the listener.
            if (v.equals(mLeftTv)) {
                if (mListener != null) {
                    mListener.onClickExit();
                }
            } else if (v.equals(mRightTv)) {
                dismiss();
            } else if (v.equals(mRecItemLayout1) || v.equals(mRecItemLayout2)) {
                // A slot acts only once setRecItemView has tagged it with a UserRecItem; the
                // instanceof check also rejects a null tag.
                if (v.getTag(R.id.attach_data) != null && v.getTag(R.id.attach_data) instanceof UserRecItem) {
                    if (mListener != null) {
                        mListener.onRecItemClick((UserRecItem) v.getTag(R.id.attach_data));
                        dismiss();
                    }
                }
            }
        }
    };

    private Runnable mTimeoutTask = new Runnable() {
        @Override
        public void run() {
            // The flag is set before showExit so that a response delivered afterwards on the main
            // thread is ignored.
            mIsTimeOut = true;
            showExit();
        }
    };

    /**
     * The loading state shows the title and the playing animation and hides the slots and the exit
     * text; each visibility is changed only when it differs.
     */
    private void showLoading() {
        if (mTitleTv.getVisibility() != View.VISIBLE) {
            mTitleTv.setVisibility(View.VISIBLE);
        }

        if (mRecItemsLl.getVisibility() == View.VISIBLE) {
            mRecItemsLl.setVisibility(View.GONE);
        }

        if (mLiveLoadIv.getVisibility() != View.VISIBLE) {
            mLiveLoadIv.setVisibility(View.VISIBLE);
        }

        if (mExitTv.getVisibility() == View.VISIBLE) {
            mExitTv.setVisibility(View.GONE);
        }
        mLiveLoadIv.playAnimation();
    }

    /**
     * Of the four regions, only the exit text stays visible.
     */
    private void showExit() {
        if (mTitleTv.getVisibility() == View.VISIBLE) {
            mTitleTv.setVisibility(View.GONE);
        }

        if (mRecItemsLl.getVisibility() == View.VISIBLE) {
            mRecItemsLl.setVisibility(View.GONE);
        }

        if (mLiveLoadIv.getVisibility() == View.VISIBLE) {
            mLiveLoadIv.setVisibility(View.GONE);
        }

        if (mExitTv.getVisibility() != View.VISIBLE) {
            mExitTv.setVisibility(View.VISIBLE);
        }
    }

    private void showRecItems(ArrayList<UserRecItem> vItems) {

        if (vItems == null || vItems.size() == 0) {
            return;
        }

        // The title and the slot row are made visible before picking; if no pair is found,
        // showExit hides them again.
        if (mTitleTv.getVisibility() != View.VISIBLE) {
            mTitleTv.setVisibility(View.VISIBLE);
        }

        if (mRecItemsLl.getVisibility() != View.VISIBLE) {
            mRecItemsLl.setVisibility(View.VISIBLE);
        }

        if (mLiveLoadIv.getVisibility() == View.VISIBLE) {
            mLiveLoadIv.setVisibility(View.GONE);
        }

        if (mExitTv.getVisibility() == View.VISIBLE) {
            mExitTv.setVisibility(View.GONE);
        }

        UserRecItem[] selectedItems = randomItem(vItems);
        // Null when there are fewer than two distinct live items. The exit prompt is then shown
        // instead of the slots.
        if (selectedItems != null) {
            setRecItemView(selectedItems[0], mRecItemLayout1);
            setRecItemView(selectedItems[1], mRecItemLayout2);
        } else {
            showExit();
        }
    }

    private void setRecItemView(UserRecItem item, View view) {
        // The tag carries the item to the click listener, which forwards it on a slot click.
        view.setTag(R.id.attach_data, item);
        TvImageView image = (TvImageView) view.findViewById(R.id.live_cover_iv);
        image.display(item.sCoverUrl);
        TextView desc = (TextView) view.findViewById(R.id.live_desc_tv);
        desc.setText(item.sTitle);
        // Both corner badges are hidden first, so a slot that is filled again does not keep text
        // from an earlier item; positions other than 3 and 4 are ignored.
        view.findViewById(R.id.nickname_corner).setVisibility(View.GONE);
        view.findViewById(R.id.audience_corner).setVisibility(View.GONE);
        ArrayList<CornerMark> cornerMarks = item.vCornerMarks;
        if (cornerMarks != null) {
            for (CornerMark cornerMark : cornerMarks) {
                switch (cornerMark.iPos) {
                    case 3: // nickname corner
                        view.findViewById(R.id.nickname_corner).setVisibility(View.VISIBLE);
                        ((TextView) view.findViewById(R.id.nickname_corner)).setText(cornerMark.sText);
                        break;
                    case 4: // audience number corner
                        view.findViewById(R.id.audience_corner).setVisibility(View.VISIBLE);
                        ((TextView) view.findViewById(R.id.audience_corner)).setText(cornerMark.sText);
                        break;
                }
            }
        }

    }

    /**
     * Returns two live items (iContentType 1) that differ by equals, chosen at random, or null
     * when the list cannot supply such a pair.
     */
    private UserRecItem[] randomItem(ArrayList<UserRecItem> vItems) {
        if (vItems == null || vItems.size() < 2) {
            return null;
        }

        // the random pick below only ends when two different live items exist
        UserRecItem firstLive = null;
        boolean hasTwoLive = false;
        for (UserRecItem item : vItems) {
            if (item != null && item.iContentType == 1) {
                if (firstLive == null) {
                    firstLive = item;
                } else if (!firstLive.equals(item)) {
                    hasTwoLive = true;
                    break;
                }
            }
        }
        if (!hasTwoLive) {
            return null;
        }

        // Indices are drawn with repetition until two different live items are held; e.g. for [A
        // live, B not live, C live], the draws 1, 0, 0, 2 skip B, take A, skip the repeated A,
        // then take C and return [A, C].
        int size = vItems.size();
        Random random = new Random();
        UserRecItem[] selectedItems = new UserRecItem[2];

        while (true) {
            int index = random.nextInt(size);
            if (vItems.get(index) != null && vItems.get(index).iContentType == 1) {
                if (selectedItems[0] == null) {
                    selectedItems[0] = vItems.get(index);
                } else {
                    if (!selectedItems[0].equals(vItems.get(index))) {
                        selectedItems[1] = vItems.get(index);
                    }
                }

                if (selectedItems[0] != null && selectedItems[1] != null) {
                    return selectedItems;
                }
            }
        }
    }

    @Override
    public void show() {
        super.show();
        long curTime = System.currentTimeMillis();
        // Re-requests only when more than 180000 ms (3 minutes) have passed since the last
        // request; e.g. showing 10 s after construction keeps the recommendations from the
        // constructor's request.
        if (curTime - mLastRequestTime > 180000L) {
            sendGetUserRecRequest();
        }
    }

    @Override
    public void dismiss() {
        // Removing the timeout keeps it from calling showExit on a dialog that is already
        // dismissed.
        BaseApp.gMainHandler.removeCallbacks(mTimeoutTask);
        super.dismiss();
    }
}
