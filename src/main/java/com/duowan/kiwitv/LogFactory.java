/*
 * Builds the plugin framework's loggers as Log instances, using the class's simple name when a
 * class is given and the tag otherwise.
 */
package com.duowan.kiwitv;

import ctrip.android.bundle.log.Logger;
import ctrip.android.bundle.log.LoggerFactory;

public class LogFactory implements LoggerFactory.LoggerBuilder {

    @Override
    public Logger getLogcatLogger(String tag, Class<?> classType) {
        return classType != null ? new Log(classType) : new Log(tag);
    }

}
