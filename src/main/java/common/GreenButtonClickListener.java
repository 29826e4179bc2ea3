package common;

import android.view.View;

import com.duowan.kiwitv.channelpage.widgets.view.GreenBarrageToolbar;

/**
 * Green button of GreenBarrageToolbar: switches to green mode while there is a green count left.
 */
public class GreenButtonClickListener implements View.OnClickListener {
    private final GreenBarrageToolbar mToolbar;

    public GreenButtonClickListener(GreenBarrageToolbar toolbar) {
        mToolbar = toolbar;
    }

    @Override
    public void onClick(View v) {
        if ("0".contentEquals(GreenBarrageToolbar.getCountView(mToolbar).getText())) {
            return;
        }
        GreenBarrageToolbar.getGreenButton(mToolbar).setSelected(true);
        GreenBarrageToolbar.getWhiteButton(mToolbar).setSelected(false);
    }
}
