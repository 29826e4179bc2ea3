/*
 * Base dispatcher that filters incoming data by transmit type. onTransmit passes only
 * TRANSMITER_HUYA data to onHySignalDataArrived and drops every other type.
 */
package com.duowan.kiwi.base.transmit.base;

import com.duowan.kiwi.base.transmit.api.IDispatcher;
import com.duowan.kiwi.base.transmit.api.ITask;

public abstract class ABSDispatcher implements IDispatcher {

    @Override
    public void onTransmit(int srvCmd, byte[] data, int transmitType) {
        if (transmitType == ITask.TRANSMITER_HUYA) {
            // The boolean returned by the subclass is ignored here.
            onHySignalDataArrived(srvCmd, data);
        }

    }

    public abstract boolean onHySignalDataArrived(int srvCmd, byte[] data);
}
