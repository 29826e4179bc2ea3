package ryxq;

import android.app.Fragment;
import android.app.FragmentManager;

import com.duowan.kiwitv.R;
import com.duowan.kiwitv.channelpage.landscape.NodeType;

import java.util.ArrayList;
import java.util.List;

/**
 * The nodes of the landscape channel page (bars and panels, each a fragment that is a Node): the
 * layout's nodes are registered, later ones added by tag into the landscape container; all are
 * shown and hidden by type.
 */
public class NodeHelper {
    private static final String TAG = "NodeHelper";

    private final List<Node> mNodes = new ArrayList<Node>();

    public void init() {
        mNodes.clear();
    }

    public void register(Node node) {
        if (null != node && !mNodes.contains(node)) {
            mNodes.add(node);
        }
    }

    /**
     * The registered Base nodes start shown, without animation.
     */
    public void setup(FragmentManager manager) {
        Logger.info(TAG, "setup %d nodes", mNodes.size());
        setNodesVisible(NodeType.Base, true, false);
    }

    public Node findNode(FragmentManager manager, String tag) {
        if (null == manager) {
            return null;
        }
        Fragment fragment = manager.findFragmentByTag(tag);
        return (fragment instanceof Node) ? (Node) fragment : null;
    }

    public void addNode(FragmentManager manager, Fragment fragment, Node node, String tag) {
        if (null == manager) {
            Logger.error(TAG, "add node %s without fragment manager", tag);
            return;
        }
        manager.beginTransaction().add(R.id.landscape_container, fragment, tag).commitAllowingStateLoss();
        register(node);
    }

    /**
     * Nodes whose type has all flags of type (Base takes in BaseShowWith).
     */
    public void setNodesVisible(NodeType type, boolean visible, boolean anim) {
        for (Node node : new ArrayList<Node>(mNodes)) {
            if (node.getType().hasFlag(type)) {
                node.setNodeVisible(visible, anim);
            }
        }
    }

    public void setOtherNodesVisible(NodeType type, boolean visible, boolean anim) {
        for (Node node : new ArrayList<Node>(mNodes)) {
            if (node.getType() != type) {
                node.setNodeVisible(visible, anim);
            }
        }
    }

    public void setAllNodesVisible(boolean visible, boolean anim) {
        for (Node node : new ArrayList<Node>(mNodes)) {
            node.setNodeVisible(visible, anim);
        }
    }

    public boolean isNodeTypeVisible(NodeType type) {
        for (Node node : mNodes) {
            if (node.getType().hasFlag(type) && node.isNodeVisible()) {
                return true;
            }
        }
        return false;
    }

    public boolean hasVisibleNodes() {
        for (Node node : mNodes) {
            if (node.isNodeVisible()) {
                return true;
            }
        }
        return false;
    }
}
