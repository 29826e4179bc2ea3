package com.duowan.kiwitv.main.search;

/**
 * A page that may consume the back key itself; true means it did.
 */
public interface OnBackKeyHandler {
    boolean onHandleBackKey();
}
