package com.dallevex.adbusiness.toolbox;

/** The gdt click answer: ret, msg and the landing data. */
public class AdGdtResult {
    public int ret;
    public String msg;
    public AdGdtUrl data;
}
