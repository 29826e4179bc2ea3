package ryxq;

/**
 * Checks of the older modules (Preconditions).
 */
public class AppAssert extends Preconditions {
}
