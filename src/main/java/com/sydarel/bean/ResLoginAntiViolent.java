package com.sydarel.bean;

/**
 * The answer to an anti-violence check: the steps the server asks for next.
 */
public class ResLoginAntiViolent extends ResLogin {
}
