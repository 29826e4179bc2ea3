/*
 * Wraps each parsed request in a Request and passes it to the first handler, in registration
 * order, whose regular expression matches the entire URI. With no match it answers 404 with the
 * URI.
 */
package com.duowan.ark.httpd;

import java.util.LinkedHashMap;
import java.util.Map;

/** Debug HTTP server: the first registered handler whose pattern matches the whole URI answers. */
public class DebugServer extends NanoHTTPD {
    /**
     * Insertion order decides precedence; registering an existing pattern again replaces its
     * handler but keeps its place.
     */
    private final Map<String, IRequestHandle> mHandles = new LinkedHashMap<String, IRequestHandle>();

    public interface IRequestHandle {
        NanoHTTPD.Response handle(Request request);
    }

    public static class Request {
        public String uri;
        public NanoHTTPD.Method method;
        public Map<String, String> header;
        public Map<String, String> params;
        public Map<String, String> files;
    }

    public DebugServer(int port) {
        super(port);
    }

    public synchronized void registerHandle(String uriPattern, IRequestHandle handle) {
        mHandles.put(uriPattern, handle);
    }

    @Override
    public Response serve(String uri, Method method, Map<String, String> header, Map<String, String> params,
                          Map<String, String> files) {
        Request request = new Request();
        request.uri = uri;
        request.method = method;
        request.header = header;
        request.params = params;
        request.files = files;
        IRequestHandle handle = null;
        // Only the lookup holds the lock, so a handler runs without blocking registrations or
        // other lookups.
        synchronized (this) {
            for (Map.Entry<String, IRequestHandle> e : mHandles.entrySet()) {
                // String.matches needs the whole URI to match: "/api" does not match "/api/x", but
                // "/api.*" does.
                if (uri.matches(e.getKey())) {
                    handle = e.getValue();
                    break;
                }
            }
        }
        return handle != null ? handle.handle(request) : new Response("404 Not Found", "text/plain", "not found: " + uri);
    }
}
