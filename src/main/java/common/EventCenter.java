package common;

/**
 * Event registration of the older screens: ryxq.LiveEventRegistry under this name.
 */
public class EventCenter extends ryxq.LiveEventRegistry {
}
