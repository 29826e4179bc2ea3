/*
 * Empty checked exception that can be told apart only by its type.
 */
package com.duowan.lang.wup;

public class PacketDecodeException extends Exception {
}
