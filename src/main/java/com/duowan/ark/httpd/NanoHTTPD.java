/*
 * Runs a minimal HTTP server. start binds a socket, and a daemon thread accepts connections and
 * gives each one to a new thread. That thread parses the request line, the headers, the query and,
 * when Content-Length is present, the body; it then calls the subclass's serve, writes one
 * HTTP/1.0 response and closes the socket. stop closes the server socket, which ends the accept
 * loop. Failures while handling a connection are logged, and the connection is closed without a
 * reply.
 */
package com.duowan.ark.httpd;

import com.duowan.ark.util.IOUtils;
import com.duowan.ark.util.KLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * A small HTTP/1.0 server: one thread accepts, one thread a connection; query and url-encoded
 * form parameters are parsed, subclasses answer in serve().
 */
public abstract class NanoHTTPD {
    private static final String TAG = "NanoHTTPD";
    private final String mHost;
    private final int mPort;
    /**
     * Null after stop; the accept loop checks it on each turn.
     */
    private ServerSocket mServerSocket;

    public enum Method {
        GET, PUT, POST, DELETE, HEAD, OPTIONS
    }

    public static class Response {
        public String status = "200 OK";
        public String mimeType = "text/html";
        public byte[] data;

        public Response(String msg) {
            this("200 OK", "text/html", msg);
        }

        public Response(String status, String mimeType, String msg) {
            this.status = status;
            this.mimeType = mimeType;
            try {
                // A null message gives an empty body.
                this.data = (msg == null ? "" : msg).getBytes("UTF-8");
            } catch (IOException e) {
                this.data = new byte[0];
            }
        }

        public Response(String status, String mimeType, byte[] data) {
            this.status = status;
            this.mimeType = mimeType;
            this.data = data;
        }
    }

    public NanoHTTPD(int port) {
        this(null, port);
    }

    public NanoHTTPD(String host, int port) {
        mHost = host;
        mPort = port;
    }

    public abstract Response serve(String uri, Method method, Map<String, String> header,
                                   Map<String, String> params, Map<String, String> files);

    public void start() throws IOException {
        mServerSocket = new ServerSocket();
        // With no host, the socket binds the port on every local address.
        mServerSocket.bind(mHost == null ? new InetSocketAddress(mPort) : new InetSocketAddress(mHost, mPort));
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                while (mServerSocket != null && !mServerSocket.isClosed()) {
                    try {
                        final Socket socket = mServerSocket.accept();
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                handle(socket);
                            }
                        }, TAG + "-conn").start();
                    } catch (IOException e) {
                        // accept throws once stop closes the socket, which ends the loop and the
                        // thread.
                        break;
                    }
                }
            }
        }, TAG + "-" + mPort);
        // A daemon, so the accept thread does not keep the process alive; connection threads are
        // not daemons.
        t.setDaemon(true);
        t.start();
    }

    public void stop() {
        IOUtils.closeSilent(mServerSocket);
        mServerSocket = null;
    }

    private void handle(Socket socket) {
        try {
            InputStream in = socket.getInputStream();
            String[] lines = readHead(in).split("\r\n");
            String[] first = lines[0].split(" ");
            // A request line without a URI gets no response, and the finally block still closes
            // the socket.
            if (first.length < 2) {
                return;
            }
            // A method outside the enum, such as PATCH, makes valueOf throw, so the request is
            // logged and dropped.
            Method method = Method.valueOf(first[0].toUpperCase(Locale.US));
            Map<String, String> header = new HashMap<String, String>();
            for (int i = 1; i < lines.length; i++) {
                int p = lines[i].indexOf(':');
                if (p > 0) {
                    // Header names are trimmed and lower-cased, which is why the lookups below use
                    // "content-length" and "content-type"; a repeated header keeps its last value.
                    header.put(lines[i].substring(0, p).trim().toLowerCase(Locale.US), lines[i].substring(p + 1).trim());
                }
            }
            Map<String, String> params = new HashMap<String, String>();
            String uri = first[1];
            int q = uri.indexOf('?');
            if (q >= 0) {
                // Query parameters are taken from the raw URI before the path is decoded, so an
                // encoded '?' in the path stays part of the path.
                decodeParams(uri.substring(q + 1), params);
                uri = uri.substring(0, q);
            }
            uri = URLDecoder.decode(uri, "UTF-8");
            String length = header.get("content-length");
            if (length != null) {
                int remaining = Integer.parseInt(length);
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                while (remaining > 0) {
                    // Reads at most the declared length, in chunks of up to 4096 bytes; if the
                    // stream ends early, what arrived is kept.
                    int n = in.read(buf, 0, Math.min(buf.length, remaining));
                    if (n < 0) {
                        break;
                    }
                    body.write(buf, 0, n);
                    remaining -= n;
                }
                String type = header.get("content-type");
                // A body with no content type is also treated as a form, and its fields overwrite
                // query parameters of the same name.
                if (type == null || type.startsWith("application/x-www-form-urlencoded")) {
                    decodeParams(body.toString("UTF-8"), params);
                }
            }
            Response r = serve(uri, method, header, params, new HashMap<String, String>());
            if (r == null) {
                // If serve returns null, the reply becomes a 500.
                r = new Response("500 Internal Server Error", "text/plain", "no response");
            }
            OutputStream out = socket.getOutputStream();
            // HTTP/1.0 with Connection: close matches closing the socket after one response;
            // Content-Length is the length of the body bytes.
            out.write(("HTTP/1.0 " + r.status + "\r\nContent-Type: " + r.mimeType + "\r\nContent-Length: "
                    + r.data.length + "\r\nConnection: close\r\n\r\n").getBytes("UTF-8"));
            out.write(r.data);
            out.flush();
        } catch (Exception e) {
            KLog.error(TAG, "handle request failed", e);
        } finally {
            IOUtils.closeSilent(socket);
        }
    }

    private static String readHead(InputStream in) throws IOException {
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        int c;
        int tail = 0;
        while ((c = in.read()) >= 0) {
            head.write(c);
            // tail keeps the last four bytes read; 0x0d0a0d0a is "\r\n\r\n", the blank line that
            // ends the head, so the body is left unread in the stream. If that line never comes,
            // the head runs to the end of the stream.
            tail = (tail << 8) | c;
            if (tail == 0x0d0a0d0a) {
                break;
            }
        }
        return head.toString("UTF-8");
    }

    private static void decodeParams(String query, Map<String, String> params) throws IOException {
        for (String pair : query.split("&")) {
            // Empty pairs, from "a=1&&b=2" or from a trailing '&', are skipped.
            if (pair.isEmpty()) {
                continue;
            }
            int p = pair.indexOf('=');
            // A pair without '=' maps to "", so "a=1&b&=x" gives a=1, b="" and ""=x; duplicate
            // keys keep the last value.
            String key = URLDecoder.decode(p < 0 ? pair : pair.substring(0, p), "UTF-8");
            params.put(key, p < 0 ? "" : URLDecoder.decode(pair.substring(p + 1), "UTF-8"));
        }
    }
}
