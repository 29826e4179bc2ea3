package common;

/**
 * Value types of the older sdk's business properties.
 */
public class PropertyTypes {
    /** whether the current presenter is subscribed */
    public static final Class<?>[] GAME_LIVE_SUBSCRIBE = {Boolean.class};
}
