package ryxq;

import com.duowan.biz.proxyTransmit.ProxyTransmitModule;
import com.yyproto.outlet.IProtoMgr;
import com.yyproto.outlet.SvcRequest;

/**
 * Subscribes once more to ProxyTransmitModule's service ids, a while after joining a channel.
 */
public class DelayedSubscribeTask implements Runnable {
    private final ProxyTransmitModule mModule;

    public DelayedSubscribeTask(ProxyTransmitModule module) {
        mModule = module;
    }

    @Override
    public void run() {
        int[] ids = CollectionUtils.toArray(ProxyTransmitModule.getProtoRegistry(mModule).getServiceIds());
        IProtoMgr.instance().getSvc().sendRequest(new SvcRequest.SvcSubscribeReq(ids));
    }
}
