package ryxq;

import android.os.CountDownTimer;

import com.duowan.biz.def.Event_Game;
import com.duowan.biz.game.GameLiveGetPresentModule;

/**
 * The wait for the next present: each tick sends the time left (Event_Game.LotteryCountdown);
 * at the end the present is asked for.
 */
public class PresentCountDownTimer extends CountDownTimer {
    private final GameLiveGetPresentModule mModule;

    public PresentCountDownTimer(GameLiveGetPresentModule module, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        mModule = module;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        Event_Game.LotteryCountdown.send(GameLiveGetPresentModule.formatRemaining(mModule, millisUntilFinished),
                millisUntilFinished);
    }

    @Override
    public void onFinish() {
        Event_Game.LotteryCountdown.send(GameLiveGetPresentModule.DEFAULT_TIME_TEXT, 0L);
        mModule.getPresent();
    }
}
