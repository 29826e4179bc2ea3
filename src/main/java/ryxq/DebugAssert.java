package ryxq;

/**
 * common.DebugAssert under the ryxq package.
 */
public class DebugAssert extends common.DebugAssert {
}
