package com.dallevex.adbusiness.toolbox;

/** A platform's answer to a report: code and message. */
public class AdResult {
    public String code;
    public String msg;
}
