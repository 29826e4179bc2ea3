package com.dallevex.sdk.api;

/**
 * Why the camera could not be opened; listeners get it with a text that says the same.
 */
public class FailReason {
}
