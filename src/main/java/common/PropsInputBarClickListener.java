package common;

import android.view.View;

import com.duowan.kiwitv.channelpage.supernatant.propsbar.PropsInputBar;

/**
 * Clicks on the props bar's own background stop there, so they don't reach the video under it
 * (which toggles the landscape bars).
 */
public class PropsInputBarClickListener implements View.OnClickListener {
    private final PropsInputBar mBar;

    public PropsInputBarClickListener(PropsInputBar bar) {
        mBar = bar;
    }

    @Override
    public void onClick(View v) {
    }
}
