package ryxq;

import android.content.DialogInterface;

import com.duowan.biz.def.E_Interface_Game;

/**
 * The "pond not enough" alert of a bet: the positive button bets the amount the pond still takes
 * at its odds.
 */
public class BetConfirmListener implements DialogInterface.OnClickListener {
    private final long mBetAmount;
    private final float mBetRatio;

    public BetConfirmListener(long betAmount, float betRatio) {
        mBetAmount = betAmount;
        mBetRatio = betRatio;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (DialogInterface.BUTTON_POSITIVE == which) {
            LoginState.invoke(E_Interface_Game.E_ContinueBet, mBetAmount, mBetRatio);
        }
    }
}
