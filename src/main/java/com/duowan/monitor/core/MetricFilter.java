package com.duowan.monitor.core;

import com.duowan.monitor.jce.MetricDetail;

/**
 * Sees each metric detail before it is sent; may add dimensions. Returning true drops it.
 */
public interface MetricFilter {
    boolean doFilter(MetricDetail metricDetail);
}
