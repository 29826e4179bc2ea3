package com.duowan.biz.subscribe;

/**
 * The subscribe-count state of a game page, bound by its views.
 */
public class SubscribeCountInfo {
}
