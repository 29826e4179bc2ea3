package com.duowan.kiwitv.base.datasource;

/**
 * 解包异常
 */

public class PacketDecodeException extends Exception {
}
