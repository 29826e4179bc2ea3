package com.duowan.jce.wup;

/**
 * The WUP packet under the name its callers import; the status map comes from com.duowan.lang.wup.WupPacket.
 */
public class WupPacket extends com.duowan.lang.wup.WupPacket {
}
