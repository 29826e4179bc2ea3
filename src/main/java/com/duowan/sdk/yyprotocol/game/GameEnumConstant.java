/*
 * Maps the integer codes used by game protocol messages to Java enums and back. Most enums carry
 * one int and offer a static lookup that scans values() linearly and returns a fallback constant
 * when no code matches, so a lookup never returns null. Some lookups read the code straight from a
 * response object (ProtoUtils.getValue, GamePayResponse.getCode, GameResponse.getCode) instead of
 * taking an int. CardType is different: it holds a state id, an amount and a duration, and its
 * duration getter adds random jitter for the first state.
 */
package com.duowan.sdk.yyprotocol.game;

import java.util.Random;

import ryxq.GamePayResponse;
import ryxq.GameResponse;
import ryxq.ProtoUtils;

/**
 * Only a namespace: all content is nested enums with no shared state.
 */
public final class GameEnumConstant {
    /**
     * 游戏结果类型
     */
    public enum GameResult {
        Invalid(-1),
        NormalEnding(1),//正常出结果
        UnFinishedEnding(2);//中途结束，没有结果
        private int value = 0;

        GameResult(int value) {
            this.value = value;
        }

        /**
         * Linear scan over values(); an unknown code such as 7 falls back to Invalid, and -1 also
         * yields Invalid because that constant carries -1.
         */
        public static GameResult fromValue(int value) {
            for (GameResult gameResult : GameResult.values()) {
                if (gameResult.value == value) {
                    return gameResult;
                }
            }
            return Invalid;
        }

        /**
         * Static rather than an instance method, so a null argument throws NullPointerException
         * instead of returning a code.
         */
        public static int toValue(GameResult gameResult) {
            return gameResult.value;
        }
    }

    /**
     * 押注行为类型
     */
    public enum BetOperationType {
        Invalid(-1),
        Bet(1),//下注
        BuyBet(2),//投注
        CancelBet(3),//取消下注
        Bought(4);//已投注
        private int value = 0;

        BetOperationType(int value) {
            this.value = value;
        }

        /**
         * Same fallback rule as GameResult: any code outside 1..4 returns Invalid.
         */
        public static BetOperationType fromValue(int value) {
            for (BetOperationType betOperationType : BetOperationType.values()) {
                if (betOperationType.value == value) {
                    return betOperationType;
                }
            }
            return Invalid;
        }

        public static int toValue(BetOperationType betOperationType) {
            return betOperationType.value;
        }
    }

    /**
     * 押注类型：白豆绿豆
     */
    public enum BetType {
        Invalid(-1),
        BetTypeWhiteBeen(1),//白豆
        BetTypeGreenBeen(2);//绿豆
        private int value = 0;

        BetType(int value) {
            this.value = value;
        }

        /**
         * Only 1 and 2 name real bet types; anything else, including 0, returns Invalid.
         */
        public static BetType fromValue(int value) {
            for (BetType betType : BetType.values()) {
                if (betType.value == value) {
                    return betType;
                }
            }
            return Invalid;
        }

        public static int toValue(BetType betType) {
            return betType.value;
        }
    }

    /**
     * 游戏状态
     */
    public enum GameStatus {
        Invalid(-1),
        Playing(1),//下注
        Suspend(2),//暂停
        End(3),//结束
        Close(4);//游戏结束
        private int value = 0;

        GameStatus(int value) {
            this.value = value;
        }

        /**
         * A status code outside 1..4 returns Invalid rather than throwing, so an unexpected status
         * reads as Invalid.
         */
        public static GameStatus fromValue(int value) {
            for (GameStatus gameStatus : GameStatus.values()) {
                if (gameStatus.value == value) {
                    return gameStatus;
                }
            }
            return Invalid;
        }

        public static int toValue(GameStatus gameStatus) {
            return gameStatus.value;
        }
    }

    /**
     * 卡牌相关
     */
    public enum CardType {
        /**
         * Durations are in milliseconds: 3*60*1000 = 180000 (3 min), 570000 for the second state
         * (9 min 30 s) and 1110000 for the third (18 min 30 s).
         */
        First_State(3, 50, 3 * 60 * 1000),
        Second_State(4, 100, 9 * 60 * 1000 + 30 * 1000),
        Third_State(5, 200, 18 * 60 * 1000 + 30 * 1000);
        private int stateId = 0;
        private int amount = 0;
        private long durationMillis = 0;

        CardType(int stateId, int amount, long durationMillis) {
            this.stateId = stateId;
            this.amount = amount;
            this.durationMillis = durationMillis;
        }

        public int getStateId() {
            return stateId;
        }

        public int getAmount() {
            return amount;
        }

