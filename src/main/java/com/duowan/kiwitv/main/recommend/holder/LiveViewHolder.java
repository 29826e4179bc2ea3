/*
 * Caches the child views of one live-room card and controls which of them show; loadUI passes the
 * holder and a TVListItem to ItemEntryUtilKt for binding. The second left-top mark, the right-top
 * mark and the sub layout sit in ViewStubs, so those fields and every mSub* view stay null until
 * their getter first runs. Corner visibility is driven by the public *Filled flags: resetCorners
 * clears them, callers set them, and updateCorners applies them. The focused play icon id is
 * remembered so that a sub layout inflated later still gets it.
 */
package com.duowan.kiwitv.main.recommend.holder;

import android.support.annotation.DrawableRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.HUYA.TVListItem;
import com.duowan.base.widget.TvCoverImageView;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.main.ItemEntryUtilKt;
import com.duowan.kiwitv.view.CornerMarkView;

public class LiveViewHolder extends RecyclerView.ViewHolder {
    public TvCoverImageView mCover;
    public TextView mAudience;
    public TextView mLiveDesc;
    public TextView mNick;
    /**
     * Looked up directly in init; unlike the other two marks it is not behind a stub.
     */
    private CornerMarkView mLeftTop1;
    private CornerMarkView mLeftTop2;
    private CornerMarkView mRightTop;
    /**
     * A stub is consumed by inflate(), and a second inflate() on it throws, so the getters keep
     * the inflated view and inflate each stub at most once.
     */
    private ViewStub mLeftTop2Stub;
    private ViewStub mRightTopStub;
    private ViewStub mSubViewLayoutStub;
    private View mSubViewLayout;
    public View mAttendeeLayout;
    public ImageView mAudienceIcon;

    public TextView mSubAudience;
    public TextView mSubLiveDesc;
    public TextView mSubNick;

    public View mDeleteIcon;
    public View mSubAttendeeLayout;
    public ImageView mSubAudienceIcon;

    /**
     * These flags survive rebinds of a recycled holder, so resetCorners must run before a new
     * item's flags are set, or a mark from the previous item stays visible.
     */
    public boolean mLeftTop1Filled;
    public boolean mLeftTop2Filled;
    public boolean mRightTopFilled;
    public boolean mAudienceFilled;
    public boolean mNickFilled;
    /**
     * Drawable id from the last setIconRes call; 0 means no id has been stored yet.
     */
    private int mPlayIconFocused;

    public LiveViewHolder(View itemView) {
        super(itemView);
        init(itemView);
    }

    private void init(View itemView) {
        mCover = (TvCoverImageView) itemView.findViewById(R.id.live_cover_iv);
        mAudience = (TextView) itemView.findViewById(R.id.audience_corner);
        mLiveDesc = (TextView) itemView.findViewById(R.id.live_desc_tv);
        mNick = (TextView) itemView.findViewById(R.id.nickname_corner);
        mLeftTop1 = (CornerMarkView) itemView.findViewById(R.id.left_top_corner1);
        mLeftTop2Stub = (ViewStub) itemView.findViewById(R.id.left_top_corner2);
        mRightTopStub = (ViewStub) itemView.findViewById(R.id.right_top_corner);
        mSubViewLayoutStub = (ViewStub) itemView.findViewById(R.id.live_desc_sub_rl);
        mAttendeeLayout = itemView.findViewById(R.id.attendee_layout);
        mAudienceIcon = (ImageView) itemView.findViewById(R.id.audience_icon);
        mDeleteIcon = itemView.findViewById(R.id.delete_iv);
    }

    public void loadUI(TVListItem content) {
        ItemEntryUtilKt.loadUI(this, content);
    }

    public void resetCorners() {
        mLeftTop1Filled = false;
        mLeftTop2Filled = false;
        mRightTopFilled = false;
        mAudienceFilled = false;
        mNickFilled = false;
    }

    public void updateCorners() {
        // Going through the getters inflates both stubbed marks on the first call even when their
        // flags are false; they are then just set to GONE.
        getMLeftTop1().setVisibility(mLeftTop1Filled ? View.VISIBLE : View.GONE);
        getMLeftTop2().setVisibility(mLeftTop2Filled ? View.VISIBLE : View.GONE);
        getMRightTop().setVisibility(mRightTopFilled ? View.VISIBLE : View.GONE);
        mNick.setVisibility(mNickFilled ? View.VISIBLE : View.GONE);
    }

    public CornerMarkView getMLeftTop1() {
        return mLeftTop1;
    }

    public CornerMarkView getMLeftTop2() {
        if (mLeftTop2 == null) {
            mLeftTop2 = (CornerMarkView) mLeftTop2Stub.inflate();
        }
        return mLeftTop2;
    }

    public CornerMarkView getMRightTop() {
        if (mRightTop == null) {
            mRightTop = (CornerMarkView) mRightTopStub.inflate();
        }
        return mRightTop;
    }

    // Inflates the sub layout on first use and mirrors the main texts into it.
    public View getMSubViewLayout() {
        if (mSubViewLayout == null) {
            mSubViewLayout = mSubViewLayoutStub.inflate();
            // These ids exist in the hierarchy only after the stub is inflated, so they are looked
            // up here rather than in init.
            mSubAudience = (TextView) itemView.findViewById(R.id.audience_sub_corner);
            mSubLiveDesc = (TextView) itemView.findViewById(R.id.live_desc_sub_tv);
            mSubNick = (TextView) itemView.findViewById(R.id.nickname_sub_corner);
            mSubAudienceIcon = (ImageView) itemView.findViewById(R.id.audience_sub_icon);
            mSubAttendeeLayout = itemView.findViewById(R.id.audience_corner_layout);
        }
        // Texts are copied on every call, so call this after the main texts are set, or the sub
        // layout shows old values.
        mSubAudience.setText(mAudience.getText());
        mSubLiveDesc.setText(mLiveDesc.getText());
        mSubNick.setText(mNick.getText());
        // Example: setIconRes(a, b) before inflation finds mSubAudienceIcon null and only stores
        // b, which is applied here once the sub layout exists.
        if (mPlayIconFocused != 0) {
            mSubAudienceIcon.setImageResource(mPlayIconFocused);
        }
        return mSubViewLayout;
    }

    public void setIconRes(@DrawableRes int playIconNormal, @DrawableRes int playIconFocused) {
        mAudienceIcon.setImageResource(playIconNormal);
        if (mSubAudienceIcon != null) {
            mSubAudienceIcon.setImageResource(playIconFocused);
        }
        mPlayIconFocused = playIconFocused;
    }

}
