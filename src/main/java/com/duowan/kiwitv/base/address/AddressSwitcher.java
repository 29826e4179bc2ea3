/*
 * Keeps an ordered queue of candidate server addresses, where the head is the current address.
 * next drops a failed address, and setAddress puts preset addresses in front. Subclasses supply
 * the fixed debug, product and backup addresses. The queue methods are synchronized on the
 * instance, and next and setAddress save the new head for the constructor to start from.
 */
package com.duowan.kiwitv.base.address;

import android.text.TextUtils;

import com.duowan.kiwitv.base.utils.PreferenceUtils;
import com.duowan.lang.Lang;
import com.duowan.lang.wup.Address;

import java.util.LinkedList;
import java.util.List;

/**
 * Wup地址切换：
 * <p>Debug： {@link com.duowan.kiwitv.base.address.WupAddressSwitcher#DEBUG_ADDRESS}</p>
 * <p>正式环境： 默认使用domain:port，同时可以使用后台的预设地址</p>
 * <p>地址都不可用时，回到domain:port </p>
 */
abstract class AddressSwitcher {
    /**
     * 正常可用的地址队列
     */
    private LinkedList<Address> mAddresses = new LinkedList<>();
    /**
     * 备用地址
     */
    private List<Address> mBackupAddresses = new LinkedList<>();

    /**
     * These calls run during field initialization, before any subclass constructor body. Subclass
     * overrides therefore must not rely on subclass instance fields.
     */
    private Address mDebugAddress = getDebugAddress();
    private Address mProductAddress = getProductAddress();

    public AddressSwitcher() {
        if (Lang.isDebug()) {
            return;
        }

        // Outside debug the queue is the saved address, then product, then the backups, e.g.
        // [saved, product, backup]. LinkedList allows the same address twice.
        Address last = PreferenceUtils.getLastAddress(getType());
        if (last != null) {
            mAddresses.add(last);
        }

        mAddresses.add(mProductAddress);

        List<Address> backups = getBackupAddresses();
        if (backups != null) {
            if (backups.size() > 0) {
                mBackupAddresses.addAll(backups);
                mAddresses.addAll(backups);
            }
        }

    }

    protected abstract Address getDebugAddress();

    protected abstract Address getProductAddress();

    /**
     * 获取备用地址
     */
    public abstract List<Address> getBackupAddresses();

    protected abstract AddressType getType();

    /**
     * 获取当前地址
     */
    synchronized Address getCurrAddress() {
        if (Lang.isDebug()) {
            return mDebugAddress;
        }

        Address head = mAddresses.peek();
        return head != null ? head : mProductAddress;
    }

    /**
     * 应用地址不可用
     *
     * @param address 不可用的地址
     * @return 是否移除了该地址
     */
    synchronized boolean next(Address address) {
        if (Lang.isDebug()) {
            return true;
        }

        // Removes only the first matching entry. If the queue is left empty, product is re-added.
        // E.g. next(saved) on [saved, product, backup] makes product the head, and product is then
        // saved.
        boolean nxt = mAddresses.remove(address);
        if (mAddresses.size() == 0) {
            mAddresses.add(mProductAddress);
        }

        PreferenceUtils.setLastAddress(getType(), getCurrAddress());
        return nxt;
    }

    /**
     * 设置预选地址列表，优先于当前地址使用
     */
    synchronized void setAddress(List<String> addressList) {
        if (addressList == null
                || Lang.isDebug()) {
            return;
        }

        List<Address> presetList = new LinkedList<>();
        for (String ip : addressList) {
            if (!TextUtils.isEmpty(ip)) {
                // Blank entries are skipped; if none remain, the queue is left unchanged.
                presetList.add(new Address(null, ip));
            }
        }

        if (!presetList.isEmpty()) {
            // The head is read before the clear. The new order is presets, old head, product,
            // backups, e.g. presets [a, b] give [a, b, oldHead, product, backup].
            Address last = getCurrAddress();
            mAddresses.clear();
            mAddresses.addAll(presetList);
            mAddresses.add(last);
            mAddresses.add(mProductAddress);
            mAddresses.addAll(mBackupAddresses);

            // 保存当前地址
            PreferenceUtils.setLastAddress(getType(), getCurrAddress());
        }
    }

}
