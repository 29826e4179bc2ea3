package com.dallevex.hyrouter;

final public class R {

    private R() {

    }
}
