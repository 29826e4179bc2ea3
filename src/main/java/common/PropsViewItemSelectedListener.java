package common;

import com.duowan.kiwitv.channelpage.supernatant.propsbar.PropsPager;
import com.duowan.kiwitv.channelpage.supernatant.propsbar.PropsView;

/**
 * A prop chosen on one page of the props pager: it becomes the one selection over all pages, its
 * price is shown and the pager's listener is told.
 */
public class PropsViewItemSelectedListener implements PropsView.OnItemSelectedListener {
    private final PropsPager mPager;

    public PropsViewItemSelectedListener(PropsPager pager) {
        mPager = pager;
    }

    @Override
    public void onItemSelected(int pid) {
        PropsPager.selectPropOf(mPager, pid);
        PropsPager.updatePriceOf(mPager, pid);
        PropsPager.OnItemSelectedListener listener = PropsPager.getOnItemSelectedListener(mPager);
        if (null != listener) {
            listener.onItemSelected(pid);
        }
    }
}
