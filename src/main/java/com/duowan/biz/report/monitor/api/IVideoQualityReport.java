package com.duowan.biz.report.monitor.api;

/**
 * The key of the live video quality collector, which reports from the player's events by itself.
 */
public interface IVideoQualityReport {
}
