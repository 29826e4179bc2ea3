package com.duowan.kiwi.services.downloadservice.notification;

/**
 * Notification ids of the downloads: one per url, so updates of one download replace each other.
 */
public class NotificationID {
    public static int getHashId(String url) {
        return url == null ? 0 : url.hashCode() & 0x7fffffff;
    }
}
