package common;

/**
 * ryxq.AppConfig under the older package.
 */
public class AppConfig extends ryxq.AppConfig {
}
