/*
 * Maps integer codes from game protocol messages onto enums. Most enums store one int and look it
 * up by scanning values() in a linear pass, returning Invalid when no constant matches. These
 * lookups read codes from CodeProto, GameResponseProto or GamePayRespProto, or take a raw int.
 * GamePayType instead falls back to USE_YB, and CardType stores a state, an amount and a timeout
 * in milliseconds, with random extra time for the first state. The constant values are wire codes,
 * so changing one changes what a received message means.
 */
package com.duowan.biz.yyprotocol.game;

import java.util.Random;

import ryxq.CodeProto;
import ryxq.GamePayRespProto;
import ryxq.GameResponseProto;

public final class GameEnumConstant {
    /**
     * kCannot is the real code 0; a code that matches no constant maps to Invalid.
     */
    public enum TieBaCanRecharge {
        Invalid(-1), kCan(1), kCannot(0);

        private int value = 0;

        private TieBaCanRecharge(int value) {
            this.value = value;
        }

        /**
         * Scans every constant, so code 1 gives kCan, 0 gives kCannot and 7 gives Invalid.
         */
        public static TieBaCanRecharge fromResponse(CodeProto proto) {
            int value = proto.getCode();
            TieBaCanRecharge[] results = TieBaCanRecharge.values();
            for (TieBaCanRecharge s : results) {
                if (s.value == value) {
                    return s;
                }
            }

            return Invalid;
        }

        /**
         * Static and takes the constant as a parameter; a null argument throws
         * NullPointerException.
         */
        public static int getValue(TieBaCanRecharge bet) {
            return bet.value;
        }
    }

    public enum TieBaRechargeRespCode {
        /**
         * Code 2 marks a duplicate recharge, separate from success (0) and failure (1).
         */
        Invalid(-1), kRechargeOK(0), kRechargeFailed(1), kRechargeDuplicate(2);

        private int value = 0;

        private TieBaRechargeRespCode(int value) {
            this.value = value;
        }

        public static TieBaRechargeRespCode
                fromResponse(CodeProto proto) {
            int value = proto.getCode();
            TieBaRechargeRespCode[] results = TieBaRechargeRespCode.values();
            for (TieBaRechargeRespCode s : results) {
                if (s.value == value) {
                    return s;
                }
            }

            return Invalid;
        }

        public static int getValue(TieBaRechargeRespCode bet) {
            return bet.value;
        }
    }

    public enum BetType {
        Invalid(-1), BetTypeWhiteBeen(1), BetTypeGreenBeen(2);

        private int value = 0;

        private BetType(int value) {
            this.value = value;
        }

        /**
         * For example, 2 gives BetTypeGreenBeen, while 0 or 3 gives Invalid.
         */
        public static BetType fromValue(int value) {
            BetType[] results = BetType.values();
            for (BetType s : results) {
                if (s.value == value) {
                    return s;
                }
            }

            return Invalid;
        }

        public static int getValue(BetType bet) {
            return bet.value;
        }

    }

    public enum BetOperationType {
        /**
         * Codes 1 to 4 are the operations; any other code maps to Invalid in fromValue.
         */
        Invalid(-1), Bet(1), BuyBet(2), CancelBet(3), Bought(4);

        private int value = 0;

        private BetOperationType(int value) {
            this.value = value;
        }

        public static BetOperationType fromValue(
                int value) {
            BetOperationType[] results = BetOperationType.values();
            for (BetOperationType s : results) {
                if (s.value == value) {
                    return s;
                }
            }

            return Invalid;
        }

        public static int getValue(BetOperationType bet) {
            return bet.value;
        }
    }

    public enum GameResult {
        Invalid(-1), NormalEnding(1), UnFinishedEnding(2);

        private int value = 0;

        private GameResult(int value) {
            this.value = value;
        }

        public static GameResult fromValue(int value) {
            GameResult[] results = GameResult.values();
            for (GameResult s : results) {
                if (s.value == value) {
                    return s;
                }
            }

            return Invalid;
        }

        public static int getValue(GameResult bet) {
            return bet.value;
        }
    }

    public enum GameStatus {
        /**
         * Codes 1 to 4 are the statuses; any other code maps to Invalid.
         */
        Invalid(-1), Playing(1), Suspend(2), End(3), Close(4);
        private int value = 0;

        private GameStatus(int value) {
            this.value = value;
        }

        public static GameStatus fromValue(int value) {
            GameStatus[] results = GameStatus.values();
            for (GameStatus s : results) {
                if (s.value == value) {
                    return s;
                }
            }

            return Invalid;
        }

        public static int getValue(GameStatus status) {
            return status.value;
        }
    }

    /**
     * Unknown is the explicit code 65535, separate from Invalid: 65535 resolves to Unknown, while
     * an unlisted code such as 33 resolves to Invalid. This enum has no getValue.
     */
    public enum GameResponseCode {
        Invalid(-1), OK(0), PermissionDenied(1), NoResource(2), Exist(3), NotFound(
                4), Maintain(5), InvalidSessionID(6), NoRoom(7), SessionNotFound(
                8), PresenterBan(9), ChannelBan(10), ParamErr(11), NotEnoughMoney(
                12), SystemErr(13), BetClose(14), BetAmountNoEnough(15), BetBought(
                16), OnlyOnce(17), NotEnoughWhiteBean(18), TreasureAlreadyExists(
                19), DepositIsZero(20), DepositSystemErr(21), GambleMaintenance(
                22), PropsMaintenance(23), SpeakerBanLimit(24), SpeakerWasBanned(
                25), MyBannedUser(26), NoTask(27), TaskTakeFailed(28), JackpotNotFound(
                29), JackpotNoUserBuy(30), JackpotMaxNum(31), PresenterUidInvalid(
                32), Unknown(65535);

