/*
 * Describes a task that can only be built through the nested Builder. Its fields are
 * package-private, so the core package reads them directly, while only cmdId and cgi have public
 * getters. Building copies every builder field into a new Request, so later builder calls leave
 * that request unchanged.
 */
package com.dallevex.hysignal.core;

/**
 * A task for the signal link. channel: 1 short link (HTTP), 2 long link, 3 either.
 */
public final class Request {
    final int cmdId;
    final String cgi;
    final int retryCount;
    final byte[] body;
    final int channel;
    final boolean limitFlow;
    final boolean limitFrequency;
    final int totalTimeout;
    final boolean networkStatusSensitive;

    private Request(Builder b) {
        cmdId = b.cmdId;
        cgi = b.cgi;
        retryCount = b.retryCount;
        // A null body becomes an empty array, so a built request never has a null body; a non-null
        // body is kept as the same array.
        body = b.body == null ? new byte[0] : b.body;
        channel = b.channel;
        limitFlow = b.limitFlow;
        limitFrequency = b.limitFrequency;
        totalTimeout = b.totalTimeout;
        networkStatusSensitive = b.networkStatusSensitive;
    }

    public int getCmdId() {
        return cmdId;
    }

    public String getCgi() {
        return cgi;
    }

    public static class Builder {
        private int cmdId;
        /**
         * Defaults are cgi "/", channel 3, and zero or false for everything else, including
         * retryCount and totalTimeout.
         */
        private String cgi = "/";
        private int retryCount;
        private byte[] body;
        private int channel = 3;
        private boolean limitFlow;
        private boolean limitFrequency;
        private int totalTimeout;
        private boolean networkStatusSensitive;

        public Builder cmdId(int v) { cmdId = v; return this; }

        public Builder cgi(String v) { cgi = v; return this; }

        public Builder retryCount(int v) { retryCount = v; return this; }

        public Builder body(byte[] v) { body = v; return this; }

        public Builder channel(int v) { channel = v; return this; }

        public Builder limitFlow(boolean v) { limitFlow = v; return this; }

        public Builder limitFrequency(boolean v) { limitFrequency = v; return this; }

        public Builder totalTimeout(int v) { totalTimeout = v; return this; }

        public Builder networkStatusSensitive(boolean v) { networkStatusSensitive = v; return this; }

        /**
         * Each call makes a fresh Request, so one Builder can produce several requests, changing
         * settings in between.
         */
        public Request build() {
            return new Request(this);
        }
    }
}
