// A stand-in for the Umeng share SDK (a share vendor is not rebuilt): the content of a QZone share.
package com.umeng.socialize.media;

public class QZoneShareContent extends BaseShareContent {
}
