package com.duowan.hybrid.react.annotation;

/**
 * This class or subclass of this interface will be ignored when process with proguard.
 *
 */
public interface NotProguard {
}
