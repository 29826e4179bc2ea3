package ryxq;

import android.view.View;

import com.duowan.kiwitv.channelpage.supernatant.magazine.MagazineView;

/**
 * A click on the magazine's guide overlay removes it.
 */
public class GuideClickListener implements View.OnClickListener {
    private final MagazineView mView;

    public GuideClickListener(MagazineView view) {
        mView = view;
    }

    @Override
    public void onClick(View v) {
        mView.removeView(v);
    }
}
