/*
 * Runs the betting panel: a BetViewPager of the open gamblings and a BetOrderView where the bet
 * amount is entered. Subscribed game events drive it. A start event fills the pages and the order
 * view, info changes refill pages and odds, an end event removes a page, and bet results show
 * toasts or dialogs. mQueryAsset marks the balance and my-bet data as stale; queryGamblingData
 * consumes it when the panel is shown, or on resume while it is visible. Listener adapters built
 * with this fragment call back in through the static access methods. The current gambling info is
 * queried by the current page's id each time it is needed, not kept in a field.
 */
package com.duowan.kiwitv.channelpage.supernatant.gambling;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.duowan.biz.def.E_Interface_Game;
import com.duowan.biz.def.Event_Game;
import com.duowan.biz.yyprotocol.game.GameEnumConstant;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.channelpage.eventcenter.Event_Axn;
import com.duowan.kiwitv.channelpage.supernatant.gambling.BetViewPager.BetViewPager;
import com.duowan.kiwitv.channelpage.utils.ChannelDialogHelper;
import com.duowan.kiwitv.ui.KiwiFragment;

import java.util.List;

import ryxq.AxnEventHandler;
import ryxq.BeanAssets;
import ryxq.BetOrderListenerAdapter;
import ryxq.BetPagerListenerAdapter;
import ryxq.ContentLayout;
import ryxq.EventSubscribe;
import ryxq.ExchangeClickListener;
import ryxq.GamblingData;
import ryxq.LazyView;
import ryxq.LoginState;
import ryxq.LoginUtil;
import ryxq.Logger;
import ryxq.RechargeClickListener;
import ryxq.ToastUtil;

@ContentLayout(value = R.layout.channelpage_gambling)
public class GamblingFragment extends KiwiFragment  {

    private LazyView<BetViewPager> mBetViewPager;
    private LazyView<BetOrderView> mBetOrder;
    /**
     * True while the bean balance and my-bet data should be queried the next time the panel is
     * shown or resumed while visible.
     */
    private boolean mQueryAsset = false;

    // 供外部监听器调用
    public static GamblingData.GamblingInfo accessCurrentGambling(GamblingFragment fragment) {
        return fragment.getCurrentGambling();
    }

    public static void accessRefreshBetState(GamblingFragment fragment, int selectedVsIndex) {
        fragment.refreshBetState(selectedVsIndex);
    }

    public static void accessUpdateBetOdds(GamblingFragment fragment, GamblingData.GamblingInfo gambingInfo) {
        fragment.updateBetOdds(gambingInfo);
    }

    public static void accessPlaceBet(GamblingFragment fragment) {
        fragment.placeBet();
    }

