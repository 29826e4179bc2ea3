package ryxq;

/**
 * Which process the older Application runs in: 1 the main one, 2 another (0 before it is known).
 */
public class AppState {
    public static int processType = 0;
}
