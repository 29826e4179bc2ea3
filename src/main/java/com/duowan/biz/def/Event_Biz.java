package com.duowan.biz.def;

/**
 * Events of the business layer.
 */
public class Event_Biz {

    /** The player fell back from hardware to software decoding. */
    public static class Changed2Softdecode {
    }
}
