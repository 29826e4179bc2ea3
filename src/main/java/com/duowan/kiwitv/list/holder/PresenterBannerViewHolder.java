/*
 * Presenter banner card that shows a presenter's avatar, name, live status and a row holding a
 * subscribe button and an enter-room button. The constructor builds the buttons. refreshInteract
 * tags each button with the presenter uid and asks the subscribe module for the state, which comes
 * back through onDataResult and is stored on the subscribe button as a tag. onClick reads those
 * tags to toggle the subscription or open the room, then queries the state again. refreshIsLiving
 * sends a live-info request and uses the uid tag on mCurrState to drop replies for a presenter
 * that is no longer bound.
 */
package com.duowan.kiwitv.list.holder;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.duowan.HUYA.GameLiveInfo;
import com.duowan.HUYA.LiveInfoByUidReq;
import com.duowan.HUYA.LiveInfoByUidRsp;
import com.duowan.annotation.HolderDictionary;
import com.duowan.ark.util.DensityUtil;
import com.duowan.ark.util.FP;
import com.duowan.ark.util.KLog;
import com.duowan.base.utils.DataCallback;
import com.duowan.base.widget.LottieAnimationStateView;
import com.duowan.base.widget.TvAvatarImageView;
import com.duowan.biz.subscribe.api.ISubscribeModule;
import com.duowan.biz.userinfo.api.IUserInfoModule;
import com.duowan.biz.wup.WupHelper;
import com.duowan.biz.wup.gamelive.GameLiveWupFunction;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.list.ItemViewHolderFactory;
import com.duowan.kiwitv.list.TVBaseDynamicViewHolder;
import com.duowan.kiwitv.utils.ActivityNavigation;
import com.duowan.kiwitv.view.DrawableSizeTextView;
import com.duowan.module.ServiceRepository;

import java.util.ArrayList;

@HolderDictionary(dictHostClass = ItemViewHolderFactory.class, resourceId = R.layout.layout_presenter_banner, type = HolderType.PRESENTER_BANNER)
public class PresenterBannerViewHolder extends TVBaseDynamicViewHolder implements View.OnClickListener, DataCallback<IUserInfoModule.SubscribeStateEvent> {

    /**
     * Row height in pixels, taken from the inflated layout params when they give a positive value.
     */
    private int mHeight = 0;
    public final TvAvatarImageView mAvatar;
    public final AppCompatTextView mName;
    public final AppCompatTextView mCurrState;  // 当前是否正在直播
    public final AppCompatTextView mDesc;
    public final LinearLayout mInteractContainer;
    private final LottieAnimationStateView mLasvLivingState;

    public PresenterBannerViewHolder(View itemView) {
        super(itemView);
        if (itemView.getLayoutParams() != null) {
            mHeight = itemView.getLayoutParams().height;
        }
        // Non-positive heights such as MATCH_PARENT (-1) or WRAP_CONTENT (-2) cannot serve as a
        // fixed row height, so 320 dip is used instead, e.g. 640 px at density 2.
        if (mHeight <= 0) {
            mHeight = DensityUtil.dip2px(itemView.getContext(), 320);
        }
        mAvatar = itemView.findViewById(R.id.taiv_presenter_banner_avatar);
        mName = itemView.findViewById(R.id.aptv_presenter_banner_name);
        mCurrState = itemView.findViewById(R.id.aptv_presenter_banner_curr_playing);
        mDesc = itemView.findViewById(R.id.aptv_presenter_banner_desc);
        mInteractContainer = itemView.findViewById(R.id.ll_presenter_banner_interact_container);
        mLasvLivingState = itemView.findViewById(R.id.lasv_presenter_banner_living_state);
        // The buttons are built once here, so later refreshInteract calls find them as children of
        // mInteractContainer.
        refreshInteractView();
    }

    @Override
    public int getItemHeight() {
        return mHeight;
    }

