package ryxq;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Learns flood texts from the public chat: a text seen FLOOD_COUNT times within WINDOW_MS
 * becomes a ban keyword, unless it is allowed; so does a text that one of its rules bans.
 */
public class WordFilter {
    /** Bans a text at once when it matches. */
    public interface Rule {
        boolean matches(String text);
    }


    private static final int FLOOD_COUNT = 5;
    private static final long WINDOW_MS = 60 * 1000;
    private final Map<String, Integer> mCounts = new HashMap<String, Integer>();
    private final Set<String> mBan = new HashSet<String>();
    private Set<String> mAllow = Collections.emptySet();
    private long mWindowStart = System.currentTimeMillis();
    private final List<Rule> mRules = new java.util.concurrent.CopyOnWriteArrayList<Rule>();

    public void addRule(Rule rule) {
        mRules.add(rule);
    }

    public List<Rule> getRules() {
        return mRules;
    }

    public synchronized void setAllowKeywords(Set<String> allow) {
        mAllow = allow == null ? Collections.<String>emptySet() : new HashSet<String>(allow);
        mBan.removeAll(mAllow);
    }

    public synchronized void collect(String text) {
        if (text == null || text.length() == 0 || mAllow.contains(text)) {
            return;
        }
        for (Rule rule : mRules) {
            if (rule.matches(text)) {
                mBan.add(text);
                return;
            }
        }
        long now = System.currentTimeMillis();
        if (now - mWindowStart > WINDOW_MS) {
            mCounts.clear();
            mWindowStart = now;
        }
        Integer n = mCounts.get(text);
        int count = n == null ? 1 : n + 1;
        mCounts.put(text, count);
        if (count >= FLOOD_COUNT) {
            mBan.add(text);
        }
    }

    public synchronized Set<String> getBanKeywords() {
        return new HashSet<String>(mBan);
    }
}
