package com.dallevex.httpdns.dns;

public final class R {
    private R() {
    }
}
