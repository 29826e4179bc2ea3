/*
 * On init, queues the launch server addresses: one debug address in test mode, or ten production
 * addresses otherwise. It then sends a ProDoLaunch request to the first address. Each non-zero
 * result code schedules a new attempt against the next queued address one second later. A zero
 * result ends the chain, and so does an empty queue, which is logged as an error.
 */
package com.duowan.kiwitv.base.module;

import android.app.Application;

import com.duowan.ark.util.KLog;
import com.duowan.kiwitv.base.address.WupAddressSwitcher;
import com.duowan.kiwitv.base.proto.ProDoLaunch;
import com.duowan.lang.utils.TaskExecutor;
import com.duowan.lang.wup.Address;
import com.duowan.lang.wup.ProtoCallback;
import com.duowan.lang.wup.WupClient;
import com.duowan.lang.wup.WupResult;

import java.util.LinkedList;

public class LaunchModule extends BaseModule {
    private static final String TAG = "LaunchModule";

    /**
     * doLaunch consumes this queue from the head, so each address is tried at most once per fill.
     */
    private LinkedList<Address> mAddress = new LinkedList<Address>();

    @Override
    public void init(Application appContext, boolean testMode) {
        if (testMode) {
            mAddress.add(WupAddressSwitcher.DEBUG_ADDRESS);
        } else {
            mAddress.add(WupAddressSwitcher.PRODUCT_ADDRESS);
            mAddress.add(WupAddressSwitcher.CDN_PRODUCT_ADDRESS);

            mAddress.add(new Address("wup.example", "203.0.113.1"));
            mAddress.add(new Address("wup.example", "203.0.113.2"));
            mAddress.add(new Address("wup.example", "203.0.113.3"));
            mAddress.add(new Address("wup.example", "203.0.113.4"));
            mAddress.add(new Address("wup.example", "203.0.113.5"));
            mAddress.add(new Address("wup.example", "203.0.113.6"));
            mAddress.add(new Address("wup.example", "203.0.113.7"));
            mAddress.add(new Address("wup.example", "203.0.113.8"));
        }

        doLaunch();
    }

    private void doLaunch() {
        // poll removes the head, so the address that just failed is never retried; once every
        // address is used it returns null.
        Address address = mAddress.poll();
        if (address == null) {
            KLog.error(TAG, "doLaunch 没有可用地址了");
            return;
        }

        KLog.error(TAG, "doLaunch " + address.address);
        ProDoLaunch doLaunch = new ProDoLaunch();
        WupClient.newCall(address, doLaunch).enqueue(new ProtoCallback() {
            @Override
            public void onResponse(WupResult wupResult) {
                int res = wupResult.getResultCode(ProDoLaunch.class);
                KLog.error(TAG, "doLaunch res=" + res);
                if (res != 0) {
                    // Waits 1000 ms on the proxy handler before the next attempt instead of
                    // retrying at once.
                    TaskExecutor.proxyHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            doLaunch();
                        }
                    }, 1000);
                }
            }
        });
    }
}