        /**
         * For First_State a fresh Random adds 0 to 59 whole seconds, so the result lies in
         * 180000..239000 ms and two calls may return different values; the other states return
         * their fixed duration.
         */
        public long getDurationMillis() {
            if (this == First_State) {
                return durationMillis + new Random().nextInt(60) * 1000;
            } else {
                return durationMillis;
            }
        }
    }

    /**
     * 贴吧充值结果
     */
    public enum TieBaRechargeRespCode {
        Invalid(-1),
        kRechargeOK(0),
        kRechargeFailed(1),
        kRechargeDuplicate(2);
        private int value = 0;

        TieBaRechargeRespCode(int value) {
            this.value = value;
        }

        public static int toValue(TieBaRechargeRespCode tieBaRechargeRespCode) {
            return tieBaRechargeRespCode.value;
        }

        /**
         * Reads the code from response.getValue(), so a null response throws NullPointerException;
         * codes other than 0..2 return Invalid.
         */
        public static TieBaRechargeRespCode fromResponse(ProtoUtils response) {
            int value = response.getValue();
            for (TieBaRechargeRespCode tieBaRechargeRespCode : TieBaRechargeRespCode.values()) {
                if (tieBaRechargeRespCode.value == value) {
                    return tieBaRechargeRespCode;
                }
            }
            return Invalid;
        }
    }

    /**
     * 是否可以充值贴吧
     */
    public enum TieBaCanRecharge {
        Invalid(-1),
        kCan(1),
        kCannot(0);
        private int value = 0;

        TieBaCanRecharge(int value) {
            this.value = value;
        }

        public static int toValue(TieBaCanRecharge tieBaCanRecharge) {
            return tieBaCanRecharge.value;
        }

        /**
         * kCannot is 0, so a zero response maps to kCannot, not Invalid; only values other than 0
         * and 1 fall back to Invalid.
         */
        public static TieBaCanRecharge fromResponse(ProtoUtils response) {
            int value = response.getValue();
            for (TieBaCanRecharge tieBaCanRecharge : TieBaCanRecharge.values()) {
                if (tieBaCanRecharge.value == value) {
                    return tieBaCanRecharge;
                }
            }
            return Invalid;
        }
    }

    /**
     * 游戏-支付类型
     */
    public enum GamePayType {
        USE_YB(1),              // 使用玉币
        USE_FREEITEM(3),    // 扣减免费道具
        USE_WHITEBEAN(5),   // 使用白豆
        USE_GREENBEAN(9),   // 使用绿豆
        USE_DEFAULT(15);      // 默认支付规则：扣减个人道具 -> 使用白豆 -> 使用玉币

        private int value = 1;

        GamePayType(int value) {
            this.value = value;
        }

        public static int toValue(GamePayType type) {
            return type.value;
        }

        /**
         * This enum has no Invalid constant: any unmatched code, for example 2 or 4, falls back to
         * USE_YB.
         */
        public static GamePayType fromValue(int value) {
            for (GamePayType type : GamePayType.values()) {
                if (type.value == value) {
                    return type;
                }
            }
            return GamePayType.USE_YB;
        }
    }

    /**
     * 涉及钱的请求都是用这个Response
     */
    public enum GamePayRespCode {
        Invalid(-1),
        OK(0),
        Comfirm(1),//白天免单操作完成，后续弹窗提示
        Fail(2),//非免单操作失败，提示错误信息
        NotEnoughMoney(3),//余额不足，需要充值
        NotInLevel(4),//等级不足?
        NotAllow(5),//受直播间禁言限制，不允许白豆操作，或其他原因拒绝（提示）
        Close(6),//免单操作结束
        PayInfoReturn(7),//免单操作返回支付信息, 需要客户端进行美贝支付
        InvalidType(8),// 当前支付方式无效：未满足支付条件
        OverLimit(9); //可用的挂提资金不足，不能下单

        private int value = -1;

        GamePayRespCode(int value) {
            this.value = value;
        }

        /**
         * The code comes from GamePayResponse.getCode(); codes outside 0..9 return Invalid.
         */
        public static GamePayRespCode fromResponse(GamePayResponse response) {
            int value = response.getCode();
            for (GamePayRespCode codeResult : GamePayRespCode.values()) {
                if (codeResult.value == value) {
                    return codeResult;
                }
            }
            return Invalid;
        }

    }

