package ryxq;

import com.duowan.kiwitv.channelpage.landscape.Landscape;

/**
 * The landscape page's delayed hide: when it runs, the nodes and the system bars go.
 */
public class HideBaseNodesTask implements Runnable {
    private final Landscape mLandscape;

    public HideBaseNodesTask(Landscape landscape) {
        mLandscape = landscape;
    }

    @Override
    public void run() {
        mLandscape.hideNodes();
    }
}
