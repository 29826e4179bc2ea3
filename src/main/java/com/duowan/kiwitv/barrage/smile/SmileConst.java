/*
 * Shared constants for the smile package: length bounds, an asset directory and file-name affixes.
 */
package com.duowan.kiwitv.barrage.smile;

interface SmileConst {
    int MIN_LEN = 4;
    int MAX_LEN = 5;
    String DIR = "image/smile/";
    String PREFIX = "/{";
    String SUFFIX = ".png";
    String ADJUST = "adjust";
}
