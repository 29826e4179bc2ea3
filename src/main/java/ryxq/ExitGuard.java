package ryxq;

/**
 * While blocked, the older home page ignores the back key (no exit).
 */
public class ExitGuard {
    public static volatile boolean blocked = false;
}
