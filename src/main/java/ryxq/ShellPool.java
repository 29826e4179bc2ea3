package ryxq;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Barrage messages waiting for a lane, oldest first; past the limit the oldest is dropped.
 */
public class ShellPool {
    private static final int KMaxWaiting = 100;

    private final ConcurrentLinkedQueue<Shell> mShells = new ConcurrentLinkedQueue<Shell>();

    public void add(Shell shell) {
        mShells.add(shell);
        while (mShells.size() > KMaxWaiting) {
            mShells.poll();
        }
    }

    public Shell poll() {
        return mShells.poll();
    }

    public void clear() {
        mShells.clear();
    }
}
