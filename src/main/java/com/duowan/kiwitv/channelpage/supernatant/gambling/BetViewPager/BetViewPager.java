/*
 * Shows one BetView page per open gambling in a ViewPagerEx, with a DotMark whose dot count
 * follows the adapter. initBetInfo builds the pages from a list of infos. updateBetInfo refills
 * only the page on screen; another page with the same gambling id is flagged invalid, and
 * refreshPage reloads it later by querying LoginState. fillBetView does the copying from an info
 * into a view, both when a page is first bound and when it is updated. initView must run before
 * any other member is used, because it creates the pager, the mark and the adapter. The static
 * accessors give the listener adapters, which are built with this view, access to private state.
 */
package com.duowan.kiwitv.channelpage.supernatant.gambling.BetViewPager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.duowan.biz.def.E_Interface_Game;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.channelpage.supernatant.gambling.BetView;
import com.duowan.kiwitv.channelpage.widgets.view.ViewPagerEx;
import com.duowan.kiwitv.ui.widget.DotMark;

import java.util.List;

import ryxq.BetViewListenerAdapter;
import ryxq.GamblingData;
import ryxq.LoginState;
import ryxq.PageChangeListenerAdapter;

public class BetViewPager extends LinearLayout {

    private ViewPagerEx mPager;
    private DotMark mMark;
    private BetPagerAdapter mAdapter;
    private PagerListener mPagerListener = null;

    // 供外部监听器调用
    public static DotMark getMark(BetViewPager pager) {
        return pager.mMark;
    }

    public static void accessRefreshPage(BetViewPager pager, int position) {
        pager.refreshPage(position);
    }

    public static PagerListener getPagerListener(BetViewPager pager) {
        return pager.mPagerListener;
    }

    public static int getCurrentItem(BetViewPager pager) {
        return pager.mPager.getCurrentItem();
    }

    public BetViewPager(Context context) {
        super(context);
        initView(context);
    }

    public BetViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BetViewPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public void setPagerListener(PagerListener listener) {
        mPagerListener = listener;
    }

    public BetView getCurrentBetView() {
        return mAdapter.getBetView(mPager.getCurrentItem());
    }

    /**
     * Existing views are cleared first, so a second call replaces the pages instead of appending
     * to them. Afterwards the dots match the adapter: three infos give three dots, with the first
     * one highlighted.
     */
    public void initBetInfo(List<GamblingData.GamblingInfo> gamblingInfos) {
        if (!mAdapter.isEmpty()) {
            mAdapter.clearBetViews();
        }
        for (GamblingData.GamblingInfo gamblingInfo : gamblingInfos) {
            BetView view = new BetView(getContext());
            bindBetView(view, gamblingInfo);
            mAdapter.addBetView(view);
        }
        mMark.setDotCount(mAdapter.getCount());
        mMark.setCurrentIndex(0);
    }

    public void updateBetInfo(GamblingData.GamblingInfo gamblingInfo) {
        if (!mAdapter.isEmpty()) {
            final int currentIndex = mPager.getCurrentItem();
            final BetView currentView = mAdapter.getBetView(currentIndex);

            // The info belongs to a page other than the visible one. The first page with that id
            // is only flagged invalid, so refreshPage refills it from fresh data later.
            if(currentView.getGamblingId() != gamblingInfo.getGamblingId()) {
                // gamblingId not match, mark others as invalid
                for(BetView view : mAdapter.views) {
                    if(view.getGamblingId() == gamblingInfo.getGamblingId()) {
                        view.setInvalid(true);
                        break;
                    }
                }
                return;
            }

            fillBetView(currentView, gamblingInfo);
        }
    }

    /**
     * After the removal the dot count shrinks, and the highlighted dot follows whatever item the
     * pager now reports as current.
     */
    public void removeGambling(int gamblingId) {
        mAdapter.removeBetView(gamblingId);
        mMark.setDotCount(mAdapter.getCount());
        mMark.setCurrentIndex(mPager.getCurrentItem());
    }

    public void reset() {
        mAdapter.clearAllSelections();
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.channelpage_gambling_betviewpager, this, true);
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);

        mPager = (ViewPagerEx) findViewById(R.id.bet_pager);
        mMark = (DotMark) findViewById(R.id.pager_mark);

        // The listener gets this view, so it can reach the mark, refreshPage and the pager
        // listener through the static accessors.
        mPager.setOnPageChangeListener(new PageChangeListenerAdapter(this));

        mAdapter = new BetPagerAdapter();
        mPager.setAdapter(mAdapter);
    }

    private void bindBetView(BetView betView, GamblingData.GamblingInfo betInfo) {
        fillBetView(betView, betInfo);
        betView.setBetViewListener(new BetViewListenerAdapter(this));
    }

    /**
     * setInvalid(false) comes first, so a page that has just been refilled is skipped by
     * refreshPage until it is flagged again.
     */
    private void fillBetView(BetView betView, GamblingData.GamblingInfo betInfo) {
        betView.setInvalid(false);
        betView.setGamblingId(betInfo.getGamblingId());
        betView.setBetTitle(betInfo.getBetTitle());
        betView.setBetType(betInfo.getBetType());

        // The amounts at options 0 and 1 are summed, and that sum is the total for every option's
        // percentage.
        long linkAmount = betInfo.getVsBetAmount(0);
        long dalianAmount = betInfo.getVsBetAmount(1);

        for (int index = 0; index < betView.getVsCount(); ++index) {
            betView.setVsId(index, betInfo.getVsId(index));
            betView.setVsTitle(index, betInfo.getVsTitle(index));
            betView.setVsBetOdds(index, betInfo.getVsBetOdds(index));
            int progress = 0;
            // A zero total leaves progress at 0 instead of dividing by zero. Example: amounts 300
            // and 100 give 75.0 and 25.0; adding 0.5f before the int cast rounds to the nearest
            // whole percent rather than truncating.
            if (0 != (linkAmount + dalianAmount)) {
                progress = (int) (100.0f * betInfo.getVsBetAmount(index) / (linkAmount + dalianAmount) + 0.5f);
            }
            betView.setVsProgress(index, progress, betInfo.getVsBetAmount(index));
            betView.setMyBet(index, betInfo.getMyBet(index));
        }
    }

    /**
     * Only a page flagged invalid is reloaded, with current data looked up by its gambling id. If
     * the query returns null, the page is left as it is and stays invalid.
     */
    private void refreshPage(int position) {
        final BetView betView = mAdapter.getBetView(position);
        if (betView.getInvalid()) {
            GamblingData.GamblingInfo betInfo = (GamblingData.GamblingInfo) LoginState.invoke(E_Interface_Game.E_QueryGamblingInfo, betView.getGamblingId());
            if (null != betInfo) {
                fillBetView(betView, betInfo);
            }
        }
    }

    /**
     * 竞猜监听器
     */
    public interface PagerListener {

        /**
         * 项选中
         */
        public void onVsSelected(int position, int vsIndex);

        /**
         * 竞猜更换
         */
        public void onPageSelected(int position);

    }
}
