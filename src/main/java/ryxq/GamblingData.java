package ryxq;

import com.duowan.biz.yyprotocol.game.GameEnumConstant;

/**
 * Gambling (betting) data of the older channel page.
 */
public class GamblingData {

    /**
     * One gamble of a live room: its title, bean type and state, and per option (vs, two of them) its id,
     * title, odds, the total bet on it, the user's own bet and what the banker still takes.
     */
    public static class GamblingInfo {
        private final int mGamblingId;
        private final String mBetTitle;
        private final GameEnumConstant.BetType mBetType;
        private final int[] mVsId;
        private final String[] mVsTitle;
        private final float[] mVsBetOdds;
        private final long[] mVsBetAmount;
        private final long[] mMyBet;
        private final long[] mBankerRemain;
        private final GameEnumConstant.GameStatus mGamblingState;

        public GamblingInfo(int gamblingId, String betTitle, GameEnumConstant.BetType betType, int[] vsId, String[] vsTitle,
                            float[] vsBetOdds, long[] vsBetAmount, long[] myBet, long[] bankerRemain,
                            GameEnumConstant.GameStatus gamblingState) {
            mGamblingId = gamblingId;
            mBetTitle = betTitle;
            mBetType = betType;
            mVsId = vsId;
            mVsTitle = vsTitle;
            mVsBetOdds = vsBetOdds;
            mVsBetAmount = vsBetAmount;
            mMyBet = myBet;
            mBankerRemain = bankerRemain;
            mGamblingState = gamblingState;
        }

        public int getGamblingId() {
            return mGamblingId;
        }

        public String getBetTitle() {
            return mBetTitle;
        }

        public GameEnumConstant.BetType getBetType() {
            return mBetType;
        }

        public int getVsId(int vs) {
            return mVsId[vs];
        }

        public String getVsTitle(int vs) {
            return mVsTitle[vs];
        }

        public float getVsBetOdds(int vs) {
            return mVsBetOdds[vs];
        }

        public long getVsBetAmount(int vs) {
            return mVsBetAmount[vs];
        }

        /** Playing, Suspend (no bets for now), End or Close. */
        public GameEnumConstant.GameStatus getGamblingState() {
            return mGamblingState;
        }

        public long getMyBet(int vs) {
            return mMyBet[vs];
        }

        /**
         * What the user has bet on the other options: one may bet on only one side.
         */
        public long getBoughtAmount(int vs) {
            long bought = 0;
            for (int i = 0; i < mMyBet.length; i++) {
                if (i != vs) {
                    bought += mMyBet[i];
                }
            }
            return bought;
        }

        /**
         * An option takes bets while its banker has room and the user has not bet on another one.
         */
        public boolean canBet(int vs) {
            return mBankerRemain[vs] > 0 && 0 == getBoughtAmount(vs);
        }
    }

    /**
     * The settlement of one of the user's bets: the presenter, the bean type, the winning option's
     * name and what the user won (negative: lost); unfinished when the gamble ended without a
     * result.
     */
    public static class BetRecord {
        private final String mPresenterName;
        private final GameEnumConstant.BetType mBetType;
        private final String mWinnerName;
        private final long mIncome;
        private final boolean mUnfinished;

        public BetRecord(String presenterName, GameEnumConstant.BetType betType, String winnerName, long income, boolean unfinished) {
            mPresenterName = presenterName;
            mBetType = betType;
            mWinnerName = winnerName;
            mIncome = income;
            mUnfinished = unfinished;
        }

        public String getPresenterName() {
            return mPresenterName;
        }

        public GameEnumConstant.BetType getBetType() {
            return mBetType;
        }

        public String getWinnerName() {
            return mWinnerName;
        }

        public long getIncome() {
            return mIncome;
        }

        public boolean isUnfinished() {
            return mUnfinished;
        }
    }
}
