/*
 * Keeps the gambling games of the current channel in memory, sends bet and query requests, and
 * turns server notices into Event_Game broadcasts. The constructor binds each notice or response
 * class to a handler method named by a string, so those method names must stay as they are. A
 * batch notice rebuilds gamblingList; change, end, settlement and my-bet messages update or read
 * the games in it. pendingBetId holds the option of the last bet sent, so continueBet can resend
 * for it after a partial fill. It is reset on failure, full fill, end of its game or leaving the
 * channel.
 */
package com.duowan.biz.gambling;

import com.duowan.biz.def.E_Interface_Game;
import com.duowan.biz.def.Event_Game;
import com.duowan.sdk.def.Event_Biz;
import com.duowan.sdk.yyprotocol.game.GameEnumConstant;

import java.util.ArrayList;
import java.util.List;

import common.AppLog;
import common.BizInterface;
import common.BizModule;
import common.GamblingData;
import common.GamblingProto;
import common.ModuleKey;
import common.Uint;
import common.UserProperties;

public class GameLiveGamblingModule extends BizModule {
    private final static String TAG = "GameLiveGamblingModule";
    /**
     * Games from the latest batch notice, ended ones included; callers filter on a result of
     * Invalid to get the open games.
     */
    private List<GamblingData.Game> gamblingList = new ArrayList<GamblingData.Game>(6);
    /**
     * Option id of the bet in progress, or -1 when there is none.
     */
    private int pendingBetId = -1;

    public GameLiveGamblingModule() {
        moduleKey = ModuleKey.of("yy.gamelivegambling");
        // Leaving the channel calls onLeaveChannel, which resets all state.
        Event_Biz.LeaveChannel.connect(this, "onLeaveChannel");
        registerProtocols();
    }

    /**
     * gameId is matched against option ids across all games, and the first match supplies the odds
     * before the request is sent. With no match nothing is sent and pendingBetId keeps its old
     * value. gameId is unboxed for the comparison, so it must not be null.
     */
    public void betReq(Integer gameId, Long numOfBets) {
        GamblingProto.BuyBetReq req = new GamblingProto.BuyBetReq();
        req.optionId = new Uint(gameId);
        req.uid = UserProperties.uid.get();
        req.amount = new Uint(numOfBets);

        for (GamblingData.Game data : gamblingList) {
            for (GamblingData.Option cd : data.options) {
                if (cd.id == gameId) {
                    req.odds = new Uint(cd.odds);
                    BizInterface.call(E_Interface_Game.E_SendTransmitProto, 30091, 567640, req);
                    pendingBetId = gameId;
                    return;
                }
            }
        }
    }

    /**
     * Resends a bet for pendingBetId after a pond-not-enough reply. rate is decimal odds, sent
     * multiplied by ten and truncated, e.g. 1.55 gives 15.
     */
    public void continueBet(Long value, Float rate) {
        if (-1 == pendingBetId) {
            AppLog.error(TAG, "continue bet error -1");
            return;
        }

        GamblingProto.BuyBetReq req = new GamblingProto.BuyBetReq();
        req.optionId = new Uint(pendingBetId);
        req.uid = UserProperties.uid.get();
        req.amount = new Uint(value);
        req.odds = new Uint((int) (10.0f * rate));
        BizInterface.call(E_Interface_Game.E_SendTransmitProto, 30091, 567640, req);
    }

    /**
     * Returns the game with this id only while its result is still Invalid; otherwise returns
     * null.
     */
    public GamblingData.Game getGamblingData(Integer gameId) {
        for (GamblingData.Game data : gamblingList) {
            if(data.getId() == gameId && GameEnumConstant.GameResult.Invalid == data.result) {
                return data;
            }
        }
        return null;
    }

