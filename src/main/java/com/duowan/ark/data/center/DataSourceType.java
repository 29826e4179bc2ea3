package com.duowan.ark.data.center;

/**
 * An enum class to describe a character of a data source.
 *
 */
public enum DataSourceType {
    /**
     * One constant for each kind of storage a data source reads from.
     */
    NETWORK, PREF, FILE, DB,
}