    // 设置交互按钮的数据
    public void refreshInteract(long presenterUid) {
        // This relies on refreshInteractView having filled the container. Each child gets this
        // holder as its click listener and the uid as its plain tag, which onClick and
        // onDataResult read back as a long.
        ISubscribeModule subscribeModule = ServiceRepository.instance()
                .getService(ISubscribeModule.class);
        subscribeModule.getSubscribeState(presenterUid);
        int childCount = mInteractContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View interactBtn = mInteractContainer.getChildAt(i);
            interactBtn.setOnClickListener(this);
            interactBtn.setTag(presenterUid);
            if (interactBtn.getId() == R.id.subscribe) {  // 如果是订阅按钮
                // The reply arrives in onDataResult, which ignores it if the button has since been
                // tagged with another uid.
                ServiceRepository.instance().getService(ISubscribeModule.class)
                        .getSubscribeState(presenterUid, this);
            }
        }
    }

    /**
     * Clears the container and adds the subscribe button, then the enter-room button, each with
     * its own id so onClick can tell them apart.
     */
    private void refreshInteractView() {
        mInteractContainer.removeAllViews();
        DrawableSizeTextView subscribe = (DrawableSizeTextView) LayoutInflater
                .from(mInteractContainer.getContext()).inflate(R.layout.layout_common_left_icon_buttom_100_height, mInteractContainer, false);
        subscribe.setText(R.string.subscribe);
        subscribe.setId(R.id.subscribe);
        Drawable icon = subscribe.getResources().getDrawable(R.drawable.focus_subscribe_icon);
        subscribe.setCompoundDrawablesInSetSize(icon, null, null, null);
        // The icon is kept on the button so onDataResult can restore it after removing it for the
        // subscribed state.
        subscribe.setTag(R.id.corner_index_1, icon);
        mInteractContainer.addView(subscribe);

        DrawableSizeTextView toLivingRoom = (DrawableSizeTextView) LayoutInflater
                .from(mInteractContainer.getContext()).inflate(R.layout.layout_common_left_icon_buttom_100_height, mInteractContainer, false);
        toLivingRoom.setText(R.string.enter_living_room);
        toLivingRoom.setId(R.id.enter_living_room);
        toLivingRoom.setCompoundDrawablesInSetSize(toLivingRoom.getResources().getDrawable(R.drawable.video_icon), null, null, null);
        mInteractContainer.addView(toLivingRoom);
    }

    @Override
    public void onClick(View v) {
        long uid;
        // A missing tag, or one that is not a Long, makes the cast throw and the click is ignored,
        // e.g. before refreshInteract has run.
        try {
            uid = (long) v.getTag();
        } catch (Throwable e) {
            return;
        }
        switch (v.getId()) {
            case R.id.enter_living_room:
                ActivityNavigation.toLiveRoom(v.getContext(), uid, false);
                break;
            case R.id.subscribe:
                // state_tag is only set by onDataResult, so until the first state reply arrives a
                // subscribe click does nothing.
                Object state = v.getTag(R.id.state_tag);
                if (state != null) {
                    // true means the presenter is already subscribed, so the click unsubscribes;
                    // false subscribes.
                    if ((boolean) state) {
                        ServiceRepository.instance().getService(ISubscribeModule.class)
                                .unSubscribeTo(uid);
                    } else {
                        ServiceRepository.instance().getService(ISubscribeModule.class)
                                .subscribeTo(uid);
                    }
                    // The state is queried again so the button text and icon follow the new state
                    // through onDataResult.
                    ServiceRepository.instance().getService(ISubscribeModule.class)
                            .getSubscribeState(uid, this);
                }
                break;
        }
    }

    /**
     * Applies a subscribe-state reply to the subscribe button; only a non-null payload is
     * required, and the success flag is not read.
     */
    @Override
    public void onDataResult(boolean success, @Nullable IUserInfoModule.SubscribeStateEvent data) {
        if (data != null) {
            View sub = mInteractContainer.findViewById(R.id.subscribe);
            if (sub != null) {
                long uid;
                try {
                    uid = (long) sub.getTag();
                } catch (Throwable e) {
                    return;
                }
                // Replies for a uid other than the button's current tag are dropped, so a late
                // reply after the card is rebound to another presenter cannot change it.
                if (uid == data.mUid) {
                    sub.setTag(R.id.state_tag, data.subscribed);
                    DrawableSizeTextView subBtn = ((DrawableSizeTextView) sub);
                    subBtn.setText(data.subscribed ? R.string.subscribed : R.string.subscribe);
                    // Subscribed shows no icon; unsubscribed restores the icon saved in
                    // refreshInteractView.
                    if (data.subscribed) {
                        subBtn.setCompoundDrawables(null, null, null, null);
                    } else {
                        Object icon = subBtn.getTag(R.id.corner_index_1);
                        if (icon instanceof Drawable) {
                            subBtn.setCompoundDrawablesInSetSize((Drawable) icon, null, null, null);
                        }
                    }
                }
            }
        }
    }


    /**
     * Requests live info for one presenter, then shows the live animation and a tip with the game
     * name if the presenter is live, or hides both otherwise.
     */
    public void refreshIsLiving(final long presenterUid) {
        ArrayList<Long> ids = new ArrayList<>(1);
        ids.add(presenterUid);
        LiveInfoByUidReq req = new LiveInfoByUidReq(WupHelper.getUserId(), ids);
        // The uid tag marks which presenter this card is bound to; the response handler checks it
        // because the holder may be rebound before the reply arrives.
        mCurrState.setTag(presenterUid);
        new GameLiveWupFunction.getLiveInfoListsByUids(req) {
            @Override
            public void onResponse(LiveInfoByUidRsp response, boolean fromCache) {
                super.onResponse(response, fromCache);
                KLog.debug("CHECK_LIVE", "get response %s ", response.toString());
                Object boundId = mCurrState.getTag();
                // A later refreshIsLiving call for another uid changes the tag, so this stale
                // reply returns without touching the views.
                if (!(boundId instanceof Long) || ((Long) boundId) != presenterUid) {
                    return;
                }
                // An empty list means the presenter is not live.
                if (FP.empty(response.vGameLiveInfos)) {
                    mLasvLivingState.setVisibility(View.GONE);
                    mCurrState.setText(null);
                } else {
                    // Only the first entry is used, and it must match the bound uid to be shown.
                    GameLiveInfo info = response.vGameLiveInfos.get(0);
                    Object currId = mCurrState.getTag();
                    if (currId instanceof Long && ((Long) currId) == info.lUid) {
                        mLasvLivingState.setVisibility(View.VISIBLE);
                        // The tip is the living-tips string and the game name joined by a
                        // full-width colon.
                        mCurrState.setText(
                                String.format("%s：%s", mCurrState.getResources()
                                    .getString(R.string.huya_subscribe_living_tips), info.sGameName));
                    } else {
                        // An entry for another uid is treated as not live rather than shown on
                        // the wrong card.
                        mLasvLivingState.setVisibility(View.GONE);
                        mCurrState.setText(null);
                    }
                }
            }
        }.execute();
    }

}