    /**
     * True when at least one stored game still has an Invalid result; onEndGameNoticeNewPacket is
     * what sets a game's result.
     */
    public boolean hasGambling() {
        for (GamblingData.Game data : gamblingList) {
            if(GameEnumConstant.GameResult.Invalid == data.result) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns a new list, but it holds the same Game objects as gamblingList, so changes made
     * through it affect the stored games.
     */
    public List<GamblingData.Game> getAllGamblingData() {
        List<GamblingData.Game> ret = new ArrayList<GamblingData.Game>(6);
        for (GamblingData.Game data : gamblingList) {
            if(GameEnumConstant.GameResult.Invalid == data.result) {
                ret.add(data);
            }
        }
        return ret;
    }

    public void queryMyBet() {
        GamblingProto.ListMyInfoReq req = new GamblingProto.ListMyInfoReq();
        // uid is sent as zero rather than the user's uid; the reply is handled by
        // onListMyInfoRespNewPacket.
        req.uid = new Uint(0);
        BizInterface.call(E_Interface_Game.E_SendTransmitProto, 30091, 568664, req);
    }

    /**
     * Builds a settlement from strings. An empty name means no winner; nonExist selects the
     * green-bean type, otherwise white-bean. code must parse as an int or Integer.parseInt throws
     * NumberFormatException, and a null name throws on isEmpty.
     */
    public static GamblingData.Settlement buildSettlementData(String code, boolean nonExist, String name, String
                                            result) {
        GamblingData.Settlement settlement = new GamblingData.Settlement();
        settlement.optionName = name;
        settlement.noWinner = name.isEmpty();
        settlement.value = Integer.parseInt(code);
        settlement.betType = nonExist ? GameEnumConstant.BetType.BetTypeGreenBeen : GameEnumConstant.BetType.BetTypeWhiteBeen;
        settlement.result = result;
        return settlement;
    }

    private void registerProtocols() {
        BizInterface.call(E_Interface_Game.E_RegTransmitProto, 564568, GamblingProto.BatchGameInfoNotice.class, this, "onBatchGameInfoNoticeNewPacket");
        BizInterface.call(E_Interface_Game.E_RegTransmitProto, 567896, GamblingProto.BuyBetResp.class, this, "onBuyBetRespNewPacket");
        BizInterface.call(E_Interface_Game.E_RegTransmitProto, 569176, GamblingProto.GameInfoChangeNotice.class, this, "onGameInfoChangeNoticeNewPacket");
        BizInterface.call(E_Interface_Game.E_RegTransmitProto, 569432, GamblingProto.GameSettlementNotice.class, this, "onGameSettlementNoticeNewPacket");
        BizInterface.call(E_Interface_Game.E_RegTransmitProto, 571992, GamblingProto.EndGameNotice.class, this, "onEndGameNoticeNewPacket");
        BizInterface.call(E_Interface_Game.E_RegTransmitProto, 565336, GamblingProto.SuspendGameResp.class, this, "onSuspendGameRespNewPacket");
        BizInterface.call(E_Interface_Game.E_RegTransmitProto, 565848, GamblingProto.ResumeGameResp.class, this, "onResumeGameRespNewPacket");
        BizInterface.call(E_Interface_Game.E_RegTransmitProto, 598872, GamblingProto.RemainBeanNumResp.class, this, "onGetRemainBeanNumRespNewPacket");
        BizInterface.call(E_Interface_Game.E_RegTransmitProto, 568920, GamblingProto.ListMyInfoResp.class, this, "onListMyInfoRespNewPacket");

    }

    public void onBatchGameInfoNoticeNewPacket(GamblingProto.BatchGameInfoNotice res) {
        AppLog.debug(TAG, "onBatchGameInfoNoticeNewPacket");
        // The list is replaced, not merged, so games missing from this notice are dropped.
        gamblingList.clear();
        for (GamblingProto.GameGroup groupInfo : res.groups) {
            for (GamblingProto.GameInfo gameInfo : groupInfo.games) {
                GamblingData.Game data = new GamblingData.Game();
                data.id = gameInfo.gameId.intValue();
                data.title = gameInfo.title;
                data.betType = GameEnumConstant.BetType.fromValue(gameInfo.betType.intValue());
                data.status = GameEnumConstant.GameStatus.fromValue(gameInfo.status.intValue());
                int itemIndex = 0;
                for (GamblingProto.OptionInfo itemInfo : gameInfo.options) {
                    GamblingData.Option item = new GamblingData.Option();
                    item.id = itemInfo.optionId.intValue();
                    item.name = itemInfo.name;
                    item.odds = itemInfo.odds.intValue();
                    item.total = itemInfo.total.longValue();
                    // remain starts at -1 for every option built from a batch notice.
                    item.remain = -1;
                    data.options[itemIndex] = item;
                    // every option after the first is stored in the second slot
                    itemIndex = 1;
                }
                gamblingList.add(data);
            }
        }

        // The event carries gamblingList itself, not a copy.
        Event_Game.GamblingStart.send(gamblingList);
    }

    public void onBuyBetRespNewPacket(GamblingProto.BuyBetResp res) {
        AppLog.debug(TAG, "onBuyBetRespNewPacket " + res.resultCode.intValue());
        // There are three outcomes: a non-zero code is a failure, zero with nothing left is a full
        // fill, and anything else means the pond covered only part of the bet.
        if (res.resultCode.intValue() != 0) {
            pendingBetId = -1;
            Event_Game.BetFailed.send(GameEnumConstant.GameResponseCode.fromUint(res.resultCode));

            AppLog.error(TAG, "onBuyBetRespNewPacket " + res.resultCode.intValue());
            return;
        }

        if (res.leftAmount.intValue() <= 0) {
            pendingBetId = -1;
            Event_Game.BetSuccess.send(res.boughtAmount.longValue(), GameEnumConstant.BetType.fromValue(res.betType.intValue()));
            return;
        }
        // pendingBetId is kept here so continueBet can buy the rest. Odds arrive multiplied by ten
        // and are divided back, e.g. 15 becomes 1.5.
        Event_Game.BetPondNotEnough.send(GameEnumConstant.BetType.fromValue(res.betType.intValue()), res.boughtAmount.longValue(), Float.valueOf(res.boughtOdds.intValue() / 10.0f), res.leftAmount.longValue(), Float.valueOf(res.leftOdds.intValue() / 10.0f));

    }

    public void onGameInfoChangeNoticeNewPacket(GamblingProto.GameInfoChangeNotice res) {
        AppLog.debug(TAG, "onGameInfoChangeNoticeNewPacket");
        // Only the first game with this id is updated and announced; an unknown game id is ignored
        // and no event is sent.
        for (GamblingData.Game data : gamblingList) {
            if(res.gameId.intValue() != data.id) {
                continue;
            }

            data.status = GameEnumConstant.GameStatus.fromValue(res.status.intValue());
            // Options in the notice whose id matches no stored option are skipped.
            for (GamblingProto.OptionInfo itemInfo : res.options) {
                for (GamblingData.Option item : data.options) {
                    if(itemInfo.optionId.intValue() == item.id) {
                        item.odds = itemInfo.odds.intValue();
                        item.total = itemInfo.total.longValue();
                        break;
                    }
                }
            }
            Event_Game.GamblingInfoChanged.send(data);
            break;
        }
    }

    public void onGameSettlementNoticeNewPacket(GamblingProto.GameSettlementNotice res) {
        AppLog.debug(TAG, "onGameSettlementNoticeNewPacket " + res.winOptionId + " " + res.gameId);

        // Only the first bet detail is used, and only for the bet type.
        if(res.details == null || res.details.isEmpty() || res.details.get(0) == null) {
            return;
        }

        GamblingProto.BetDetail detailInfo = res.details.get(0);
        GamblingData.Settlement settlement = new GamblingData.Settlement();
        settlement.value = res.value.intValue();
        settlement.betType = GameEnumConstant.BetType.fromValue(detailInfo.betType.intValue());
        // A winning option id of zero or below means there is no winner.
        settlement.noWinner = res.winOptionId.intValue() <= 0;
        // The event is sent only when the game is in the list and either there is no winner or the
        // winning option is found; otherwise nothing is sent.
        for (GamblingData.Game data : gamblingList) {
            if(res.gameId.intValue() != data.id) {
                continue;
            }

            if(settlement.noWinner) {
                settlement.optionName = "";
                Event_Game.GamblingSettlement.send(settlement);
                return;
            }
            for (GamblingData.Option item : data.options) {
                if(res.winOptionId.intValue() == item.id) {
                    settlement.optionName = item.name;
                    Event_Game.GamblingSettlement.send(settlement);
                    return;
                }
            }
        }
    }

    public void onEndGameNoticeNewPacket(GamblingProto.EndGameNotice res) {
        AppLog.info(TAG, "onEndGameNoticeNewPacket");

        // ret stays true only while every game scanned so far, including the one whose result was
        // just set, has a result other than Invalid.
        boolean ret = true;
        for (GamblingData.Game data : gamblingList) {
            if(res.gameId.intValue() == data.id) {
                for(GamblingData.Option item : data.options) {
                    // Drops the pending bet if it belongs to the game that ended.
                    if(pendingBetId == item.id) {
                        pendingBetId = -1;
                    }
                }

                data.result = GameEnumConstant.GameResult.fromValue(res.result.intValue());
                Event_Game.GamblingEnd.send(res.gameId.intValue(), res.winOptionId.intValue(), GameEnumConstant.GameResult.fromValue(res.result.intValue()));
                // Once an open game has been seen and the target game is handled, the rest of the
                // list cannot change the outcome, so the loop stops.
                if(!ret) {
                    break;
                }
            }

            ret = GameEnumConstant.GameResult.Invalid == data.result ? false : ret;
        }

        // Example: games A and B are both open and the end notice is for A. A gets its result, B
        // is still Invalid, so ret is false and no all-end event is sent. An empty list leaves ret
        // true.
        if(ret) {
            AppLog.info(TAG, "gambling end");
            Event_Game.GamblingAllEnd.send();
        }
    }

    public void onSuspendGameRespNewPacket(GamblingProto.SuspendGameResp res) {
        AppLog.debug(TAG, "onSuspendGameRespNewPacket " + res.resultCode.intValue());
        // Only result code zero is broadcast; any other code is only logged.
        if(res.resultCode.intValue() == 0) {
            Event_Game.GamblingPause.send();
        } else {
            AppLog.error(TAG, "gambling pause error " + res.resultCode.intValue());
        }
    }

    public void onResumeGameRespNewPacket(GamblingProto.ResumeGameResp res) {
        AppLog.debug(TAG, "onResumeGameRespNewPacket " + res.resultCode.intValue());
        if(res.resultCode.intValue() == 0) {
            Event_Game.GamblingResume.send();
        } else {
            AppLog.error(TAG, "gambling resume error " + res.resultCode.intValue());
        }
    }

    /**
     * Only logs; the reply to queryRemainBeanNum is neither stored nor broadcast.
     */
    public void onGetRemainBeanNumRespNewPacket(GamblingProto.RemainBeanNumResp res) {
        AppLog.debug(TAG, "onGetRemainBeanNumRespNewPacket " + res.resultCode.intValue());
    }

    /**
     * Clears the pending bet and all games before announcing, so any reads after the event see
     * empty state.
     */
    public void onLeaveChannel() {
        pendingBetId = -1;
        gamblingList.clear();
        Event_Game.GamblingEndLeaveChannel.send();
    }

    public void onListMyInfoRespNewPacket(GamblingProto.ListMyInfoResp res) {
        // A reply that arrives with no games stored is dropped, and the myBet values stay
        // untouched.
        if(gamblingList.isEmpty()) {
            AppLog.error(TAG, "query my bet resp but data is empty treat as error return");
            return;
        }

        // Totals are rebuilt from zero each time, so a repeated reply does not double them.
        for (GamblingData.Game data : gamblingList) {
            for(GamblingData.Option item : data.options) {
                item.myBet = 0;
            }
        }

        // Bets are matched by game title, bet type and option name, not by ids, and matching
        // amounts add up: bets of 100 and 50 on the same option give a myBet of 150.
        for (GamblingProto.BetDetail o : res.bets) {
            for (GamblingData.Game data : gamblingList) {
                if(!o.gameTitle.equals(data.title)) {
                    continue;
                }
                if(GameEnumConstant.BetType.toValue(data.betType) != o.betType.intValue()) {
                    continue;
                }
                for (GamblingData.Option item : data.options) {
                    if(item.name.equals(o.optionName)) {
                        item.myBet += o.amount.longValue();
                    }
                }
            }
        }

        // One event is sent per stored game, ended games included.
        for (GamblingData.Game data : gamblingList) {
            Event_Game.GamblingQueryMyBetResponse.send(data);
        }
    }

    /**
     * As in betReq, gameId is matched as an option id. The inner break stops at the first match
     * within a game, but the search goes on through later games, so the last matching game
     * supplies the odds. With no match the odds stay unset, and the request is sent anyway.
     */
    public void queryRemainBeanNum(Integer gameId) {
        GamblingProto.RemainBeanNumReq req = new GamblingProto.RemainBeanNumReq();
        req.optionId = new Uint(gameId);
        for (GamblingData.Game data : gamblingList) {
            for (GamblingData.Option cd : data.options) {
                if (cd.id == gameId) {
                    req.odds = new Uint(cd.odds);
                    break;
                }
            }
        }
        BizInterface.call(E_Interface_Game.E_SendTransmitProto, 30091, 573016, req);
    }
}
