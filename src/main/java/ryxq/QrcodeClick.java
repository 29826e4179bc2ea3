package ryxq;

import android.view.View;

import com.duowan.kiwitv.homepage.tab.MyRecord;
import com.duowan.kiwitv.user.UserCenterActivity;
import com.duowan.kiwitv.utils.ActivityNavigation;

/**
 * The my-record page's Qrcode item: opens the user centre on the account tab, whose QR code signs in.
 */
public class QrcodeClick implements View.OnClickListener {
    private final MyRecord mRecord;

    public QrcodeClick(MyRecord record) {
        mRecord = record;
    }

    @Override
    public void onClick(View v) {
        if (mRecord.getActivity() != null) {
            ActivityNavigation.toUserCenter(mRecord.getActivity(), UserCenterActivity.TAB_ACCOUNT);
        }
    }
}
