package com.duowan.kiwitv.main.search;

/**
 * Told which search keyword was chosen.
 */
public interface KeyWordClickListener {
    void click(String keyword);
}
