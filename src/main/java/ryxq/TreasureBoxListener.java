package ryxq;

import com.duowan.kiwitv.channelpage.channelwidgets.view.TreasureBox;
import com.duowan.kiwitv.channelpage.landscape.nodes.RightSideBar;

/**
 * The side bar's treasure box: a click goes on to the side bar's listener.
 */
public class TreasureBoxListener implements TreasureBox.TreasureBoxListener {
    private final RightSideBar mSideBar;

    public TreasureBoxListener(RightSideBar sideBar) {
        mSideBar = sideBar;
    }

    @Override
    public void onBoxClick() {
        RightSideBar.RightSideBarListener listener = RightSideBar.getListener(mSideBar);
        if (null != listener) {
            listener.onTreasureClick();
        }
    }

    @Override
    public void onBoxDismiss() {
    }
}
