/*
 * Package-local name for the base transmit JoinChannelListener, adding no methods.
 */
package com.duowan.livechannel.transimit.api;

public interface JoinChannelListener extends com.duowan.kiwi.base.transmit.api.JoinChannelListener {
}
