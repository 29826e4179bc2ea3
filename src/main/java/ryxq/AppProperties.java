/*
 * The first two switches start true. dynamicActivityState is the very Property held in
 * BeanAssets.dynamicActivity, not a copy.
 */
package ryxq;

/**
 * App-wide switches of the older screens.
 */
public class AppProperties {
    public static final Property<Boolean> showSplash = new Property<Boolean>(true);
    public static final Property<Boolean> enabled = new Property<Boolean>(true);
    public static final Property<Object> dynamicActivityState = BeanAssets.dynamicActivity;
}
