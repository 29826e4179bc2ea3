package ryxq;

import android.view.View;

import com.duowan.kiwitv.channelpage.landscape.nodes.RightSideBar;

/**
 * The side bar's props button: goes on to the side bar's listener.
 */
public class PropsClickListener implements View.OnClickListener {
    private final RightSideBar mSideBar;

    public PropsClickListener(RightSideBar sideBar) {
        mSideBar = sideBar;
    }

    @Override
    public void onClick(View v) {
        RightSideBar.RightSideBarListener listener = RightSideBar.getListener(mSideBar);
        if (null != listener) {
            listener.onPropsClick();
        }
    }
}
