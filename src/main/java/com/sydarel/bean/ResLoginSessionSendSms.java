package com.sydarel.bean;

/**
 * The answer to sending a sign-in SMS code.
 */
public class ResLoginSessionSendSms {
}
