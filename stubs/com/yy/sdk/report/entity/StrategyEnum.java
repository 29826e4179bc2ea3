// A stand-in for the report SDK's report strategies: report each event at once, or on a schedule.
package com.yy.sdk.report.entity;

public enum StrategyEnum {
    STRATEGY_OF_IMMEDITALY, STRATEGY_OF_SCHEDUAL
}
