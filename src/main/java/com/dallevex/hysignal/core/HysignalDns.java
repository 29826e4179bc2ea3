package com.dallevex.hysignal.core;

public interface HysignalDns {
    String[] onDns(String host, long httpDnsTimeoutMills);
}
