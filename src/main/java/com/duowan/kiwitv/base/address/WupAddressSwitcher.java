/*
 * Supplies the fixed WUP addresses: one debug address, one product address and a single CDN
 * backup.
 */
package com.duowan.kiwitv.base.address;

import com.duowan.lang.wup.Address;

import java.util.ArrayList;
import java.util.List;

/**
 * 正式环境： 默认使用domain:port，同时可以使用后台的预设地址
 */
public class WupAddressSwitcher extends AddressSwitcher {
    /**
     * These are static, so they are set before any instance exists and the base class's field
     * initializers can read them.
     */
    public static final Address DEBUG_ADDRESS = new Address(null, "203.0.113.10:8084");
    public static final Address PRODUCT_ADDRESS = new Address(null, "wup.service.example:80");
    public static final Address CDN_PRODUCT_ADDRESS = new Address(null, "cdn.wup.service.example:80");

    @Override
    protected Address getDebugAddress() {
        return DEBUG_ADDRESS;
    }

    @Override
    protected Address getProductAddress() {
        return PRODUCT_ADDRESS;
    }

    @Override
    public List<Address> getBackupAddresses() {
        // Builds a new one-element list on each call. The base constructor copies its entries into
        // both the backup list and the queue.
        List<Address> backupAddresses = new ArrayList<Address>(1);
        backupAddresses.add(CDN_PRODUCT_ADDRESS);

        return backupAddresses;
    }

    @Override
    protected AddressType getType() {
        return AddressType.WUP;
    }
}
