package com.sydarel.bean;

/**
 * The request of a third-party sign-in.
 */
public class ReqLoginThird {
}
