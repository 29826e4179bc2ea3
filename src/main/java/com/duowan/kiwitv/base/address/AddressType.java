package com.duowan.kiwitv.base.address;

/**
 * Only WUP has a switcher in AddressManager; each new value needs one there.
 */
public enum AddressType {
    WUP
}
