/*
 * Static entry point that sends each address call to the switcher for an AddressType. When the
 * type has no switcher, it returns null or false, or does nothing.
 */
package com.duowan.kiwitv.base.address;

import com.duowan.lang.wup.Address;

import java.util.List;

/**
 * 地址切换
 */
public class AddressManager {

    /**
     * Created when the class loads, so its constructor reads the saved last address at that point.
     */
    private static AddressSwitcher wupSwitcher = new WupAddressSwitcher();

    /**
     * Returns null for any type other than WUP.
     */
    private static AddressSwitcher get(AddressType type) {
        AddressSwitcher addressSwitcher = null;
        if (type == AddressType.WUP) {
            addressSwitcher = wupSwitcher;
        }
        return addressSwitcher;
    }

    /**
     * 获取当前地址
     */
    public static Address getCurrAddress(AddressType type) {
        AddressSwitcher addressSwitcher = get(type);
        return addressSwitcher == null ? null : addressSwitcher.getCurrAddress();
    }

    /**
     * 应用地址不可用
     *
     * @param address 不可用的地址
     * @return 是否移除了该地址
     */
    public static boolean next(AddressType type, Address address) {
        AddressSwitcher addressSwitcher = get(type);
        return addressSwitcher != null && addressSwitcher.next(address);
    }

    /**
     * 设置预选地址列表，优先于当前地址使用
     */
    public static void setAddress(AddressType type, List<String> addressList) {
        AddressSwitcher addressSwitcher = get(type);
        if (addressSwitcher != null) {
            addressSwitcher.setAddress(addressList);
        }
    }


}
