/*
 * Sends a request body and manages dispatcher subscriptions per server command. The varargs
 * parameter lets one call cover several commands.
 */
package com.duowan.kiwi.base.transmit.api;

public interface ITransmit {

    int sendSvcReq(Integer sequence, long uid, byte[] reqData);

    void subscribe(IDispatcher dispatcher, int... srvCmd);

    void unSubscribe(IDispatcher dispatcher, int... srvCmd);
}
