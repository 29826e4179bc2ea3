/*
 * Shows an exit dialog that tries to offer two randomly chosen live recommendations as focusable
 * cards, falling back to a plain exit prompt when the device is a special model, the request
 * fails, it returns fewer than two items, or it takes longer than five seconds. The constructor
 * builds the views and sends the first request, and show() sends it again once the last request is
 * more than three minutes old. showLoading, showExit and showRecItems each switch the title, the
 * card row, the loading animation and the exit text as a group. The timeout task and the response
 * callback share mIsTimeOut, so a response that arrives after the timeout does not replace the
 * exit prompt.
 */
package com.duowan.kiwitv.exit;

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

public class TvExitRecommendDialog extends TvDialog {

    public interface TvExitClickListener {
        void onClickExit();
        void onRecItemClick(UserRecItem userRecItem);
    }

    /**
     * Receives the exit and card clicks; while it is null, the left button does nothing and a card
     * click neither reports nor dismisses.
     */
    private TvExitClickListener mListener;

    private TextView mTitleTv;
    private View mRecItemsLl;
    private View mRecItemLayout1;
    private View mRecItemLayout2;
    private LottieAnimationStateView mLiveLoadIv;
    private TextView mExitTv;
    private TextView mLeftTv;
    private TextView mRightTv;

    private LiveViewHolder mHolder1;
    private LiveViewHolder mHolder2;
    /**
     * Set by the timeout task and reset before each request; the response callback reads it to
     * drop late results.
     */
    private boolean mIsTimeOut;

    /**
     * Stays 0 on special models, so every show() on those devices passes the three-minute check
     * and shows the exit prompt again.
     */
    private long mLastRequestTime;

    public void setOnTvExitClickListener(TvExitClickListener listener) {
        mListener = listener;
    }

    private View.OnFocusChangeListener mOnFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            AnimUtils.scaleView(v, hasFocus);

            // Any view other than the first card's root is treated as the second card, which is
            // correct only because this listener is set on just those two layouts.
            LiveViewHolder holder = mHolder1.itemView == v ? mHolder1 : mHolder2;

