package ryxq;

import java.util.Random;

/**
 * Random numbers for the older classes.
 */
public class Randoms {
    private static final Random sRandom = new Random();

    /** A number from min to max, both included. */
    public static int between(int min, int max) {
        return min + sRandom.nextInt(max - min + 1);
    }
}
