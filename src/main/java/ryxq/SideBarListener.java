package ryxq;

import android.app.Fragment;
import android.app.FragmentManager;

import com.duowan.kiwitv.channelpage.landscape.Landscape;
import com.duowan.kiwitv.channelpage.landscape.nodes.Props;
import com.duowan.kiwitv.channelpage.landscape.nodes.Setting;

/**
 * The landscape side bar: props and settings open their panel node (made on first use, then
 * shown again) and hide the other nodes; the treasure box (which asks for its present itself)
 * clears the screen for the result.
 */
public class SideBarListener implements com.duowan.kiwitv.channelpage.landscape.nodes.RightSideBar.RightSideBarListener {
    private final Landscape mLandscape;

    public SideBarListener(Landscape landscape) {
        mLandscape = landscape;
    }

    @Override
    public void onPropsClick() {
        Node node = Landscape.accessHelper(mLandscape).findNode(mLandscape.getFragmentManager(), "nodeTagProps");
        showPanel(null == node ? new Props() : null, node, "nodeTagProps");
    }

    @Override
    public void onTreasureClick() {
        mLandscape.hideNodes();
    }

    @Override
    public void onSettingClick() {
        Node node = Landscape.accessHelper(mLandscape).findNode(mLandscape.getFragmentManager(), "nodeTagSetting");
        showPanel(null == node ? new Setting() : null, node, "nodeTagSetting");
    }

    /**
     * A new panel (fragment, not yet added) is added; an existing one (node) is shown again.
     */
    private void showPanel(Fragment fragment, Node node, String tag) {
        FragmentManager manager = mLandscape.getFragmentManager();
        NodeHelper helper = Landscape.accessHelper(mLandscape);
        Landscape.accessCancelDelayHide(mLandscape);
        if (null != fragment) {
            node = (Node) fragment;
            helper.addNode(manager, fragment, node, tag);
        } else if (!node.isNodeVisible()) {
            node.setNodeVisible(true, true);
        }
        helper.setOtherNodesVisible(node.getType(), false, true);
    }
}
