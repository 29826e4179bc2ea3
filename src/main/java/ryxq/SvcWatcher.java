/*
 * Forwards service-channel data events from the protocol layer to the module's protocol registry,
 * which dispatches each packet by its service type.
 */
package ryxq;

import com.duowan.biz.proxyTransmit.ProxyTransmitModule;
import com.yyproto.base.IWatcher;
import com.yyproto.base.ProtoEvent;
import com.yyproto.outlet.SvcEvent;

/**
 * Hands the service channel's data packets to ProxyTransmitModule's registry.
 */
public class SvcWatcher implements IWatcher {
    private final ProxyTransmitModule mModule;

    public SvcWatcher(ProxyTransmitModule module) {
        mModule = module;
    }

    @Override
    public void onEvent(ProtoEvent event) {
        // Only ETSvcData carries a payload; any other ProtoEvent passes through with nothing done.
        if (event instanceof SvcEvent.ETSvcData) {
            SvcEvent.ETSvcData data = (SvcEvent.ETSvcData) event;
            ProxyTransmitModule.getProtoRegistry(mModule).dispatch(data.svcType, data.data);
        }
    }
}
