package ryxq;

/**
 * Marks the login details an older login request carries (no members are called on it).
 */
public interface LoginCallback {
}
