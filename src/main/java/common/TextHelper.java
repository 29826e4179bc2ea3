package common;

/**
 * StringUtils under another name of the older classes.
 */
public class TextHelper extends StringUtils {
}
