/*
 * Numeric tags that DBCache stores in the dataType column to record how each cached value was
 * encoded.
 */
package com.duowan.lang.db.cache;

public enum DataType {
    NONE(0),
    BOOLEAN(1),
    INTEGER(2),
    LONG(3),
    FLOAT(4),
    DOUBLE(5),
    STRING(6),
    BYTES(7);

    public int value;

    DataType(int value) {
        this.value = value;
    }

    /**
     * Returns NONE for any number that matches no constant.
     */
    public static DataType valueOf(int value) {
        for (DataType title : DataType.values()) {
            if (title.value == value) {
                return title;
            }
        }
        return DataType.NONE;
    }
}
