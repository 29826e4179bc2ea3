package com.sydarel.bean;

/**
 * The answer to a second sign-in step (e.g. the SMS code).
 */
public class ResLoginSecondAuth {
}
