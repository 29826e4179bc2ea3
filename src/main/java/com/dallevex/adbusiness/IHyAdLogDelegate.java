/*
 * Receives log lines at warn, info and error level, each with a tag.
 */
package com.dallevex.adbusiness;

public interface IHyAdLogDelegate {
    void warn(String tag, String message);

    void info(String tag, String message);

    void error(String tag, String message);
}
