package com.sydarel.bean;

/**
 * A signed-in user's stored credential.
 */
public class ResGetCred {
    private String hyCred;

    public String getHyCred() {
        return hyCred;
    }
}