    /**
     * With no FragmentManager or no transaction, it only switches the root view between VISIBLE
     * and INVISIBLE, and skips the query, the reset and the report. Showing either queries fresh
     * data and clears the stale flag, or just repaints the balance from BeanAssets. Hiding resets
     * the selections, the keypad, the odds and the input, then reports the retract click.
     */
    public void setVisible(boolean visible) {
        FragmentManager fm = getFragmentManager();
        if (null == fm) {
            if (null != getView()) {
                getView().setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
            }
            return;
        }

        FragmentTransaction transaction = fm.beginTransaction();
        if (null == transaction) {
            if (null != getView()) {
                getView().setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
            }
            return;
        }

        if (visible) {
            if (mQueryAsset) {
                queryGamblingData();
                mQueryAsset = false;
            } else {
                refreshBeans();
            }
            transaction.show(this).commitAllowingStateLoss();
        }
        else {
            transaction.hide(this).commitAllowingStateLoss();
            resetBetPanel();
            LoginState.report("Click/HorizontalLive/Guess/Retract");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden panel keeps the flag set, so the query waits for setVisible(true).
        if (mQueryAsset && isVisible()) {
            queryGamblingData();
            mQueryAsset = false;
        }
    }

    /**
     * 竞猜开始/进行中
     */
    @EventSubscribe(event = Event_Game.GamblingStart, mainThread = true)
    public void onGamblingStart(List<GamblingData.GamblingInfo> gambingInfos) {
        // Element 0 fills the order view, which matches initBetInfo setting the highlighted dot to
        // index 0. An empty list would throw here, which is why initViews only passes a non-empty
        // one.
        mBetViewPager.get().initBetInfo(gambingInfos);
        //设置第一个的信息
        GamblingData.GamblingInfo gambingInfo = gambingInfos.get(0);
        mBetOrder.get().initBetOrder(gambingInfo);
        // Set so the balances and my bets are fetched the next time the panel is shown or resumed.
        mQueryAsset = true;
    }

    @EventSubscribe(event = Event_Game.GamblingQueryMyBetResponse, mainThread = true)
    public void onGamblingQueryMyBetResponse(GamblingData.GamblingInfo gamblingInfo) {
        mBetViewPager.get().updateBetInfo(gamblingInfo);
    }

    /**
     * 竞猜赔率/总数变化
     */
    @EventSubscribe(event = Event_Game.GamblingInfoChanged, mainThread = true)
    public void onGamblingInfoChanged(GamblingData.GamblingInfo gambingInfo) {
        // updateBetInfo refills only a matching current page; updateBetOdds then changes the odds
        // only if the selected option still matches.
        mBetViewPager.get().updateBetInfo(gambingInfo);
        //更新赔率
        updateBetOdds(gambingInfo);
    }

    /**
     * 结束
     */
    @EventSubscribe(event = Event_Game.GamblingEnd, mainThread = true)
    public void onGamblingEnd(Integer gamblingId, Integer vsId, GameEnumConstant.GameResult gameResult) {
        mBetViewPager.get().removeGambling(gamblingId);
    }

    /**
     * 全部结束
     */
    @EventSubscribe(event = Event_Game.GamblingAllEnd, mainThread = true)
    public void onGamblingAllEnd() {
        if (isVisible()) {
            ToastUtil.show(R.string.gambling_all_end, Toast.LENGTH_LONG);
            setVisible(false);
        }
    }

    @EventSubscribe(event = Event_Game.QueryCardPackageResp, mainThread = true)
    public void onQueryCardPackageResp(Long whiteBeen, Long greenBeen) {
        // Picks the green or white amount by the bet type of the current gambling. With no current
        // page nothing changes.
        GamblingData.GamblingInfo betInfo = getCurrentGambling();
        if (null != betInfo) {
            // 本场竞猜竞猜类型
            GameEnumConstant.BetType betType = betInfo.getBetType();
            // 竞猜货币
            long betAmount = (GameEnumConstant.BetType.BetTypeGreenBeen == betType) ? greenBeen : whiteBeen;
            mBetOrder.get().setMyBean(betAmount, betInfo.getBetType());
        }
    }

    /**
     * 竞猜成功
     */
    @EventSubscribe(event = Event_Game.BetSuccess, mainThread = true)
    public void onBetSuccess(Long betAmount, GameEnumConstant.BetType betType) {
        ToastUtil.show(
                getString(R.string.bet_success, betAmount, getString(
                        (GameEnumConstant.BetType.BetTypeGreenBeen == betType) ? R.string.gambling_green_bean : R.string.gambling_white_bean)
                ));
        queryGamblingData();
    }

    /**
     * 竞猜失败
     *
     * @param error 错误码
     */
    @EventSubscribe(event = Event_Game.BetFailed, mainThread = true)
    public void onBetFailed(GameEnumConstant.GameResponseCode error) {
        // NotEnoughMoney opens the recharge dialog, the listed codes show their own toast, and any
        // other code shows the unknown-failure message.
        switch (error) {
            case NotEnoughMoney: {
                ChannelDialogHelper.showRechargeAlert(getActivity());
            }
            break;
            case BetClose: {
                ToastUtil.showResource(R.string.bet_failed_close);
            }
            break;
            case BetAmountNoEnough: {
                ToastUtil.showResource(R.string.bet_failed_amount_no_enough);
            }
            break;
            case BetBought: {
                ToastUtil.showResource(R.string.bet_failed_bought);
            }
            break;
            default: {
                ToastUtil.showResource(R.string.bet_failed_unknown);
            }
        }
    }

    @EventSubscribe(event = Event_Game.BetPondNotEnough, mainThread = true)
    public void onBetPondNotEnough(GameEnumConstant.BetType betType, Long cornerPond, Float cornerRatio, Long betAmount, Float betRatio) {
        String betTypeDesc = getString((GameEnumConstant.BetType.BetTypeGreenBeen == betType) ? R.string.gambling_green_bean : R.string.gambling_white_bean);
        // A zero betRatio gives a long toast without the ratio; any other value opens a dialog
        // that includes it. In both cases cornerPond is taken off the local balance.
        if (0.0f == betRatio) {
            ToastUtil.show(getString(R.string.bet_pond_not_enough_2,
                            cornerPond,
                            betTypeDesc,
                            cornerRatio,
                            betAmount),
                    Toast.LENGTH_LONG);

        } else {
            ChannelDialogHelper.showBetPondNotEnoughAlert(getActivity(),
                    betTypeDesc,
                    cornerPond,
                    cornerRatio,
                    betAmount,
                    betRatio);
        }
        deductBeans(betType, cornerPond);
    }

    @AxnEventHandler(event = Event_Axn.GamblingSettlementDialogDismiss, mainThread = true)
    public void onGamblingSettlementDialogDismiss() {
        // When the dialog closes while the panel is visible, data is queried at once; otherwise
        // the query is deferred through the flag.
        if (isVisible()) {
            queryGamblingData();
            mQueryAsset = false;
        } else {
            mQueryAsset = true;
        }
    }

    @EventSubscribe(event = Event_Game.GamblingSettlement, mainThread = true)
    public void onGamblingSettlement(GamblingData.BetRecord betRecord) {
        mQueryAsset = true;
    }

    @EventSubscribe(event = Event_Game.GamblingSettlementPush, mainThread = true)
    public void onGamblingSettlementPush(GamblingData.BetRecord betRecord) {
        mQueryAsset = true;
    }

    @EventSubscribe(event = Event_Game.GamblingEndLeaveChannel, mainThread = true)
    public void onLeaveChannel() {
        mQueryAsset = true;
    }

    /**
     * Marks the data as stale so the first show queries it, and attaches the listeners. Then it
     * replays gamblings that are already running through onGamblingStart, so a panel created after
     * the start event still gets its pages.
     */
    private void initViews(View view) {
        view.setClickable(true);
        mQueryAsset = true;

        view.findViewById(R.id.recharge_yb).setOnClickListener(new RechargeClickListener(this));
        mBetViewPager.get().setPagerListener(new BetPagerListenerAdapter(this));
        mBetOrder.get().findViewById(R.id.exchange).setOnClickListener(new ExchangeClickListener(this));
        mBetOrder.get().setBetOrderListener(new BetOrderListenerAdapter(this));

        //初始化当前的竞猜数据
        Object infos = LoginState.invoke(E_Interface_Game.E_GetAllGamblingData);
        if (null != infos) {
            @SuppressWarnings("unchecked")
            List<GamblingData.GamblingInfo> gamblingInfos = (List<GamblingData.GamblingInfo>) infos;
            // Only a non-empty list is passed on, because onGamblingStart reads element 0.
            if (null != gamblingInfos && !gamblingInfos.isEmpty()) {
                onGamblingStart(gamblingInfos);
            }
        }
    }

    /**
     * Uses the cached BeanAssets balance for the bet type instead of querying, then refreshes the
     * odds for the current selection.
     */
    private void refreshBetState(int selectedVsIndex) {
        GamblingData.GamblingInfo betInfo = getCurrentGambling();
        if (null == betInfo) {
            return;
        }
        // 本场竞猜竞猜类型
        GameEnumConstant.BetType betType = betInfo.getBetType();
        // 竞猜货币
        long betAmount;
        if (GameEnumConstant.BetType.BetTypeGreenBeen == betType) {
            betAmount = BeanAssets.greenBeans.get();
        } else {
            betAmount = BeanAssets.whiteBeans.get();
        }
        mBetOrder.get().setMyBean(betAmount, betInfo.getBetType());
        updateBetOdds(betInfo);
    }

    /**
     * Returns null when the pager has no current page; otherwise it queries the info by that
     * page's gambling id.
     */
    private GamblingData.GamblingInfo getCurrentGambling() {
        BetView betView = mBetViewPager.get().getCurrentBetView();
        if (null == betView) {
            return null;
        }
        return (GamblingData.GamblingInfo) LoginState.invoke(E_Interface_Game.E_QueryGamblingInfo, betView.getGamblingId());
    }

    private void updateBetOdds(GamblingData.GamblingInfo gambingInfo) {
        if (null == gambingInfo) {
            return;
        }

        BetView betView = mBetViewPager.get().getCurrentBetView();
        if (null != betView) {
            int selectedVsIndex = betView.getSelectedVsIndex();
            // A selected index of -1 means no option is chosen, so the odds show 0.
            if (-1 == selectedVsIndex) {
                mBetOrder.get().setBetOdds(0.0f);
            } else {
                // 选中项与数据中的对阵一致时才更新赔率
                if (betView.getSelectedVsId() == (gambingInfo.getVsId(selectedVsIndex))) {
                    mBetOrder.get().setBetOdds(gambingInfo.getVsBetOdds(selectedVsIndex));
                }
            }
        }
    }

    /**
     * Checks run in this order: login, current page, a selected option, a positive amount, current
     * info, balance, then gambling state. The first check that fails returns after a toast, a
     * dialog or a log line, and no bet is sent.
     */
    private void placeBet() {
        //本场竞猜上报
        LoginState.report("Click/HorizontalLive/Guess/Beans");
        //未登录则跳出
        if (!LoginUtil.isLoggedIn(getActivity())) {
            return;
        }

        BetView betView = mBetViewPager.get().getCurrentBetView();
        if (null == betView) {
            ToastUtil.showResource(R.string.gambling_end);
            return;
        }

        int vsId = betView.getSelectedVsId();
        if (-1 == vsId) {
            // 未选择押注队伍
            ToastUtil.showResource(R.string.gambling_no_bet_vs);
            return;
        }

        long betAmount = mBetOrder.get().getBetNumber();
        if (0 >= betAmount) {
            // 押注数为零
            ToastUtil.showResource(R.string.gambling_no_bet_amount);
            return;
        }

        // 获取竞猜数据
        GamblingData.GamblingInfo betInfo = getCurrentGambling();
        if (null == betInfo) {
            Logger.error("GamblingFragment bet get null data");
            return;
        }

        long beans;

        // 本场竞猜货币类型
        GameEnumConstant.BetType betType = betInfo.getBetType();
        // 竞猜货币数额
        if (GameEnumConstant.BetType.BetTypeGreenBeen == betType) {
            beans = BeanAssets.greenBeans.get();
        } else {
            beans = BeanAssets.whiteBeans.get();
        }

        // beans 为-1时不检查余额
        if (-1 != beans && beans < betAmount) {
            // 银豆/绿豆不足
            ChannelDialogHelper.showRechargeAlert(getActivity());
            return;
        }

        // 竞猜状态
        switch (betInfo.getGamblingState()) {
            case Suspend: {
                ToastUtil.showResource(R.string.bet_suspend);
            }
            break;
            case End:
            case Close: {
                ToastUtil.showResource(R.string.bet_failed_close);
            }
            break;
            default: {
                //投注请求
                LoginState.invoke(E_Interface_Game.E_Bet, vsId, betAmount);
                //清除选择
                betView.clearSelectedVs();
                mBetOrder.get().removeAllBetNumber();//清空输入框
                LoginState.report("10167", "betOrder");
                LoginState.report("Click/HorizontalLive/Guess/BeansSucess");
            }

        }
    }

    private void resetBetPanel() {
        mBetViewPager.get().reset();
        mBetOrder.get().hideNumericKeyPad();
        mBetOrder.get().resetBetOdds();
        mBetOrder.get().removeAllBetNumber();
    }

    /**
     * Subtracts from the cached balance of the bet's currency and shows the result. The green
     * result is worked out first and replaced for white bets; e.g. a white balance of 500 minus
     * 200 stores and shows 300.
     */
    private void deductBeans(GameEnumConstant.BetType betType, long beans) {
        //刷新我的豆
        long latestBeans = BeanAssets.greenBeans.get() - beans;
        if (GameEnumConstant.BetType.BetTypeGreenBeen == betType) {
            BeanAssets.greenBeans.set(latestBeans);
        } else {
            latestBeans = BeanAssets.whiteBeans.get() - beans;
            BeanAssets.whiteBeans.set(latestBeans);
        }
        mBetOrder.get().setMyBean(latestBeans, betType);
    }

    /**
     * Repaints the balance from cached BeanAssets values without querying. It does nothing when
     * there is no current gambling.
     */
    private void refreshBeans() {
        GamblingData.GamblingInfo betInfo = getCurrentGambling();
        if (null == betInfo) {
            return;
        }
        long beans;
        // 本场竞猜货币类型
        GameEnumConstant.BetType betType = betInfo.getBetType();
        // 竞猜货币数额
        if (GameEnumConstant.BetType.BetTypeGreenBeen == betType) {
            beans = BeanAssets.greenBeans.get();
        } else {
            beans = BeanAssets.whiteBeans.get();
        }
        mBetOrder.get().setMyBean(beans, betInfo.getBetType());
    }

    /**
     * Sends the card-package and my-bet queries and ignores their return values.
     */
    private void queryGamblingData() {
        LoginState.invoke(E_Interface_Game.E_queryCardPackage);
        LoginState.invoke(E_Interface_Game.E_QueryMyBet);
    }
}
