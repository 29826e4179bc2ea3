/*
 * Keeps a process-wide list of method, URI pattern and handler entries. A request is answered by
 * the first entry whose method equals the request's and whose pattern matches the whole URI, or
 * else with a 404.
 */
package com.duowan.ark.httpd;

import java.util.ArrayList;
import java.util.List;

/** Routes /api requests by method and URI pattern, in registration order. */
public class RestfulApiManger {
    private static final RestfulApiManger sInstance = new RestfulApiManger();
    /**
     * Each entry is {Method, String pattern, IRequestHandle}; duplicates are kept, and the earlier
     * one wins.
     */
    private final List<Object[]> mHandles = new ArrayList<Object[]>();

    public static RestfulApiManger instance() {
        return sInstance;
    }

    public synchronized void registerHandle(NanoHTTPD.Method method, String uriPattern, DebugServer.IRequestHandle handle) {
        mHandles.add(new Object[]{method, uriPattern, handle});
    }

    public NanoHTTPD.Response handleRequest(DebugServer.Request request) {
        DebugServer.IRequestHandle handle = null;
        synchronized (this) {
            for (Object[] h : mHandles) {
                if (h[0] == request.method && request.uri.matches((String) h[1])) {
                    handle = (DebugServer.IRequestHandle) h[2];
                    break;
                }
            }
        }
        // The handler runs outside the lock.
        return handle != null ? handle.handle(request)
                : new NanoHTTPD.Response("404 Not Found", "text/plain", "no api: " + request.method + " " + request.uri);
    }
}
