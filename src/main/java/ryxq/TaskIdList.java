package ryxq;

/**
 * The task types the app asks for at launch: report tasks (1-3) and in-app tasks (4-12).
 */
public class TaskIdList {
    public static final int[] IDS = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12};
}
