/*
 * Maps the integer codes used by the game protocol to named enum constants. Apart from CardType,
 * each enum keeps its code in a private int set by the constructor. Its static lookup scans
 * values() in declaration order and returns the first constant whose code matches, or a fallback
 * when none does. The fromResponse variants read the code from a wrapper through intValue(), so a
 * null wrapper throws NullPointerException. CardType differs: it bundles a state code, an amount
 * and a duration in milliseconds, and adds random jitter to the first state's duration.
 */
package com.duowan.zero.biz.yyprotocol.game;

import java.util.Random;

import common.IntValue;
import common.PayResultValue;
import common.ResultValue;

public final class GameEnumConstant {

    /**
     * The lookup falls back to Invalid, so an unknown code such as 7 and an explicit -1 both give
     * Invalid.
     */
    public enum  TieBaRechargeRespCode{
        Invalid(-1),
        kRechargeOK(0),
        kRechargeFailed(1),
        kRechargeDuplicate(2);

        private int value = 0;
        private  TieBaRechargeRespCode(int v){
            this.value = v;
        }
        public static int getValue(TieBaRechargeRespCode kind){
            return kind.value;
        }
        public static TieBaRechargeRespCode fromResponse(IntValue value) {
            int status = value.intValue();
            for(TieBaRechargeRespCode each : values()) {
                if(each.value == status) {
                    return each;
                }
            }
            return Invalid;
        }
    }

    /**
     * Declared order differs from numeric order, since kCan is 1 and kCannot is 0. The lookup
     * compares codes, so the order has no effect.
     */
    public enum  TieBaCanRecharge{
        Invalid(-1),
        kCan(1),
        kCannot(0);

        private int value = 0;
        private TieBaCanRecharge(int v){
            this.value = v;
        }
        public static int getValue(TieBaCanRecharge kind){
            return kind.value;
        }
        public static TieBaCanRecharge fromResponse(IntValue value) {
            int status = value.intValue();
            for(TieBaCanRecharge each : values()) {
                if(each.value == status) {
                    return each;
                }
            }
            return Invalid;
        }
    }

    public enum GamePayType{
        USE_YB(1),
        USE_FREEITEM(3),
        USE_WHITEBEAN(5),
        USE_GREENBEAN(9),
        USE_DEFAULT(15);

        private int value = 1;
        private GamePayType(int v){
            value = v;
        }
        public static int getValue(GamePayType kind){
            return kind.value;
        }
        public static GamePayType fromValue(int value) {
            for(GamePayType each : values()) {
                if(each.value == value) {
                    return each;
                }
            }
            // Unlike the other lookups this one has no Invalid member: an unknown code such as 2
            // or 0 maps to USE_YB, and callers cannot tell it apart from a real 1.
            return GamePayType.USE_YB;
        }
    }

    public enum GamePayRespCode {
        Invalid(-1),
        OK(0),
        Comfirm(1),
        Fail(2),
        NotEnoughMoney(3),
        NotInLevel(4),
        NotAllow(5),
        Close(6),
        PayInfoReturn(7),
        InvalidType(8),
        OverLimit(9);

        private int value = -1;
        private GamePayRespCode(int v) {
            value = v;
        }
        /**
         * This lookup takes a PayResultValue rather than an IntValue; unmatched codes, such as 10
         * or -5, give Invalid.
         */
        public static GamePayRespCode fromResponse(PayResultValue value) {
            int status = value.intValue();
            for(GamePayRespCode each : values()) {
                if(each.value == status) {
                    return each;
                }
            }
            return Invalid;
        }
    }

    public enum BetType {
        Invalid(-1),
        BetTypeWhiteBeen(1),
        BetTypeGreenBeen(2);

        private int value = 0;
        private BetType(int v) {
            value = v;
        }

        public static int getValue(BetType kind) {
            return kind.value;
        }

        /**
         * Only 1 and 2 match a bet type; 0 and every other code return Invalid.
         */
        public  static BetType fromValue(int v) {
            for(BetType kind : values()) {
                if(kind.value == v) {
                    return kind;
                }
            }
            return Invalid;
        }
    };

    /**
     * Codes are unique but not sorted (RefuelTicket 20007 follows DreamTicket 20034). Because
     * fromValue scans linearly, a new constant may go anywhere, but a duplicate code would hide
     * every later constant that shares it.
     */
    public enum GameItemType {
        Invalid(-1),

        Speaker(1),

        BaQi(2),
        Kengdie(3),
        Meng(4),
        FreeBaQi(5),
        FreeKengdie(6),
        FreeMeng(7),
        WhiteBean(8),
        GreenBean(9),
        EnergyStick(10),

        DiaoBao(11),
        Treasure(12),
        BlueHeart(13),

        V12Speaker(14),
        V520Speaker(15),
        BannedSpeaker(16),
        BindingGreenBean(17),

        MoBai(18),
        FreeMoBai(19),
        BlueBottle(20),
        TeaEgg(21),

        RedEnvelope(10001), // 红包
        SanBaTicket(10002), // 散把卷
        GoddessTicket(10003), // 女神卷
        GoldMine(10004),
        Vindicate(10005),
        NormalDumplings(10006),
        CrystalDumplings(10007),
        BigDreamTicket(10008), //大梦想卡
        SmallDreamTicket(10009), //小梦想卡

        /**
         * This is itself a matchable constant: fromValue(20000) returns ActivePropsIDBounds, not
         * Invalid.
         */
        ActivePropsIDBounds(20000),  // 活动道具 ID边界

        SmallApple(20012),
        SixSixSix(20013),   //666
        Digger(20020),
        DreamTicket(20034), // 梦想卡
        RefuelTicket(20007), // 加注卡

