package com.duowan.ark;

/** Marks classes whose names must survive obfuscation. */
public interface NoProguard {
}
