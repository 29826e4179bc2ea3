// A stand-in for the Umeng share SDK (a share vendor is not rebuilt): what one share carries: title, text, target URL and image.
package com.umeng.socialize.media;

public class BaseShareContent {
    String title, content, targetUrl;
    UMImage image;

    public void a(String title) {
        this.title = title;
    }

    public void d(String content) {
        this.content = content;
    }

    public void b(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public void a(UMImage image) {
        this.image = image;
    }
}
