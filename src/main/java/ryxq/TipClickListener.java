package ryxq;

import android.view.View;

import com.duowan.BizApp;
import com.duowan.kiwitv.simpleactivity.SortList;

/**
 * The sort list's "new lives" tip, clicked: the tip goes and the list is loaded again.
 */
public class TipClickListener implements View.OnClickListener {
    private final SortList mList;

    public TipClickListener(SortList list) {
        mList = list;
    }

    @Override
    public void onClick(View v) {
        Runnable hide = SortList.getHideTipNew(mList);
        BizApp.removeRunAsync(hide);
        hide.run();
        SortList.getSortFragment(mList).refresh();
    }
}
