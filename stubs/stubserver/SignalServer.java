// A small replacement for the platform's signal and WUP servers (they can't be had): serves the long-link frames and
// HTTP POSTs of com.dallevex.hysignal.core.HySignalClient on one port, answering WUP calls from WupData's small data.
package stubserver;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Long-link frame (big-endian): int length, byte type (1 request, 2 response, 3 push, 4 heartbeat),
 * int seq, int code, long msgId, UTF text, int bodyLength, body. A request with cmdId 3 carries a
 * WUP packet; other commands (register group, verify token, ...) are answered with code 0 and an
 * empty body. A connection that starts with an HTTP request line is served as the short link: the
 * POST body is a WUP packet and the answer is the WUP response packet.
 * Start: {@code SignalServer.start(0)}, then set hysignal.address=127.0.0.1:port and
 * hysignal.http=http://127.0.0.1:port; or run main with a port.
 */
public final class SignalServer {
    static final int TYPE_REQUEST = 1, TYPE_RESPONSE = 2, TYPE_PUSH = 3, TYPE_HEARTBEAT = 4;
    static final int CMD_WUP = 3;

    private final ServerSocket mServer;
    private final WupData mData;
    private final List<DataOutputStream> mLinks = new CopyOnWriteArrayList<DataOutputStream>();
    private volatile boolean mStopped;

    private SignalServer(int port, WupData data) throws IOException {
        mServer = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        mData = data;
    }

    public static SignalServer start(int port) throws IOException {
        final SignalServer server = new SignalServer(port, new WupData(WupData.defaultDir()));
        Thread accept = new Thread(new Runnable() {
            @Override
            public void run() {
                server.acceptLoop();
            }
        }, "stub-signal-server");
        accept.setDaemon(true);
        accept.start();
        return server;
    }

    public static void main(String[] args) throws Exception {
        SignalServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("signal server on 127.0.0.1:" + server.getPort());
        Thread.currentThread().join();
    }

    public int getPort() {
        return mServer.getLocalPort();
    }

    /** Pushes a message (uri, group such as "live:123", JCE body) to every connected long link. */
    public void push(int uri, String groupId, long msgId, byte[] body) {
        for (DataOutputStream out : mLinks) {
            try {
                writeFrame(out, TYPE_PUSH, 0, uri, msgId, groupId, body);
            } catch (IOException e) {
                mLinks.remove(out);
            }
        }
    }

    public void stop() {
        mStopped = true;
        try {
            mServer.close();
        } catch (IOException ignored) {
        }
    }

    private void acceptLoop() {
        while (!mStopped) {
            try {
                final Socket socket = mServer.accept();
                Thread t = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        serve(socket);
                    }
                }, "stub-signal-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                if (!mStopped) {
                    System.err.println("stub signal server: " + e);
                }
            }
        }
    }

    private void serve(Socket socket) {
        DataOutputStream out = null;
        try {
            BufferedInputStream in = new BufferedInputStream(socket.getInputStream());
            in.mark(1);
            int first = in.read();
            in.reset();
            out = new DataOutputStream(socket.getOutputStream());
            if (first >= 'A' && first <= 'Z') {
                serveHttp(in, out);
            } else {
                mLinks.add(out);
                serveLongLink(new DataInputStream(in), out);
            }
        } catch (IOException ignored) {
            // the peer closed the link
        } finally {
            if (out != null) {
                mLinks.remove(out);
            }
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    private void serveLongLink(DataInputStream in, DataOutputStream out) throws IOException {
        while (true) {
            in.readInt();
            int type = in.readByte();
            int seq = in.readInt();
            int code = in.readInt();
            long msgId = in.readLong();
            String text = in.readUTF();
            byte[] body = new byte[in.readInt()];
            in.readFully(body);
            if (type == TYPE_HEARTBEAT) {
                writeFrame(out, TYPE_HEARTBEAT, seq, 0, 0, "", new byte[0]);
            } else if (type == TYPE_REQUEST) {
                byte[] answer = code == CMD_WUP ? mData.answer(body) : new byte[0];
                writeFrame(out, TYPE_RESPONSE, seq, 0, msgId, text, answer);
            }
        }
    }

    private void serveHttp(InputStream in, OutputStream out) throws IOException {
        String requestLine = readLine(in);
        if (HttpPages.serve(requestLine, in, out)) {
            return;
        }
        int length = 0;
        for (String line = readLine(in); line.length() > 0; line = readLine(in)) {
            if (line.toLowerCase(Locale.US).startsWith("content-length:")) {
                length = Integer.parseInt(line.substring(15).trim());
            }
        }
        byte[] body = new byte[length];
        new DataInputStream(in).readFully(body);
        byte[] answer;
        String status = "200 OK";
        if (requestLine.startsWith("POST ")) {
            answer = mData.answer(body);
        } else {
            status = "405 Method Not Allowed";
            answer = new byte[0];
        }
        out.write(("HTTP/1.1 " + status + "\r\nContent-Type: application/multipart-formdata\r\nContent-Length: "
                + answer.length + "\r\nConnection: close\r\n\r\n").getBytes("ISO-8859-1"));
        out.write(answer);
        out.flush();
    }

    static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int c = in.read(); c != -1 && c != '\n'; c = in.read()) {
            if (c != '\r') {
                line.write(c);
            }
        }
        return line.toString("ISO-8859-1");
    }

    private static void writeFrame(DataOutputStream out, int type, int seq, int code, long msgId, String text,
            byte[] body) throws IOException {
        byte[] utf = text.getBytes("UTF-8");
        synchronized (out) {
            out.writeInt(1 + 4 + 4 + 8 + 2 + utf.length + 4 + body.length);
            out.writeByte(type);
            out.writeInt(seq);
            out.writeInt(code);
            out.writeLong(msgId);
            out.writeUTF(text);
            out.writeInt(body.length);
            out.write(body);
            out.flush();
        }
    }
}
