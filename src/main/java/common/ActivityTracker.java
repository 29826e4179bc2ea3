package common;

/**
 * ryxq.ActivityTracker (the event bus calls) under the older package.
 */
public class ActivityTracker extends ryxq.ActivityTracker {
}
