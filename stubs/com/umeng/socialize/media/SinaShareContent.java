// A stand-in for the Umeng share SDK (a share vendor is not rebuilt): the content of a Sina share.
package com.umeng.socialize.media;

public class SinaShareContent extends BaseShareContent {
}
