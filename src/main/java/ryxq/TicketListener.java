package ryxq;

import com.duowan.kiwitv.channelpage.landscape.Landscape;
import com.duowan.kiwitv.channelpage.supernatant.ticket.TicketFragment;

/**
 * The ticket node's countdown reached zero: the ticket can be taken, so its node is shown.
 */
public class TicketListener implements TicketFragment.OnTicketListener {
    private final Landscape mLandscape;

    public TicketListener(Landscape landscape) {
        mLandscape = landscape;
    }

    @Override
    public void onCountdownFinished() {
        Node node = Landscape.accessHelper(mLandscape).findNode(mLandscape.getFragmentManager(), "nodeTagTicket");
        if (null != node && !node.isNodeVisible()) {
            node.setNodeVisible(true, true);
        }
    }
}
