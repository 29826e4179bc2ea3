/*
 * Caches share service instances by descriptor, creating each on first request and returning that
 * same instance afterwards.
 */
package common;

import com.umeng.socialize.controller.UMSocialService;

import java.util.HashMap;
import java.util.Map;

/**
 * One share service per descriptor.
 */
public class SocialServiceFactory {
    private static final Map<String, UMSocialService> sServices = new HashMap<String, UMSocialService>();

    /**
     * Synchronized so that concurrent first calls for one descriptor share a single instance,
     * since HashMap is not thread-safe.
     */
    public static synchronized UMSocialService getService(String descriptor) {
        UMSocialService service = sServices.get(descriptor);
        if (service == null) {
            service = new UMSocialService();
            sServices.put(descriptor, service);
        }
        return service;
    }
}
