package com.duowan.sdk;

/**
 * com.duowan.BizApp under the sdk package.
 */
public class BizApp extends com.duowan.BizApp {
}
