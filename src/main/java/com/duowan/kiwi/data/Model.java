package com.duowan.kiwi.data;

/**
 * The older data records (lives, registrations, search results, ...) under the kiwi package:
 * com.duowan.biz.data.Model's.
 */
public interface Model extends com.duowan.biz.data.Model {
}
