package ryxq;

import android.view.View;
import android.widget.ImageView;

import com.duowan.kiwitv.channelpage.channelwidgets.fragment.BarrageShift;

/**
 * Barrage button: steps on (5 lines), half (2), off (0) and round again, keeping the mode and
 * showing its state.
 */
public class BarrageClickListener implements View.OnClickListener {
    private static final int[] MODES = {5, 2, 0};

    private final BarrageShift mShift;

    public BarrageClickListener(BarrageShift shift) {
        mShift = shift;
    }

    @Override
    public void onClick(View v) {
        BarrageShift.advanceState(mShift);
        int state = BarrageShift.getCurrentState(mShift);
        BarrageModeProvider.setMode(MODES[state]);
        ((ImageView) v).setImageLevel(state);
    }
}
