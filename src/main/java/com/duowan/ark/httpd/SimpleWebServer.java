/*
 * Serves files from a root folder. The request URI is resolved below the root: a folder gets an
 * HTML page linking each entry, a readable file is sent whole as application/octet-stream, and
 * anything else gets a 404.
 */
package com.duowan.ark.httpd;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Map;

/** Serves the files under a root folder, with a listing for folders. */
public class SimpleWebServer extends NanoHTTPD {
    private final File mRoot;

    public SimpleWebServer(String host, int port, File root, boolean quiet) {
        super(host, port);
        mRoot = root;
    }

    @Override
    public Response serve(String uri, Method method, Map<String, String> header, Map<String, String> params,
                          Map<String, String> files) {
        // Any URI containing "..", even inside a name such as "a..b", is refused before the file
        // system is touched.
        if (uri.contains("..")) {
            return new Response("403 Forbidden", "text/plain", "forbidden");
        }
        File f = new File(mRoot, uri);
        if (f.isDirectory()) {
            StringBuilder sb = new StringBuilder("<html><body><h3>").append(uri).append("</h3>");
            String[] names = f.list();
            // Links are the request URI plus the entry name, so "/docs" and "/docs/" both list an
            // entry as "/docs/name".
            String base = uri.endsWith("/") ? uri : uri + "/";
            // list() returns null on an I/O error, which gives an empty listing.
            for (String name : names == null ? new String[0] : names) {
                sb.append("<a href=\"").append(base).append(name).append("\">").append(name).append("</a><br/>");
            }
            return new Response(sb.append("</body></html>").toString());
        }
        if (!f.canRead()) {
            return new Response("404 Not Found", "text/plain", "not found: " + uri);
        }
        FileInputStream in = null;
        try {
            in = new FileInputStream(f);
            // The whole file is loaded into memory at once; read may return fewer bytes, so the
            // loop runs until the array is full or the stream ends.
            byte[] data = new byte[(int) f.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new Response("200 OK", "application/octet-stream", data);
        } catch (IOException e) {
            // A failure to open or read answers 500 with the exception text, and the stream is
            // closed either way.
            return new Response("500 Internal Server Error", "text/plain", e.toString());
        } finally {
            com.duowan.ark.util.IOUtils.closeSilent(in);
        }
    }
}
