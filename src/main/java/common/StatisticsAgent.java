package common;

/**
 * ryxq.StatisticsAgent under the older package.
 */
public class StatisticsAgent extends ryxq.StatisticsAgent {
    protected StatisticsAgent() {
    }
}