        /**
         * The -1 initialiser is always replaced by the constructor argument.
         */
        private int value = -1;

        private GameResponseCode(int value) {
            this.value = value;
        }

        public static GameResponseCode
                fromResponse(GameResponseProto resp) {
            int value = resp.getCode();
            GameResponseCode[] results = GameResponseCode.values();
            for (GameResponseCode s : results) {
                if (s.value == value) {
                    return s;
                }
            }

            return Invalid;
        }
    }

    public enum GameItemType {
        Invalid(-1), Speaker(1), BaQi(2), Kengdie(3), Meng(4), FreeBaQi(5), FreeKengdie(
                6), FreeMeng(7), WhiteBean(8), GreenBean(9), EnergyStick(10), DiaoBao(
                11), Treasure(12), BlueHeart(13), V12Speaker(14), V520Speaker(
                15), BannedSpeaker(16), BindingGreenBean(17), MoBai(18), FreeMoBai(
                19), BlueBottle(20), TeaEgg(21),

        /**
         * A second block of codes starts at 10001. ActivePropsIDBounds (20000) is itself a
         * constant, so code 20000 resolves to it. The later codes are not in ascending order,
         * which does not matter because the scan checks every constant and each code is unique.
         */
        RedEnvelope(10001), SanBaTicket(10002), GoddessTicket(10003), GoldMine(
                10004), Vindicate(10005), NormalDumplings(10006), CrystalDumplings(
                10007), BigDreamTicket(10008), SmallDreamTicket(10009),ActivePropsIDBounds(20000),
                SmallApple(20012),SixSixSix(20013),Digger(20020),DreamTicket(20034),RefuelTicket(20007);

        /**
         * Unlike the other enums, getValue here is an instance method.
         */
        public int getValue() {
            return value;
        }

        private int value = -1;

        private GameItemType(int value) {
            this.value = value;
        }

        /**
         * Shares the lookup in fromValue, so an unlisted code yields Invalid.
         */
        public static GameItemType fromResponse(CodeProto snapshot) {
            return fromValue(snapshot.getCode());
        }

        public static GameItemType fromValue(int value) {
            for (GameItemType i : GameItemType.values()) {
                if (i.value == value) {
                    return i;
                }
            }
            return Invalid;
        }
    }

    public enum CardType {
        /**
         * Each constant holds a state code, an amount and a base timeout in milliseconds;
         * Second_State, for example, is state 4, amount 100 and 570000 ms.
         */
        First_State(3, 50, 180 * 1000L), Second_State(4, 100, 570 * 1000L), Third_State(
                5, 200, 1110 * 1000L);

        private int state = 0;
        private int amount = 0;
        private long timeout = 0;

        private CardType(int value, int amount, long timeout) {
            this.state = value;
            this.amount = amount;
            this.timeout = timeout;
        }

        public int getState() {
            return state;
        }

        public int getAmount() {
            return amount;
        }

        /**
         * Only First_State adds a delay of 0 to 59 whole seconds, drawn again on each call, so it
         * returns 180000 to 239000 ms; the other states return their fixed timeout.
         */
        public long getTimeout() {
            long delay = 0;
            if (this == CardType.First_State) {
                delay = new Random().nextInt(60) * 1000;
            }

            return timeout + delay;
        }
    }

    public enum GamePayType {
        USE_YB(1), USE_FREEITEM(3), USE_WHITEBEAN(5), USE_GREENBEAN(9), USE_DEFAULT(
                15);

        private int value = 1;

        private GamePayType(int value) {
            this.value = value;
        }

        public static int getValue(GamePayType type) {
            return type.value;
        }

        /**
         * An unlisted code falls back to USE_YB instead of an Invalid constant, so 2 gives USE_YB.
         */
        public static GamePayType fromValue(int value) {
            GamePayType[] results = GamePayType.values();
            for (GamePayType s : results) {
                if (s.value == value) {
                    return s;
                }
            }

            return USE_YB;
        }
    };

    /**
     * For example, 7 maps to PayInfoReturn, and an unlisted code such as 10 maps to Invalid.
     */
    public enum GamePayRespCode {
        Invalid(-1), OK(0), Comfirm(1), Fail(2), NotEnoughMoney(3), NotInLevel(
                4), NotAllow(5), Close(6), PayInfoReturn(7), InvalidType(8), OverLimit(
                9);

        GamePayRespCode(int value) {
            this.value = value;
        }

        private int value = -1;

        public static GamePayRespCode fromResponse(GamePayRespProto resp) {
            int value = resp.getCode();
            GamePayRespCode[] results = GamePayRespCode.values();
            for (GamePayRespCode s : results) {
                if (s.value == value) {
                    return s;
                }
            }

            return Invalid;
        }
    };
}
