package com.duowan.ark.hysignalwrapper;

public final class R {

	private R() {

    }
}
