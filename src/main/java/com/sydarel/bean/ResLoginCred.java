package com.sydarel.bean;

/**
 * The answer to a sign-in by credential.
 */
public class ResLoginCred {
}
