package common;

import android.view.View;

import com.duowan.biz.game.GameLiveGetPresentModule;
import com.duowan.kiwitv.channelpage.channelwidgets.view.TreasureBox;

import ryxq.ModelCenter;

/**
 * The treasure box's click: at most once a second and one request at a time, it asks for the
 * present (the answer comes as GotPresentResult), shows the box idle again and tells the listener.
 */
public class TreasureBoxClickListener implements View.OnClickListener {
    private final TreasureBox mBox;

    public TreasureBoxClickListener(TreasureBox box) {
        mBox = box;
    }

    @Override
    public void onClick(View v) {
        if (!TreasureBox.getClickInterval(mBox).check() || TreasureBox.isReqPresent(mBox)) {
            return;
        }
        if (TreasureBox.setReqPresent(mBox, GameStatus.canPlay())) {
            ModelCenter.getModel(GameLiveGetPresentModule.class).getPresent();
            TreasureBox.showIdleState(mBox);
        }
        TreasureBox.TreasureBoxListener listener = TreasureBox.getBoxListener(mBox);
        if (null != listener) {
            listener.onBoxClick();
        }
    }
}
