/*
 * Tab for the presenter's video list, which shows or hides itself from video list results and live
 * info changes. A video list event for the current presenter fills the container and reveals the
 * tab. A live info change that clears the container's items hides both the tab and its container.
 * register adds a live info binding on top of the base class's event subscription, and unRegister
 * removes both.
 */
package com.duowan.kiwitv.view.living.menu.tab;

import android.view.View;

import com.duowan.ark.bind.ViewBinder;
import com.duowan.ark.util.FP;
import com.duowan.biz.video.api.IVideoModule;
import com.duowan.livechannel.ILiveChannelModule;
import com.duowan.livechannel.ILiveInfo;
import com.duowan.livechannel.api.LiveChannelEvent;
import com.duowan.module.ServiceRepository;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

public class AnchorVideoTab extends BaseTab {
    private static final String TAG = "AnchorVideoTab";
    private AuthorVideoContainer mAnchorVideoContainer;

    public AnchorVideoTab(View view, AuthorVideoContainer container) {
        super(view, container);
        mAnchorVideoContainer = container;
        // Items in the container move focus down to this tab's view.
        mAnchorVideoContainer.setFocusDownId(view.getId());
    }


    @Override
    public void update() {
        if (!mAnchorVideoContainer.isNotEmpty()) {
            getView().setVisibility(View.VISIBLE);
        } else {
            getView().setVisibility(View.GONE);
        }
    }

    @Override
    public void setDefaultOnFocusChangeListener(View.OnFocusChangeListener defaultOnFocusChangeListener) {
        super.setDefaultOnFocusChangeListener(defaultOnFocusChangeListener);
        // Passes on the field the superclass just set, so the container's items get the same
        // listener as the tab.
        mAnchorVideoContainer.setDefaultOnFocusChangeListener(mDefaultOnFocusChangeListener);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onVideoInfo(IVideoModule.PresenterVideoListEvent result) {
        long uid = ServiceRepository.instance().getService(ILiveChannelModule.class).getLiveInfo().getPresenterUid();
        // Results are ignored unless the request succeeded, the uid matches the presenter now
        // playing and the video list is non-empty, so a late reply for an earlier presenter does
        // not fill the list.
        if (result.isSucces && uid == result.uid && !FP.empty(result.rsp.vRecVideoList)) {
            mView.setVisibility(View.VISIBLE);
            // The container opens at once only when this tab is already selected.
            if (mView.isSelected()) {
                getContainer().show();
            }
            mAnchorVideoContainer.updateVideo(result.rsp.vRecVideoList);
        }
    }

    @Override
    public void register() {
        super.register();
        ServiceRepository.instance().getService(ILiveChannelModule.class)
                .bindingOnLiveInfoChange(this, new ViewBinder<AnchorVideoTab, LiveChannelEvent.OnLiveInfoChange>() {
                    @Override
                    public boolean bindView(AnchorVideoTab vh, LiveChannelEvent.OnLiveInfoChange event) {
                        if (event != null) {
                            ILiveInfo newInfo = event.liveInfo;
                            // onLiveInfo returns true only when it cleared items belonging to
                            // another presenter; the open container is then closed and the tab
                            // hidden until a new list arrives.
                            if (newInfo != null && mAnchorVideoContainer.onLiveInfo(newInfo)) {
                                if (mAnchorVideoContainer.isShowing()) {
                                    mAnchorVideoContainer.hide();
                                }
                                mView.setVisibility(View.GONE);
                            }
                        }
                        return false;
                    }
                });
    }

    @Override
    public void unRegister() {
        super.unRegister();
        ServiceRepository.instance().getService(ILiveChannelModule.class).unbindingOnLiveInfoChange(this);
    }
}
