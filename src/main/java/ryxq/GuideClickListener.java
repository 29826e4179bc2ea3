package ryxq;

import android.view.View;
import android.view.ViewGroup;

import com.duowan.kiwitv.channelpage.landscape.Landscape;
import com.duowan.kiwitv.channelpage.supernatant.magazine.MagazineView;

/**
 * A click on the guide overlay (of the magazine, or of the landscape page) removes it.
 */
public class GuideClickListener implements View.OnClickListener {
    private final MagazineView mView;

    public GuideClickListener(MagazineView view) {
        mView = view;
    }

    public GuideClickListener(Landscape landscape) {
        mView = null;
    }

    @Override
    public void onClick(View v) {
        if (null != mView) {
            mView.removeView(v);
        } else if (v.getParent() instanceof ViewGroup) {
            ((ViewGroup) v.getParent()).removeView(v);
        }
    }
}
