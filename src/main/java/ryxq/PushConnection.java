/*
 * The current link is the socket in mSocket, and each write and the read loop capture the socket
 * they start with, so failures on a replaced socket close only that socket. connect must set
 * mSocket before it posts the read loop and sends Conn, because send drops packets while mSocket
 * is null. Failures from connect, writes and the read loop all end in onBroken, which schedules
 * RECONNECT only for the current link. destroy, also reached on a Kick, sets a flag that no method
 * clears.
 */
package ryxq;

import com.duowan.biz.pushmsg.service.KiwiPushService;
import com.duowan.biz.pushmsg.socket.HandlerThreadPool;
import com.duowan.biz.pushmsg.socket.ServerKickedException;
import com.duowan.biz.pushmsg.wup.KiwiPushTimerManager;
import com.duowan.biz.pushmsg.wup.KiwiWupMessage;
import com.duowan.jce.wup.UniPacket;
import com.duowan.push.PushMsg;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.ByteBuffer;

/**
 * The push service's socket to its server: WUP packets, each led by its 4-byte length (as
 * UniPacket encodes them). Writes go on the writer thread, reads on the reader thread. A pushed
 * message (PushMsg) is acknowledged and posted on the event bus; a "Kick" ends the link for good;
 * any other break tries again with the RECONNECT timer. Heartbeats follow the HEARTBEAT timer.
 */
public class PushConnection {
    private static final String TAG = "KiwiPush_PushConnection";
    /**
     * In milliseconds; connect blocks its calling thread for up to this long.
     */
    private static final int CONNECT_TIMEOUT = 10000;
    /**
     * The largest packet accepted is 1048576 bytes, counting the 4-byte length.
     */
    private static final int MAX_PACKET = 1 << 20;

    private final KiwiPushService mService;
    private final String mHost;
    private final int mPort;
    private final HandlerThreadPool.ThreadHandle mWriter = HandlerThreadPool.WRITER.createHandle(false);
    private final HandlerThreadPool.ThreadHandle mReader = HandlerThreadPool.READER.createHandle(false);
    /**
     * Volatile because the calling thread, the writer thread and the reader thread all read or
     * replace it.
     */
    private volatile Socket mSocket;
    /**
     * Once true it stays true: connect returns at once, the read loop stops, and onBroken
     * schedules nothing.
     */
    private volatile boolean mDestroyed;

    public PushConnection(KiwiPushService service, String host, int port) {
        mService = service;
        mHost = host;
        mPort = port;
    }

    public void connect() {
        if (mDestroyed) {
            return;
        }
        final Socket socket = new Socket();
        try {
            socket.connect(new InetSocketAddress(mHost, mPort), CONNECT_TIMEOUT);
        } catch (IOException e) {
            // mSocket is not this socket yet; when mSocket is null, onBroken schedules a
            // reconnect.
            onBroken(socket, e);
            return;
        }
        mSocket = socket;
        Logger.info(TAG, "connected to %s:%d", mHost, mPort);
        // A successful connect stops any pending reconnect timer.
        KiwiPushTimerManager.RECONNECT.cancel(mService);
        mReader.post(new Runnable() {
            @Override
            public void run() {
                read(socket);
            }
        });
        // Sent only after mSocket is set, since send drops packets while it is null.
        send(KiwiWupMessage.Conn.buildPacket());
        KiwiPushTimerManager.HEARTBEAT.schedule(mService);
    }

    public void reconnect() {
        Socket old = mSocket;
        // Cleared first, so sends made meanwhile are dropped instead of being posted to the socket
        // being closed.
        mSocket = null;
        close(old);
        connect();
    }

    public void sendHeartBeat() {
        send(KiwiWupMessage.Heart.buildPacket());
        KiwiPushTimerManager.HEARTBEAT.schedule(mService);
    }

    public void login() {
        send(KiwiWupMessage.LogIn.buildPacket());
    }

    public void logout() {
        send(KiwiWupMessage.LogOut.buildPacket());
    }

    public void updateMask() {
        send(KiwiWupMessage.SetMask.buildPacket());
    }

    public void destroy() {
        mDestroyed = true;
        KiwiPushTimerManager.HEARTBEAT.cancel(mService);
        KiwiPushTimerManager.RECONNECT.cancel(mService);
        close(mSocket);
    }

    private void send(UniPacket packet) {
        // Read once, so the posted write uses this socket even if mSocket changes before it runs,
        // and a write error breaks only this socket.
        final Socket socket = mSocket;
        if (socket == null || packet == null) {
            Logger.warn(TAG, "not connected, packet dropped");
            return;
        }
        // The packet is encoded on the calling thread; only the write runs on the writer thread.
        final byte[] bytes = packet.encode();
        mWriter.post(new Runnable() {
            @Override
            public void run() {
                try {
                    OutputStream out = socket.getOutputStream();
                    out.write(bytes);
                    out.flush();
                } catch (IOException e) {
                    onBroken(socket, e);
                }
            }
        });
    }

    private void read(Socket socket) {
        try {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            while (!mDestroyed) {
                // The length counts its own 4 bytes; at end of stream readInt throws EOFException,
                // which ends the loop through onBroken.
                int length = in.readInt();
                if (length < 4 || length > MAX_PACKET) {
                    throw new IOException("bad packet length " + length);
                }
                byte[] buffer = new byte[length];
                // The length goes back into the first 4 bytes because decode takes the whole
                // packet; e.g. length 20 gives a 20-byte buffer whose last 16 bytes are read from
                // the stream.
                ByteBuffer.wrap(buffer).putInt(length);
                in.readFully(buffer, 4, length - 4);
                UniPacket packet = new UniPacket();
                packet.setEncodeName("UTF-8");
                packet.decode(buffer);
                onPacket(packet);
            }
        } catch (ServerKickedException e) {
            Logger.warn(TAG, "kicked by the push server");
            // A Kick is final: destroy stops both timers and closes the socket, so no reconnect
            // follows.
            destroy();
        } catch (IOException e) {
            onBroken(socket, e);
        }
    }

    private void onPacket(UniPacket packet) throws ServerKickedException {
        String func = packet.getFuncName();
        if ("Kick".equals(func)) {
            throw new ServerKickedException();
        }
        if ("PushMsg".equals(func)) {
            PushMsg msg = packet.getByClass(UniPacketBuilder.KEY_REQUEST, new PushMsg());
            if (msg != null) {
                // The acknowledgement is sent before the message is posted, and only for a message
                // that decoded to non-null.
                send(KiwiWupMessage.PushAck.buildPacket(msg.packet));
                ActivityTracker.post(msg);
            }
            return;
        }
        Logger.debug(TAG, "answer %s/%s", packet.getServantName(), func);
    }

    private void onBroken(Socket socket, IOException e) {
        close(socket);
        // Returns when destroyed, or when this socket is stale: if a reconnect made socket B
        // current, a late failure of socket A leaves B untouched. A null mSocket still counts as
        // current.
        if (mDestroyed || socket != mSocket && mSocket != null) {
            return;
        }
        mSocket = null;
        Logger.error(TAG, "push link %s:%d broken: %s", mHost, mPort, e);
        KiwiPushTimerManager.HEARTBEAT.cancel(mService);
        KiwiPushTimerManager.RECONNECT.schedule(mService);
    }

    private static void close(Socket socket) {
        if (socket == null) {
            return;
        }
        try {
            socket.close();
        } catch (IOException e) {
            // A failed close is only logged; callers never see it.
            Logger.debug(TAG, "close: %s", e);
        }
    }
}
