/*
 * UniPacket subclass exposing the inner package's status map of string pairs.
 */
package com.duowan.lang.wup;

import com.duowan.jce.wup.UniPacket;

import java.util.Map;

public class WupPacket extends UniPacket {

    public Map<String, String> getStatus() {
        return _package.status;
    }
}
