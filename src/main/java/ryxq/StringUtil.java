package ryxq;

/**
 * StringUtils under the name some older classes use.
 */
public class StringUtil extends StringUtils {
}
