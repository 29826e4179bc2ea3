package com.sydarel.bean;

import java.util.List;

/**
 * The answer to a passport sign-in: the steps the server asks for next.
 */
public class ResLogin {
    private List<StrategyDetail> loginStrategy;

    public List<StrategyDetail> getLoginStrategy() {
        return loginStrategy;
    }
}