            // A focused card hides its nickname, description and attendee row and shows the
            // sub-view layout instead; losing focus restores the first three.
            if (hasFocus) {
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

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.equals(mLeftTv)) {
                if (mListener != null)
                    mListener.onClickExit();
            } else if (v.equals(mRightTv)) {
                dismiss();
            } else if (v.equals(mRecItemLayout1) || v.equals(mRecItemLayout2)) {
                // The tag is attached by setRecItemView, so a card that has not been filled yet
                // ignores clicks.
                if (v.getTag(R.id.attach_data) != null && v.getTag(R.id.attach_data) instanceof UserRecItem) {
                    if (mListener != null) {
                        mListener.onRecItemClick((UserRecItem) v.getTag(R.id.attach_data));
                        dismiss();
                    }
                }
            }
        }
    };

    /**
     * initView must run first because the request immediately changes the visibility of the views
     * it looks up.
     */
    public TvExitRecommendDialog(Activity context) {
        super(context);
        initView();
        sendGetUserRecRequest();
    }

    private void initView() {
        mDialog.setContentView(R.layout.huya_exit_recommend_dialog);
        DisplayMetrics dm = new DisplayMetrics();
        mDialog.getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);

        WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
        // 矫正一下计算出来的宽高
        lp.width = mContext.getResources().getDimensionPixelSize(R.dimen.dpw960) + mContext.getResources().getDimensionPixelSize(R.dimen.dpw40);
        lp.height = mContext.getResources().getDimensionPixelSize(R.dimen.dph540) + mContext.getResources().getDimensionPixelSize(R.dimen.dph80);
        mDialog.getWindow().setAttributes(lp);

        mTitleTv = (TextView) mDialog.findViewById(R.id.title_tv);
        mRecItemsLl = mDialog.findViewById(R.id.rec_items_ll);
        mRecItemLayout1 = mDialog.findViewById(R.id.rec_item_layout_1);
        mRecItemLayout2 = mDialog.findViewById(R.id.rec_item_layout_2);
        mLiveLoadIv = (LottieAnimationStateView) mDialog.findViewById(R.id.live_load_iv);
        mExitTv = (TextView) mDialog.findViewById(R.id.exit_tv);
        mLeftTv = (TextView) mDialog.findViewById(R.id.left_tv);
        mRightTv = (TextView) mDialog.findViewById(R.id.right_tv);
        mHolder1 = new LiveViewHolder(mRecItemLayout1);
        mHolder2 = new LiveViewHolder(mRecItemLayout2);

        mRecItemLayout1.setOnFocusChangeListener(mOnFocusChangeListener);
        mRecItemLayout2.setOnFocusChangeListener(mOnFocusChangeListener);
        mRecItemLayout1.setOnClickListener(mOnClickListener);
        mRecItemLayout2.setOnClickListener(mOnClickListener);
        mLeftTv.setOnClickListener(mOnClickListener);
        mRightTv.setOnClickListener(mOnClickListener);

        // The exit button starts with focus, so pressing confirm straight away exits rather than
        // opening a recommendation.
        mLeftTv.requestFocus();
    }

    private void sendGetUserRecRequest() {
        // Special models skip the network entirely and go straight to the exit prompt.
        if (TVHelper.isSpecialModel()) {
            showExit();
        } else {
            showLoading();
            // Recorded for the three-minute check in show().
            mLastRequestTime = System.currentTimeMillis();
            mIsTimeOut = false;
            // Posts the 5000 ms timeout on the main handler; mTimeoutTask is a field initializer,
            // so it is already set when the constructor reaches this call.
            BaseApp.gMainHandler.postDelayed(mTimeoutTask, 5 * 1000);

            ServiceRepository.instance().getService(IHomeModule.class).getUserRecList(new BaseModule.AsyncCallBack<UserRecListRsp>() {
                @Override
                public void onResponse(UserRecListRsp rsp, Object unused) {
                    // A late response is dropped so that the exit prompt the timeout already
                    // showed stays in place.
                    if (mIsTimeOut) {
                        return;
                    }
                    BaseApp.gMainHandler.removeCallbacks(mTimeoutTask);
                    // Needs at least two items, since randomItem picks two; a single item leads to
                    // the exit prompt.
                    if (null != rsp && null != rsp.vItems && rsp.vItems.size() > 1) {
                        showRecItems(rsp.vItems);
                    } else {
                        showExit();
                    }
                }

                @Override
                public void onError(int code, String errorMsg, boolean isSucc) {
                    showExit();
                }
            }, false);
        }
    }

    /**
     * Title and loading animation are shown and the card row and exit text hidden; each visibility
     * is changed only when it differs from the target.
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
     * Leaves only the exit text visible, hiding the title, the card row and the loading animation.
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

    /**
     * The card row is revealed before the pick, so when randomItem returns null, showExit hides it
     * again.
     */
    private void showRecItems(ArrayList<UserRecItem> vItems) {
        if (vItems != null && vItems.size() != 0) {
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
            // Null means there are fewer than two distinct live items; the exit prompt is then
            // shown instead of the cards.
            if (selectedItems != null) {
                setRecItemView(selectedItems[0], mRecItemLayout1);
                setRecItemView(selectedItems[1], mRecItemLayout2);
            } else {
                showExit();
            }
        }
    }

    /**
     * The item goes into the view's tag for the click listener to read later.
     */
    private void setRecItemView(UserRecItem item, View view) {
        view.setTag(R.id.attach_data, item);
        ((TvImageView) view.findViewById(R.id.live_cover_iv)).display(item.sCoverUrl);
        ((TextView) view.findViewById(R.id.live_desc_tv)).setText(item.sTitle);
        // Both corner labels are hidden first so that marks left by an earlier item do not remain;
        // only the positions in the switch below turn them back on.
        view.findViewById(R.id.nickname_corner).setVisibility(View.GONE);
        view.findViewById(R.id.audience_corner).setVisibility(View.GONE);

        ArrayList<CornerMark> cornerMarks = item.vCornerMarks;
        if (cornerMarks != null) {
            for (CornerMark cornerMark : cornerMarks) {
                // Position 3 fills the nickname corner and position 4 the audience corner; other
                // positions are ignored, and a later mark at the same position overwrites the
                // earlier text.
                switch (cornerMark.iPos) {
                    case 3:
                        view.findViewById(R.id.nickname_corner).setVisibility(View.VISIBLE);
                        ((TextView) view.findViewById(R.id.nickname_corner)).setText(cornerMark.sText);
                        break;
                    case 4:
                        view.findViewById(R.id.audience_corner).setVisibility(View.VISIBLE);
                        ((TextView) view.findViewById(R.id.audience_corner)).setText(cornerMark.sText);
                        break;
                }
            }
        }
    }

    /**
     * Only items with iContentType 1 are eligible, and the two picks must not be equal to each
     * other.
     */
    private UserRecItem[] randomItem(ArrayList<UserRecItem> vItems) {
        if (vItems != null && vItems.size() >= 2) {
            int size = vItems.size();

            // the random pick below only ends when two different live items exist
            UserRecItem firstLive = null;
            boolean hasTwoLive = false;
            // This scan guarantees that the random loop below can finish; without it, a list with
            // fewer than two distinct live items would loop forever.
            for (UserRecItem recItem : vItems) {
                if (recItem != null && recItem.iContentType == 1) {
                    if (firstLive == null) {
                        firstLive = recItem;
                    } else if (!firstLive.equals(recItem)) {
                        hasTwoLive = true;
                        break;
                    }
                }
            }
            if (!hasTwoLive) {
                return null;
            }

            Random random = new Random();
            UserRecItem[] selectedItems = new UserRecItem[2];

            // Draws random indices until two distinct live items are found. Example: for [live A,
            // other B, live C], the draws 1, 0, 0, 2 skip B, store A, ignore the repeated A, then
            // store C and stop.
            while (true) {
                int index = random.nextInt(size);
                if (vItems.get(index) != null) {
                    if (vItems.get(index).iContentType == 1) {
                        if (selectedItems[0] == null) {
                            selectedItems[0] = vItems.get(index);
                        } else if (!selectedItems[0].equals(vItems.get(index))) {
                            selectedItems[1] = vItems.get(index);
                        }

                        if (selectedItems[0] != null && selectedItems[1] != null) {
                            break;
                        }
                    }
                }
            }
            return selectedItems;
        }
        return null;
    }

    @Override
    public void show() {
        super.show();
        long curTime = System.currentTimeMillis();
        // 3 * 60 * 1000 = 180000 ms. Example: a request sent at t means a show() at t+2min reuses
        // the cards already shown, while a show() at t+4min requests again.
        if (curTime - mLastRequestTime > 3 * 60 * 1000) {
            sendGetUserRecRequest();
        }
    }

    @Override
    public void dismiss() {
        // Removing the timeout keeps it from switching a dismissed dialog to the exit prompt.
        BaseApp.gMainHandler.removeCallbacks(mTimeoutTask);
        super.dismiss();
    }

    private Runnable mTimeoutTask = new Runnable() {
        @Override
        public void run() {
            mIsTimeOut = true;
            showExit();
        }
    };
}
