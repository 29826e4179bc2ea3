/*
 * Plain public fields filled directly: a destination link and a click id.
 */
package com.dallevex.adbusiness.toolbox;

public class AdGdtUrl {
    public String dstlink;
    public String clickid;
}
