package ryxq;

import com.duowan.biz.dynamicActivity.DAModel;
import com.duowan.biz.tickets.GetTicketModule;

/**
 * Hands the channel's left-side entry, when it changes, to the ticket module.
 */
public class ChannelLeftInfoListener extends PropertyListener<DAModel.ChannelLeftInfo> {
    private final GetTicketModule mModule;

    public ChannelLeftInfoListener(GetTicketModule module) {
        mModule = module;
    }

    @Override
    public void onPropChange(DAModel.ChannelLeftInfo info) {
        mModule.onChannelLeftUpdate(info);
    }
}
