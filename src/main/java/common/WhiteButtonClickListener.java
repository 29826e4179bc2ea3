/*
 * Handles a tap on the toolbar's white button by selecting it and clearing the green button.
 */
package common;

import android.view.View;

import com.duowan.kiwitv.channelpage.widgets.view.GreenBarrageToolbar;

/**
 * White button of GreenBarrageToolbar: switches the toolbar to white mode.
 */
public class WhiteButtonClickListener implements View.OnClickListener {
    private final GreenBarrageToolbar mToolbar;

    public WhiteButtonClickListener(GreenBarrageToolbar toolbar) {
        mToolbar = toolbar;
    }

    @Override
    public void onClick(View v) {
        GreenBarrageToolbar.getWhiteButton(mToolbar).setSelected(true);
        // The green button is cleared so that only one of the two buttons appears selected at a
        // time.
        GreenBarrageToolbar.getGreenButton(mToolbar).setSelected(false);
    }
}
