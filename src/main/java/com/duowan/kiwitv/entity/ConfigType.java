/*
 * Enum with no constants, so no value of this type can exist.
 */
package com.duowan.kiwitv.entity;

public enum ConfigType {
    ;
}
