/*
 * Binds the recommend page's banner row: a preview player area, up to three watch-history slots
 * and up to five banner slots, all drawn from the BannerItem's content. History and banner slots
 * take turns being focusable, so while a slot in one group has focus, the slots of the other group
 * cannot take focus. Clicking a banner slot selects it and plays it in the preview. Clicking the
 * already-selected slot, or the player area when a player container exists, opens that banner's
 * live room. After every bind, the selected slot and the preview background follow the content's
 * play index.
 */
package com.duowan.kiwitv.main.recommend.strategy;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.duowan.HUYA.TVBannerItem;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.FP;
import com.duowan.ark.util.KLog;
import com.duowan.base.utils.AnimUtils;
import com.duowan.base.utils.NumberUtil;
import com.duowan.biz.report.huya.HuyaReportHelper;
import com.duowan.biz.report.huya.Report;
import com.duowan.biz.report.huya.ReportRef;
import com.duowan.db.WatchHistoryEntity;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.main.recommend.holder.BannerViewHolder;
import com.duowan.kiwitv.main.recommend.model.BannerItem;
import com.duowan.kiwitv.playerProxy.PlayerProxy;
import com.duowan.kiwitv.utils.ActivityNavigation;

import java.util.List;

public class BannerBindStrategy extends BindStrategy<BannerViewHolder, BannerItem> {
    @Override
    public void bindViewHolder(RecyclerView recyclerView, BannerViewHolder holder, final int position, final BannerItem item) {
        holder.mPlayerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores the click unless the play index points at an existing banner.
                if (FP.empty(item.getContent().mBanners) || item.getContent().mPlayIndex < 0 || item.getContent().mPlayIndex >= item.getContent().mBanners.size()) {
                    return;
                }
                // With no player container the click starts preview playback of the current
                // banner; otherwise it leaves for that banner's live room.
                if (PlayerProxy.getInstance().getPlayerContainerWR().get() == null) {
                    holder.removeTips();
                    item.playVideo(item.getContent().mPlayIndex, holder);
                    holder.saveItemBackgroudUrl(item.getContent().mBanners.get(item.getContent().mPlayIndex).sScreenshot);
                } else {
                    TVBannerItem tvBannerItem = item.getContent().mBanners.get(item.getContent().mPlayIndex);
                    if (tvBannerItem != null) {
                        ActivityNavigation.toLiveRoom(holder.getActivity(), tvBannerItem.lUid, true);
                        // Reports use the 1-based slot number, so play index 0 is reported as 1.
                        Report.event("PageView/Home/Banner", String.valueOf(item.getContent().mPlayIndex + 1));
                        ReportRef.getInstance().setRef("首页/推荐/banner/播放器/" + (item.getContent().mPlayIndex + 1));
                    }
                }

            }
        });

        holder.mPlayerLayout.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                holder.showTips(hasFocus);
            }
        });

        // History is bound before banners, and both rebuild every slot's listeners on each bind.
        updateHistory(holder, item);
        updateBanners(holder, item);
    }

    private void updateHistory(final BannerViewHolder holder, final BannerItem item) {
        final List<WatchHistoryEntity> watchHistoryList = item.getContent().mHistories;

        // An empty list shows the no-history view with a drawable background; any entry switches
        // the background to a plain color.
        if (FP.empty(watchHistoryList)) {
            holder.mNoHistory.setVisibility(View.VISIBLE);
            holder.mMyWatchHistoryLl.setBackgroundResource(R.drawable.huya_my_watch_history_bg);
        } else {
            holder.mNoHistory.setVisibility(View.GONE);
            holder.mMyWatchHistoryLl.setBackgroundResource(R.color.color_1e478a);
        }

        holder.mMyWatchHistoryTv.setOnFocusChangeListener(AnimUtils.DEFAULT_ON_FOCUS_CHANGE_LISTENER);

        // The entry to the full watch history in the user center appears once there is at least
        // one entry.
        if (watchHistoryList.size() >= 1) {
            holder.mWatchHistoryBg.setVisibility(View.VISIBLE);
            holder.mMyWatchHistoryTv.setVisibility(View.VISIBLE);

            holder.mMyWatchHistoryTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Report.event("Click/Home/History", "全部入口");


                    ActivityNavigation.toUserCenter(holder.getActivity(), "tab_watch_history");
                }
            });
        } else {
            holder.mWatchHistoryBg.setVisibility(View.GONE);
            holder.mMyWatchHistoryTv.setVisibility(View.GONE);
        }

        // Three fixed slots; slot i is shown only when the list has more than i entries, so two
        // entries hide the third slot.
        for (int i = 0; i < 3; i++) {
            final int pos = i;
            final BannerViewHolder.HistoryItemHolder historyItemHolder = holder.mHistoryItemHolders[i];
            if (watchHistoryList.size() > i) {
                final WatchHistoryEntity entity = watchHistoryList.get(i);
                historyItemHolder.mRoot.setVisibility(View.VISIBLE);
                historyItemHolder.mRoot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (entity.historyData != null) {

                            ActivityNavigation.toLiveRoom((Activity) historyItemHolder.mRoot.getContext(), entity.historyData.lPid, true);
                            // The reference path carries the 0-based slot number, unlike the
                            // 1-based banner numbers.
                            ReportRef.getInstance().setRef("首页/推荐/历史记录/" + pos);
                            Report.event("Click/Home/History", "观看列表");
                        }
                    }
                });
                // Without historyData the slot stays visible but its avatar and texts are not
                // updated, and its click does nothing.
                if (entity.historyData != null) {
                    historyItemHolder.avatarIv.display(entity.historyData.sIndiDomain);
                    historyItemHolder.nicknameTv.setText(entity.historyData.sPnick);
                    historyItemHolder.gameName.setText(entity.historyData.sGameName);
                }
                historyItemHolder.mRoot.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        // The margin and height changes are relative, so they stay balanced only
                        // if each focus gain is followed by exactly one loss. On focus the slot
                        // moves up by dph10 and grows by dph20, so it expands evenly above and
                        // below.
                        ViewGroup.LayoutParams params = historyItemHolder.mRoot.getLayoutParams();
                        if (params instanceof RelativeLayout.LayoutParams) {
                            if (hasFocus) {
                                ((RelativeLayout.LayoutParams) params).topMargin -= BaseApp.gContext.getResources().getDimensionPixelSize(R.dimen.dph10);
                                params.height += BaseApp.gContext.getResources().getDimensionPixelSize(R.dimen.dph20);
                            } else {
                                ((RelativeLayout.LayoutParams) params).topMargin += BaseApp.gContext.getResources().getDimensionPixelSize(R.dimen.dph10);
                                params.height -= BaseApp.gContext.getResources().getDimensionPixelSize(R.dimen.dph20);
                            }
                            historyItemHolder.mRoot.requestLayout();
                        }
                        historyItemHolder.gameName.setTextColor(ContextCompat.getColor(BaseApp.gContext, hasFocus ? R.color.color_white : R.color.color_bbbbbb));

                        AnimUtils.scaleView(v, hasFocus);
                        // Blocks focus from moving into the banner slots while a history slot is
                        // focused, and restores it on loss.
                        for (BannerViewHolder.BannerItemHolder banner : holder.mBannerItemHolders) {
                            banner.mRoot.setFocusable(!hasFocus);
                        }
                    }
                });
                // Live entries get changeSaturation(false) and a running live animation. Others
                // get changeSaturation(true) and the animation is cancelled, since the view may be
                // reused from a live entry.
                if (entity.isLiving) {
                    historyItemHolder.avatarIv.changeSaturation(false);
                    historyItemHolder.watchHistoryIivingIv.setVisibility(View.VISIBLE);
                    historyItemHolder.watchHistoryIivingIv.playAnimation();
                } else {
                    historyItemHolder.avatarIv.changeSaturation(true);
                    historyItemHolder.watchHistoryIivingIv.setVisibility(View.GONE);
                    historyItemHolder.watchHistoryIivingIv.cancelAnimation();
                }
            } else {
                historyItemHolder.mRoot.setVisibility(View.GONE);
            }
        }
    }

    private void updateBanners(final BannerViewHolder holder, final BannerItem item) {
        final List<TVBannerItem> bannerList = item.getContent().mBanners;
        // Five fixed slots; index is the 1-based slot number used in reports, and index - 1 is the
        // list position.
        for (int i = 0; i < 5; i++) {
            final int index = i + 1;
            final BannerViewHolder.BannerItemHolder bannerItemHolder = holder.mBannerItemHolders[i];
            if (bannerList.size() > i) {
                final TVBannerItem tvBannerItem = bannerList.get(i);
                bannerItemHolder.mRoot.setVisibility(View.VISIBLE);
                bannerItemHolder.mRoot.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, final boolean hasFocus) {
                        // Mirrors the history focus rule: history slots cannot take focus while a
                        // banner slot has it.
                        for (BannerViewHolder.HistoryItemHolder historyItemHolder : holder.mHistoryItemHolders) {
                            historyItemHolder.mRoot.setFocusable(!hasFocus);
                        }
                        if (hasFocus) {
                            // bringToFront lets the enlarged slot draw over its neighbours. The
                            // margin then shifts up by dph15 and the height is set to a fixed
                            // dph120; on loss the margin shifts back and the height returns to
                            // dph90. Unlike in the history slots the height is absolute, but the
                            // margin is still relative and needs paired focus events.
                            v.bringToFront();
                            ViewGroup.LayoutParams params = bannerItemHolder.mRoot.getLayoutParams();
                            if (params instanceof RelativeLayout.LayoutParams) {
                                int margin = ((RelativeLayout.LayoutParams) bannerItemHolder.mRoot.getLayoutParams()).topMargin;
                                ((RelativeLayout.LayoutParams) bannerItemHolder.mRoot.getLayoutParams()).topMargin = margin - BaseApp.gContext.getResources().getDimensionPixelSize(R.dimen.dph15);
                            }
                            bannerItemHolder.mRoot.getLayoutParams().height = BaseApp.gContext.getResources().getDimensionPixelSize(R.dimen.dph120);
                            bannerItemHolder.mNick.setVisibility(View.VISIBLE);
                            bannerItemHolder.mAudience.setVisibility(View.VISIBLE);
                        } else {
                            ViewGroup.LayoutParams params = bannerItemHolder.mRoot.getLayoutParams();
                            if (params instanceof RelativeLayout.LayoutParams) {
                                int margin = ((RelativeLayout.LayoutParams) bannerItemHolder.mRoot.getLayoutParams()).topMargin;
                                ((RelativeLayout.LayoutParams) bannerItemHolder.mRoot.getLayoutParams()).topMargin = margin + BaseApp.gContext.getResources().getDimensionPixelSize(R.dimen.dph15);
                            }
                            bannerItemHolder.mRoot.getLayoutParams().height = BaseApp.gContext.getResources().getDimensionPixelSize(R.dimen.dph90);
                            bannerItemHolder.mNick.setVisibility(View.GONE);
                            bannerItemHolder.mAudience.setVisibility(View.GONE);
                        }

                        // Scales to 1.05 on focus and back to 1 on loss; once a focus-gain
                        // animation ends, the whole row is invalidated so it redraws.
                        AnimUtils.customScaleView(v, hasFocus ? 1.05f : 1f, new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                if (hasFocus) {
                                    holder.itemView.invalidate();
                                }
                            }
                        });
                    }
                });

                // Stores the banner on the slot view under attach_data, so it can be read back
                // from the view.
                bannerItemHolder.mRoot.setTag(R.id.attach_data, tvBannerItem);
                bannerItemHolder.mGameName.setText(tvBannerItem.sGameFullName);
                bannerItemHolder.mLiveTitle.setText(tvBannerItem.sIntroduction);
                bannerItemHolder.mAudience.setText(NumberUtil.getNum(tvBannerItem.iTotalCount));
                bannerItemHolder.mNick.setText(tvBannerItem.sNick);
                bannerItemHolder.mRoot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        //打点
                        Report.event("PageView/Home/Banner", String.valueOf(index));
                        //点击banner，跳转直播间,已经选中
                        if (v.isSelected()) {
                            // A slot is selected only by an earlier click or by the play index, so
                            // the first click on a slot plays it and a second click also opens the
                            // live room; the slot is reselected and played in both cases.
                            ActivityNavigation.toLiveRoom((Activity) holder.mBannerTextLayout.getContext(), tvBannerItem.lUid, true);
                        }
                        // selectedBanner and playVideo take the 0-based position.
                        selectedBanner(holder, index - 1, tvBannerItem);
                        holder.removeTips();
                        //切换播放
                        item.playVideo(index - 1, holder);
                        holder.saveItemBackgroudUrl(tvBannerItem.sScreenshot);

                        //Banner 点击上报
                        Report.event("Click/Home/Banner", String.valueOf(index));
                        //Click Banner 点击上报
                        HuyaReportHelper.getInstance().reportClickBanner(holder.getAdapterPosition(),
                                tvBannerItem.iGid, tvBannerItem.lUid, "");
                    }
                });
            } else {
                bannerItemHolder.mRoot.setVisibility(View.GONE);
            }
        }

        // The play index is checked against the banner count before use, so an index beyond the
        // list selects nothing and leaves the background unchanged.
        if (item.getContent().mPlayIndex >= 0 && item.getContent().mBanners.size() > item.getContent().mPlayIndex) {
            selectedBanner(holder, item.getContent().mPlayIndex, item.getContent().mBanners.get(item.getContent().mPlayIndex));
            String imgUrl = bannerList.get(item.getContent().mPlayIndex).sScreenshot;
            KLog.info("banneURL", "imgUrl = " + imgUrl);

            holder.setItemBackgroud(imgUrl);
        }
    }

    /**
     * 突出选中的banner
     */
    private void selectedBanner(BannerViewHolder bannerViewHolder, int select, TVBannerItem bannerItem) {
        // Walks every slot holder, not only the shown ones. It marks the chosen slot, its game
        // name and the root's second child as selected, and clears the rest. Each root must be a
        // RelativeLayout for the cast to work. For example, select 2 marks the third slot and
        // records the banner report at position 3.
        for (int i = 0; i < bannerViewHolder.mBannerItemHolders.length; i++) {
            BannerViewHolder.BannerItemHolder bannerItemHolder = bannerViewHolder.mBannerItemHolders[i];
            RelativeLayout bannerItemLayout = (RelativeLayout) bannerItemHolder.mRoot;
            if (select == i) {
                bannerItemLayout.setSelected(true);
                bannerItemHolder.mGameName.setSelected(true);
                bannerItemLayout.getChildAt(1).setSelected(true);
                HuyaReportHelper.getInstance().putBannerReport(select + 1, bannerItem);
            } else {
                bannerItemLayout.setSelected(false);
                bannerItemHolder.mGameName.setSelected(false);
                bannerItemLayout.getChildAt(1).setSelected(false);
            }
        }
    }
}
