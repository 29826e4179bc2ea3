package com.dallevex.cast.util;

/**
 * USN头的简单辅助类
 */
public class USN {
    public static final String ROOTDEVICE = "upnp:rootdevice";

    /**
     * 判断是否是根设备
     * @param usnValue USN头的值
     * @return true 属于根设备    false 不属于根设备
     */
    public static final boolean isRootDevice(String usnValue) {
        // This is a suffix match, so a value like "uuid:x::upnp:rootdevice" counts as a root
        // device.
        return usnValue == null ? false : usnValue.endsWith(ROOTDEVICE);
    }

    /**
     * 获取UDN
     * @param usnValue USN头的值
     * @return "::"之前的部分,为null时返回空串
     */
    public static final String getUDN(String usnValue) {
        if(usnValue == null)
            return "";
        else{
            // The UDN is the text before the first "::". Without "::" the whole trimmed value is
            // returned.
            int index = usnValue.indexOf("::");
            if(index < 0)
                return usnValue.trim();
            else{
                String udn = new String(usnValue.getBytes(), 0, index);
                return udn.trim();
            }
        }
    }
}
