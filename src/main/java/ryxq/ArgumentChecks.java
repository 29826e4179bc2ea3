package ryxq;

/**
 * common.ArgumentChecks under the ryxq package.
 */
public class ArgumentChecks extends common.ArgumentChecks {
}
