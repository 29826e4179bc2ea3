package common;

/**
 * The KLog facade under another name of the older classes.
 */
public class AppLog extends Logger {
}
