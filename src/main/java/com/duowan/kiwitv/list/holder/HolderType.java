/*
 * Integer view-type codes that holder classes register under through their HolderDictionary
 * annotations.
 */
package com.duowan.kiwitv.list.holder;

public interface HolderType {
    int TEXT_TITLE = 0x203;
    int VIDEO_CARD = 0x202;
    int LIVING_CARD = 0x201;
    int PRESENTER_BANNER = 0x210;
}
