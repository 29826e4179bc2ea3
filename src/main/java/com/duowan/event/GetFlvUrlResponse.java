/*
 * Holds one URL string in a public mutable field set by the constructor.
 */
package com.duowan.event;

public class GetFlvUrlResponse {
    public String mFlvUrl;

    public GetFlvUrlResponse(String url) {
        mFlvUrl = url;
    }
}
