/*
 * Outcome of one channel connect attempt: a code, and per-address weight deltas that
 * ConnectManager adds to its address weights.
 */
package com.duowan.lang.ws;

import java.util.Map;

public class ConnectResult {
    public enum Code {
        /**
         * 当前连接已经是激活态
         */
        ALREADY_ACTIVE,
        /**
         * 正在连接中
         */
        CONNECT_ING,
        /**
         * 连接成功
         */
        SUCCESS,
        /**
         * 连接失败
         */
        FAIL
    }

    Code code;
    Map<String, Integer> addressWeightMap;
}
