package common;

import android.view.View;

import com.duowan.kiwitv.R;
import com.duowan.kiwitv.channelpage.eventcenter.Event_Axn;
import com.duowan.kiwitv.channelpage.supernatant.propsbar.PropsInputBar;

import ryxq.ToastUtil;

/**
 * The props bar's send button: the chosen prop and count go out as SendProps (paid through the
 * interact area's PropsExpenseCenter).
 */
public class SendPropsClickListener implements View.OnClickListener {
    private final PropsInputBar mBar;

    public SendPropsClickListener(PropsInputBar bar) {
        mBar = bar;
    }

    @Override
    public void onClick(View v) {
        int propsType = PropsInputBar.getPropsPager(mBar).getSelectedPropsType();
        if (-1 == propsType) {
            return;
        }
        int count = PropsInputBar.getNumberSpinner(mBar).getSelectedItemNumber();
        if (count <= 0) {
            ToastUtil.show(mBar.getContext().getString(R.string.props_count_too_many));
            return;
        }
        Event_Axn.SendProps.send(propsType, count);
    }
}
