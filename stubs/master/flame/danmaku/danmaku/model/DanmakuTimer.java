// A small replacement for the DanmakuFlameMaster library (not served): scrolls, lays out and draws the danmakus it is given.
package master.flame.danmaku.danmaku.model;

public class DanmakuTimer {
    public long currMillisecond;

    public long update(long curr) {
        long last = currMillisecond;
        currMillisecond = curr;
        return curr - last;
    }
}
