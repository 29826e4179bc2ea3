package com.sydarel.bean;

/**
 * One step the sign-in server asks for (e.g. 4 anti-violence check, 8 SMS code) and whose uid it is
 * for.
 */
public class StrategyDetail {
    private long uid;
    private long strategy;

    public long getUid() {
        return uid;
    }

    public long getStrategy() {
        return strategy;
    }
}
