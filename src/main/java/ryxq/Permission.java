package ryxq;

/**
 * Whether the signed-in user may exchange beans without the balance check; off unless a build turns it on.
 */
public class Permission {
    public static boolean allowed = false;
}
