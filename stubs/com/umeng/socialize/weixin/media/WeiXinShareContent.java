// A stand-in for the Umeng share SDK (a share vendor is not rebuilt): the content of a WeiXin share.
package com.umeng.socialize.weixin.media;

import com.umeng.socialize.media.BaseShareContent;

public class WeiXinShareContent extends BaseShareContent {
}
