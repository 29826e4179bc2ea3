package ryxq;

/**
 * A screen that runs work on a handler thread of its own.
 */
public interface HandlerThreadHost {
}
