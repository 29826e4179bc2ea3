// A stand-in for the Hiido statistics SDK (a stats vendor is not rebuilt): keeps its settings and content, sends nothing.
package com.yy.hiidostatis.api;

public interface OnStatisListener {
    long getCurrentUid();
}
