package ryxq;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * View ids for views made in code, as View.generateViewId does: never 0, and clear of the aapt
 * ids (0x7f......).
 */
public class IdGenerator {
    private static final AtomicInteger sNextId = new AtomicInteger(1);

    public static int generateViewId() {
        for (;;) {
            int result = sNextId.get();
            int next = result + 1;
            if (next > 0x00FFFFFF) {
                next = 1;
            }
            if (sNextId.compareAndSet(result, next)) {
                return result;
            }
        }
    }
}
