package ryxq;

import android.content.DialogInterface;

import com.duowan.kiwi.data.Model;
import com.duowan.kiwitv.simpleactivity.MyLive;

/**
 * The "cancel this subscription?" alert of the my-live list: OK unsubscribes the row's channel.
 */
public class CancelRegListener implements DialogInterface.OnClickListener {
    private final MyLive.MyLiveFragment mFragment;
    private final Model.Reg mReg;

    public CancelRegListener(MyLive.MyLiveFragment fragment, Model.Reg reg) {
        mFragment = fragment;
        mReg = reg;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            MyLive.MyLiveFragment.cancelReg(mFragment, mReg);
        }
    }
}
