// A stand-in for the Umeng share SDK (a share vendor is not rebuilt): the content of a QQ share.
package com.umeng.socialize.media;

public class QQShareContent extends BaseShareContent {
}
