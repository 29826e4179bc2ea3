/*
 * Banner row model whose content holds the banner list, a watch-history list and the index of the
 * banner playing in a small player area. playVideo(int, holder) records the chosen index, stops
 * current media, attaches the holder's container to PlayerProxy when none is held, shows it and
 * then calls playVideo(). That method turns the chosen TVBannerItem into a live channel through
 * LivingSession and starts playback. resetContent only turns auto play back on.
 */
package com.duowan.kiwitv.main.recommend.model;

import android.view.View;
import android.view.ViewGroup;

import com.duowan.HUYA.TVBannerItem;
import com.duowan.db.WatchHistoryEntity;
import com.duowan.kiwitv.livingroom.liveMedia.LivingSession;
import com.duowan.kiwitv.main.recommend.holder.BannerViewHolder;
import com.duowan.kiwitv.playerProxy.PlayerProxy;
import com.duowan.livechannel.ILiveChannelModule;
import com.duowan.livechannel.api.ILiveTicket;
import com.duowan.module.ServiceRepository;
import com.duowan.player.TVHelper;
import com.duowan.player.TVPlayOption;

import java.util.ArrayList;
import java.util.List;

public class BannerItem extends AbstractLineItem<BannerItem.BannerContent> {

	private static final String TAG = BannerItem.class.getSimpleName();

	public BannerItem() {
		super(RECOMMEND, new BannerContent());
	}

	@Override
	public void itemClick(View view){
	}

	public static class BannerContent {
		public boolean isAutoPlay;
		/**
		 * The starting value of -1 means nothing is chosen, and playVideo() returns early for it.
		 */
		public int mPlayIndex = -1; //小窗口正在看第几个ad视频
		public final List<WatchHistoryEntity> mHistories = new ArrayList<>();
		public final List<TVBannerItem> mBanners = new ArrayList<>();
	};

	public void resetContent() {
		getContent().isAutoPlay = true;
	}

	/**
	 * Clears and then copies, so the final list stays the same object; a null argument throws from
	 * addAll after the list is already cleared.
	 */
	public void setHistories(List<WatchHistoryEntity> histories) {
		mContent.mHistories.clear();
		mContent.mHistories.addAll(histories);
	}

	public void setBanners(List<TVBannerItem> banners) {
		mContent.mBanners.clear();
		mContent.mBanners.addAll(banners);
	}

	public void playVideo(int selectIndex, BannerViewHolder holder){
        mContent.mPlayIndex = selectIndex;
		PlayerProxy.getInstance().stopMedia();
		// The holder's container is cleared and handed over only when getPlayerContainerWR()
		// yields null, so a container PlayerProxy already holds is kept.
		if(null == (PlayerProxy.getInstance().getPlayerContainerWR().get())){
			setPlayerArea(holder.mBannerVideoPlayerContainer);
		}
		holder.mBannerVideoPlayerContainer.setVisibility(View.VISIBLE);
		holder.mPreviewPlayerStateView.connect();
		playVideo();
	}

	public void playVideo() {
		// Bounds guard: with mPlayIndex at -1, or at 3 when only three banners exist, nothing
		// plays.
		if (mContent.mPlayIndex >= mContent.mBanners.size() || mContent.mPlayIndex < 0) {return;}
		TVBannerItem adVideoContent = mContent.mBanners.get(mContent.mPlayIndex);
		mContent.isAutoPlay =false;
		LivingSession.getInstance().updateChannel(adVideoContent);
		ILiveTicket ticket = LivingSession.getInstance().getTicket();
		LivingSession.getInstance().initChannel(true, ticket);
		final ILiveChannelModule channelModule = ServiceRepository.instance().getService(ILiveChannelModule.class);
		if (channelModule != null) {
			channelModule.fillLiveInfo(ticket);
			channelModule.queryLiveInfo(ticket);
		}
		// With the HY player type, media starts with false and the session joins the channel; any
		// other type starts media with true and skips joinChannel.
		if (TVHelper.getCurrentOption().getPlayerType() == TVPlayOption.PLAYER_TYPE.HY){
			PlayerProxy.getInstance().startMedia(false);
			LivingSession.getInstance().joinChannel(false);
		} else {
			PlayerProxy.getInstance().startMedia(true);
		}
	}

	/**
	 * Removes any existing children before handing the group to PlayerProxy as the player
	 * container.
	 */
	private void setPlayerArea(ViewGroup viewGroup) {
		viewGroup.removeAllViews();
		PlayerProxy.getInstance().setPlayerContainer(viewGroup);
	}
}
