package com.duowan.kiwi.base.transmit.api;

/**
 * A push channel's connection state.
 */
public enum Status {
    UnInit, Connected, DisConnected
}
