package support;

import com.duowan.biz.def.Event_Game;

/**
 * Tells the lazily loading home tabs to load their data now (Event_Game.loadDataDelay).
 */
public class LoadDataRunnable implements Runnable {

    @Override
    public void run() {
        Event_Game.loadDataDelay.send();
    }
}
