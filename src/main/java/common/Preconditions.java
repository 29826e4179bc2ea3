package common;

/**
 * ryxq.Preconditions under the older package.
 */
public class Preconditions extends ryxq.Preconditions {
}