        TestSmallApple(20024), // 测试ID
        TestSixSixSix(20026),   //666 -- 测试ID
        TestDigger(20033);       // 测试ID


        private int value = -1;
        private GameItemType(int v) {
            value = v;
        }

        /**
         * Delegates to fromValue, so both entry points share the same Invalid fallback.
         */
        public static GameItemType fromResponse(IntValue value) {
            return fromValue(value.intValue());
        }

        public static GameItemType fromValue(int v) {
            for(GameItemType each : values()) {
                if(each.value == v) {
                    return each;
                }
            }
            return Invalid;
        }

        /**
         * An instance getter, unlike the static getValue(kind) of the other enums.
         */
        public int getValue() {
            return value;
        }

    }

    public enum GameResponseCode {
        Invalid(-1),

        OK(0),
        PermissionDenied(1),
        NoResource(2),
        Exist(3),
        NotFound(4),
        Maintain(5),
        InvalidSessionID(6),
        NoRoom(7),
        SessionNotFound(8),
        PresenterBan(9),
        ChannelBan(10),
        ParamErr(11),
        NotEnoughMoney(12),
        SystemErr(13),
        BetClose(14),
        BetAmountNoEnough(15),
        BetBought(16),
        OnlyOnce(17),
        NotEnoughWhiteBean(18),
        TreasureAlreadyExists(19),
        DepositIsZero(20),
        DepositSystemErr(21),

        GambleMaintenance(22), //美人赌宫服维护
        PropsMaintenance(23), //美人赌宫道具服维护

        SpeakerBanLimit(24), //超过单场喇叭禁言上限
        SpeakerWasBanned(25), //被喇叭禁言

        MyBannedUser(26), //我已经禁言了此人了
        NoTask(27), //没有领取任务
        TaskTakeFailed(28), //任务领取失败


        JackpotNotFound(29),
        JackpotNoUserBuy(30),
        JackpotMaxNum(31),

        PresenterUidInvalid(32), //进入美人赌宫主播uid无效

        /**
         * 0xFFFF is 65535. Only that exact code matches Unknown; any other unmatched code still
         * gives Invalid.
         */
        Unknown(0xFFFF),
        ;

        private int value = -1;
        private GameResponseCode(int v) {
            value = v;
        }

        public static GameResponseCode fromResponse(ResultValue value) {
            int status = value.intValue();
            for(GameResponseCode each : values()) {
                if(each.value == status) {
                    return each;
                }
            }
            return Invalid;
        }
    }

    public enum GameStatus
    {
        Invalid(-1),              //无效

        Playing(1),          //游戏中，押注

        Suspend(2),         //准备中，等待

        End(3),                 //该场已结束

        Close(4);               //关闭


        @SuppressWarnings("unused")
        private int value = 0;
        private GameStatus(int v)
        {
            value = v;
        }
        public static int getValue(GameStatus kind)
        {
            return kind.value;
        };
        /**
         * Unmatched codes, including 0, return Invalid.
         */
        public static GameStatus fromValue(int value) {
            for(GameStatus each : values()) {
                if(each.value == value) {
                    return each;
                }
            }
            return GameStatus.Invalid;
        }
    };

    public enum GameResult {
        Invalid(-1),
        NormalEnding(1),            //正常结束

        UnFinishedEnding(2);        //未完成结束


        private int value = 0;
        private GameResult(int v)
        {
            value = v;
        }
        public static int getValue(GameResult result)
        {
            return result.value;
        };
        /**
         * Any code other than 1 or 2 gives Invalid.
         */
        public static GameResult fromValue(int value) {
            for (GameResult result : values()) {
                if (result.value == value) {
                    return result;
                }
            }
            return GameResult.Invalid;
        }
    };

    public enum BetOperationType {
        Invalid(-1),

        Bet(1),                             // 普通下注

        BuyBet(2),                      // 购买下注

        CancelBet(3),                   // 取消下注

        Bought(4);                      // 已经购买格


        private int value = 0;
        private BetOperationType(int v) {
            value = v;
        }

        /**
         * Codes 1 to 4 map to the operations; anything else, including 0, is Invalid.
         */
        public static BetOperationType fromValue(int value) {
            for(BetOperationType each : values()) {
                if(each.value == value) {
                    return each;
                }
            }
            return Invalid;
        }

        public static int getValue(BetOperationType kind) {
            return kind.value;
        }
    }

    /**
     * Durations are in milliseconds: 3 * 60 * 1000 is 180000 (3 min), 9 * 60 * 1000 + 30 * 1000 is
     * 570000 (9 min 30 s) and 18 * 60 * 1000 + 30 * 1000 is 1110000 (18 min 30 s).
     */
    public enum CardType {
        First_State(3, 50, 3 * 60 * 1000),
        Second_State(4, 100, 9 * 60 * 1000 + 30 * 1000),
        Third_State(5, 200, 18 * 60 * 1000 + 30 * 1000);

        private int stateCode = 0;
        private int amount = 0;
        private long duration = 0;

        private CardType(int code, int amount, long duration) {
            this.stateCode = code;
            this.amount = amount;
            this.duration = duration;
        }
        public int getStateCode() {
            return stateCode;
        }

        public int getAmount() {
            return amount;
        }

        // the first state adds a random delay of up to 59 seconds
        public long getDuration() {
            // nextInt(60) yields 0 to 59, which times 1000 gives 0 to 59000. First_State therefore
            // returns between 180000 and 239000, and because a fresh Random is made on each call,
            // repeated calls can differ. The other states return their fixed duration.
            long delay = 0;
            if(this == First_State) {
                Random r = new Random();
                delay = r.nextInt(60) * 1000;
            }

            return duration + delay;
        }
    };
}