    /**
     * 游戏请求结果码
     */
    public enum GameResponseCode {
        Invalid(-1),
        OK(0),                          //	请求成功
        PermissionDenied(1),            //	没有权限，已经在别的房间开过通道
        NoResource(2),                  //	没有资源(服务器不够用了)
        Exist(3),                       //	已经存在
        NotFound(4),                    //	没有找到
        Maintain(5),                    //	游戏维护中
        InvalidSessionID(6), //!< 非法的sessionID
        NoRoom(7), //!< 当前无房间
        SessionNotFound(8), //!< 游戏未找到
        PresenterBan(9), //!< 主播被禁止开播
        ChannelBan(10), //!< 频道被禁止开播
        ParamErr(11), //!< 参数错误
        NotEnoughMoney(12),                    // 余额不足
        SystemErr(13),                   // 系统错误
        BetClose(14),                   // 已过下注时段
        BetAmountNoEnough(15),          // 押注总量已达上限
        BetBought(16),                  // 已经投注
        OnlyOnce(17),                   // 答题只有一次机会
        NotEnoughWhiteBean(18),   //白豆不足
        TreasureAlreadyExists(19), //发放宝箱在开启时存在
        DepositIsZero(20), //上庄金额0
        DepositSystemErr(21), //系统错误
        GambleMaintenance(22),
        PropsMaintenance(23),
        SpeakerBanLimit(24),    //禁言卡数量过多
        SpeakerWasBanned(25),   //主播或频道被禁言
        MyBannedUser(26),   //被拉取禁言用户
        NoTask(27),   //没任务
        TaskTakeFailed(28),   //任务领取失败
        JackpotNotFound(29),  //JackpotPresenter Not Found
        JackpotNoUserBuy(30),  //JackpotPresenter No User Buy
        JackpotMaxNum(31),  //JackpotPresenter NO GoodType
        PresenterUidInvalid(32),

        /**
         * Unknown matches only an exact 65535; any other unlisted code, such as 33, makes
         * fromResponse return Invalid, not Unknown.
         */
        Unknown(65535);

        private int value = -1;

        private GameResponseCode(int value) {
            this.value = value;
        }

        public static GameResponseCode fromResponse(GameResponse response) {
            int value = response.getCode();
            for (GameResponseCode codeResult : GameResponseCode.values()) {
                if (codeResult.value == value) {
                    return codeResult;
                }
            }
            return Invalid;
        }
    }

    /**
     * 道具类型
     */
    public enum GameItemType {
        Invalid(-1),
        Speaker(1), // 小喇叭
        BaQi(2), // 霸气
        Kengdie(3), // 坑爹
        Meng(4), // 萌
        FreeBaQi(5), // 免单霸气
        FreeKengdie(6), // 免单坑爹
        FreeMeng(7), // 免单萌
        WhiteBean(8), // 白豆
        GreenBean(9), // 绿豆
        EnergyStick(10), // 能量棒
        DiaoBao(11), // 吊爆
        Treasure(12), //宝箱
        BlueHeart(13),   //蓝心，装扮，永久道具
        V12Speaker(14), // 大喇叭
        V520Speaker(15), // 大喇叭
        BannedSpeaker(16), // 禁言大喇叭
        BindingGreenBean(17), // 绑定绿豆
        MoBai(18), //膜拜道具，可以触发想多效果
        FreeMoBai(19), //膜拜免单道具，可以触发相多效果
        BlueBottle(20),// 蓝瓶（精灵瓶），持有人排进医院可以不列入到排队名单中 , 去掉负分
        TeaEgg(21),    //!< 茶叶蛋
        RedEnvelope(10001),     //!< 新春活动红包
        SanBaTicket(10002),     //!< 简单场门票
        GoddessTicket(10003),     //!< 战神场门票
        GoldMine(10004),     //!< 金矿场
        Vindicate(10005),     //!< 雪耻场
        NormalDumplings(10006),     //!< 普通饺子
        CrystalDumplings(10007),     //!< 水晶饺子
        BigDreamTicket(10008),     //!< 高级梦想
        SmallDreamTicket(10009),     //!< 普通梦想
        /**
         * Declared as an item constant too, so a lookup of 20000 returns ActivePropsIDBounds
         * rather than Invalid.
         */
        ActivePropsIDBounds(20000), //!< 道具ID / 活动id

        SmallApple(20012), // 小苹果
        SixSixSix(20013), // 666
        Digger(20020), //!< 深海猩球
        DreamTicket(20034),   //!< 梦想 ticket
        /**
         * Constants are not ordered by code (20007 sits after 20034); this does not matter because
         * lookup compares every value.
         */
        RefuelTicket(20007);   //液化天然气加油金票
        private int value = -1;

        GameItemType(int value) {
            this.value = value;
        }

        /**
         * Delegates to fromValue so both entry points share the same Invalid fallback.
         */
        public static GameItemType fromResponse(ProtoUtils response) {
            int value = response.getValue();
            return fromValue(value);
        }

        public static GameItemType fromValue(int value) {
            for (GameItemType codeResult : GameItemType.values()) {
                if (codeResult.value == value) {
                    return codeResult;
                }
            }
            return Invalid;
        }

        /**
         * Instance getter, unlike the static toValue used by the other enums here.
         */
        public int getValue() {
            return value;
        }
    }
}
