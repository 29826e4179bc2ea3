package com.duowan.kiwitv.base.address;

/**
 * Only WUP has a switcher in AddressManager; for WS its methods give null or false, or do nothing.
 */
public enum AddressType {
    WUP,
    WS
}
