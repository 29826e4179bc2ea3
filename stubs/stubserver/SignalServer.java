// A small replacement for the platform's signal and WUP servers (they can't be had): serves the long-link frames and
// HTTP POSTs of com.dallevex.hysignal.core.HySignalClient and of the older com.duowan.lang.wup client on one port,
// answering WUP calls through WupData.
package stubserver;

import com.dallevex.hysignalwrapper.jce.WSRegisterGroupReq;
import com.dallevex.hysignalwrapper.jce.WSRegisterGroupRsp;
import com.dallevex.hysignalwrapper.jce.WSUNVerifyRsp;
import com.dallevex.hysignalwrapper.jce.WSUnRegisterGroupReq;
import com.dallevex.hysignalwrapper.jce.WSUnRegisterGroupRsp;
import com.dallevex.hysignalwrapper.jce.WSUpdateUserExpsRsp;
import com.dallevex.hysignalwrapper.jce.WSUserInfo;
import com.dallevex.hysignalwrapper.jce.WSVerifyHuyaTokenRsp;
import com.duowan.taf.jce.JceParser;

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
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Long-link frame (big-endian): int length, byte type (1 request, 2 response, 3 push, 4 heartbeat),
 * int seq, int code, long msgId, UTF text, int bodyLength, body. A request's code is its command:
 * 3 carries a WUP packet; 16/18 register/unregister the link's groups (WSRegisterGroupRsp /
 * WSUnRegisterGroupRsp, result 0; no group supports P2P here); 1 registers the link's anonymous
 * uid (WSUserInfo, answered with the uid taken; error 1 when it can't be read); 12/14
 * verify/unverify a token (WSVerifyHuyaTokenRsp, not validated as no sign-in server checks it /
 * WSUNVerifyRsp); 23 the user's experiments (WSUpdateUserExpsRsp); P2P enter/exit
 * (27/29) and unknown commands get error code 1. A push goes to the links that joined its group,
 * or with no group to every link. A connection that starts with an HTTP request line is served as
 * the short link: the POST body is a WUP packet and the answer is the WUP response packet.
 * Start: {@code SignalServer.start(0)}, then set hysignal.address=127.0.0.1:port and
 * hysignal.http=http://127.0.0.1:port; or run main with a port.
 */
public final class SignalServer {
    static final int TYPE_REQUEST = 1, TYPE_RESPONSE = 2, TYPE_PUSH = 3, TYPE_HEARTBEAT = 4;
    static final int CMD_ANONYMOUS_UID = 1, CMD_WUP = 3, CMD_VERIFY_TOKEN = 12, CMD_UNVERIFY_TOKEN = 14,
            CMD_REGISTER_GROUP = 16, CMD_UNREGISTER_GROUP = 18, CMD_UPDATE_EXPS = 23;
    static final int ERR_UNSUPPORTED = 1;

    private final ServerSocket mServer;
    private final WupData mData;
    private final List<Link> mLinks = new CopyOnWriteArrayList<Link>();
    private volatile boolean mStopped;

    private SignalServer(int port, WupData data) throws IOException {
        mServer = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        mData = data;
        mData.setBase("http://127.0.0.1:" + mServer.getLocalPort() + "/");
    }

    public static SignalServer start(int port) throws IOException {
        final SignalServer server = new SignalServer(port, WupData.load());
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

    /**
     * Pushes a message (uri, group such as "live:123", JCE body) to the long links that joined the
     * group; with an empty group (a push to the user) to every link.
     */
    public void push(int uri, String groupId, long msgId, byte[] body) {
        for (Link link : mLinks) {
            if (!groupId.isEmpty() && !link.groups.contains(groupId)) {
                continue;
            }
            try {
                writeFrame(link.out, TYPE_PUSH, 0, uri, msgId, groupId, body);
            } catch (IOException e) {
                mLinks.remove(link);
            }
        }
    }

    /** A long link: its stream and the groups it joined. */
    private static final class Link {
        final DataOutputStream out;
        final Set<String> groups = Collections.synchronizedSet(new HashSet<String>());

        Link(DataOutputStream out) {
            this.out = out;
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
        Link link = null;
        try {
            BufferedInputStream in = new BufferedInputStream(socket.getInputStream());
            in.mark(1);
            int first = in.read();
            in.reset();
            DataOutputStream out = new DataOutputStream(socket.getOutputStream());
            if (first >= 'A' && first <= 'Z') {
                serveHttp(in, out);
            } else {
                link = new Link(out);
                mLinks.add(link);
                serveLongLink(new DataInputStream(in), link);
            }
        } catch (IOException ignored) {
            // the peer closed the link
        } finally {
            if (link != null) {
                mLinks.remove(link);
            }
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    private void serveLongLink(DataInputStream in, Link link) throws IOException {
        DataOutputStream out = link.out;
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
                byte[] answer = command(link, code, body);
                writeFrame(out, TYPE_RESPONSE, seq, answer == null ? ERR_UNSUPPORTED : 0, msgId, text,
                        answer == null ? new byte[0] : answer);
            }
        }
    }

    /** The answer body to a long-link command, or null for a command this server doesn't serve. */
    private byte[] command(Link link, int cmdId, byte[] body) {
        switch (cmdId) {
            case CMD_WUP:
                return mData.answer(body);
            case CMD_ANONYMOUS_UID: {
                WSUserInfo info = JceParser.parseJce(body, new WSUserInfo());
                return info == null ? null : info.toByteArray();
            }
            case CMD_REGISTER_GROUP: {
                WSRegisterGroupReq req = JceParser.parseJce(body, new WSRegisterGroupReq());
                WSRegisterGroupRsp rsp = new WSRegisterGroupRsp();
                rsp.iResCode = req == null || req.vGroupId == null ? ERR_UNSUPPORTED : 0;
                if (rsp.iResCode == 0) {
                    link.groups.addAll(req.vGroupId);
                }
                rsp.vSupportP2PGroupId = new ArrayList<String>();
                return rsp.toByteArray();
            }
            case CMD_UNREGISTER_GROUP: {
                WSUnRegisterGroupReq req = JceParser.parseJce(body, new WSUnRegisterGroupReq());
                WSUnRegisterGroupRsp rsp = new WSUnRegisterGroupRsp();
                rsp.iResCode = req == null || req.vGroupId == null ? ERR_UNSUPPORTED : 0;
                if (rsp.iResCode == 0) {
                    link.groups.removeAll(req.vGroupId);
                }
                return rsp.toByteArray();
            }
            case CMD_VERIFY_TOKEN: {
                // no sign-in server here to check the token against: it is not validated (iValidate 0)
                WSVerifyHuyaTokenRsp rsp = new WSVerifyHuyaTokenRsp();
                rsp.iValidate = 0;
                return rsp.toByteArray();
            }
            case CMD_UNVERIFY_TOKEN:
                return new WSUNVerifyRsp().toByteArray();
            case CMD_UPDATE_EXPS:
                return new WSUpdateUserExpsRsp().toByteArray();
            default:
                return null;
        }
    }

    private void serveHttp(InputStream in, OutputStream out) throws IOException {
        String requestLine = readLine(in);
        if (HttpPages.serve(requestLine, in, out, mData.catalogue()) || DataPages.serve(requestLine, in, out, mData)) {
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
            // the body holds one or more packets, each led by its 4-byte length; each gets its answer
            ByteArrayOutputStream answers = new ByteArrayOutputStream();
            for (int at = 0, n; at + 4 <= body.length && (n = ByteBuffer.wrap(body, at, 4).getInt()) > 4; at += n) {
                answers.write(mData.answer(Arrays.copyOfRange(body, at, Math.min(at + n, body.length))));
            }
            answer = answers.toByteArray();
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
