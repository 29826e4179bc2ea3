package ryxq;

import com.duowan.biz.proxyTransmit.ProxyTransmitModule;

/**
 * ProxyTransmitModule's start off the main thread: it begins listening to the service channel and
 * to channel joins and leaves.
 */
public class ProxyInitTask implements Runnable {
    private final ProxyTransmitModule mModule;

    public ProxyInitTask(ProxyTransmitModule module) {
        mModule = module;
    }

    @Override
    public void run() {
        ProxyTransmitModule.registerListeners(mModule);
    }
}
