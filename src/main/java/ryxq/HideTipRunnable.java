package ryxq;

import android.view.View;

import com.duowan.kiwitv.simpleactivity.SortList;

/**
 * Hides the sort list's "new lives" tip.
 */
public class HideTipRunnable implements Runnable {
    private final SortList mList;

    public HideTipRunnable(SortList list) {
        mList = list;
    }

    @Override
    public void run() {
        // Queued on the app's async thread; the view is touched on the screen's thread.
        mList.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LazyView<?> tip = SortList.getTipNewView(mList);
                if (tip != null) {
                    tip.setVisibility(View.GONE);
                }
            }
        });
    }
}
