/*
 * Gives the AddressSwitcher base class its fixed WebSocket endpoints (debug, production and one
 * backup) as host:port strings, using the com.duowan.lang.wup Address type rather than this
 * package's class of the same name.
 */
package com.duowan.kiwitv.base.address;

import com.duowan.lang.wup.Address;

import java.util.ArrayList;
import java.util.List;

class WebSocketAddressSwitcher extends AddressSwitcher {

    @Override
    protected Address getDebugAddress() {
        return new Address(null, "203.0.113.10:80");
    }

    @Override
    protected Address getProductAddress() {
        return new Address(null, "cdnws.api.streaming.example:80");
    }

    @Override
    public List<Address> getBackupAddresses() {
        // A new list is built on each call, so callers may change it without affecting later
        // calls.
        List<Address> addresses = new ArrayList<>(1);
        addresses.add(new Address(null, "wsapi.streaming.example:80"));
        return addresses;
    }

    @Override
    protected AddressType getType() {
        return AddressType.WS;
    }
}
