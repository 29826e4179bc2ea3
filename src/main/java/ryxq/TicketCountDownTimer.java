package ryxq;

import android.os.CountDownTimer;

import com.duowan.biz.def.Event_Game;
import com.duowan.biz.tickets.GetTicketModule;

import java.util.Locale;

/**
 * The countdown to a ticket: each tick sends the time left ("mm:ss" and millis) as
 * Event_Game.TicketCountDown; at the end, "00:00" and 0.
 */
public class TicketCountDownTimer extends CountDownTimer {
    public TicketCountDownTimer(GetTicketModule module, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        long seconds = millisUntilFinished / 1000;
        Event_Game.TicketCountDown.send(String.format(Locale.US, "%02d:%02d", (seconds / 60) % 60, seconds % 60),
                millisUntilFinished);
    }

    @Override
    public void onFinish() {
        Event_Game.TicketCountDown.send(GetTicketModule.CountDownFormatter.EMPTY_TIME, 0L);
    }
}
