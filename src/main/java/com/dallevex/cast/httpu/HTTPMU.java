/*
 * Listens for and sends HTTP messages over UDP multicast on the SSDP group and port, leaving
 * subclasses to act on each decoded packet through handle. start creates the socket and a daemon
 * worker thread; the worker binds, joins the group and then loops on receive. start blocks until
 * that bind succeeds or fails, and rethrows the failure. stop leaves the group and closes the
 * socket, which ends the worker's loop, then waits for the thread to finish. handle runs on the
 * worker thread, one packet at a time.
 */
package com.dallevex.cast.httpu;

import android.util.Log;

import com.dallevex.cast.http.NanoHTTPD;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;
import java.net.SocketAddress;

public abstract class HTTPMU {
    private static final String TAG = "HTTPMU";

    public volatile MulticastSocket mSocket;
    public static final String SSDP_HOST = "239.255.255.250";
    public static final int SSDP_PORT = 1900;

    private Thread mWorker;
    private String mName;

    public HTTPMU(String name) {
        mName = name;
    }

    /**
     * 开启组播监听，绑定失败时抛出异常
     */
    public void start() throws IOException {
        // Created unbound so that address reuse can be enabled before the worker binds it, letting
        // other sockets on the device share the SSDP port.
        mSocket = new MulticastSocket(null);
        mSocket.setReuseAddress(true);
        MultiCastRunnable runnable = new MultiCastRunnable(this);

        mWorker = new Thread(runnable);
        mWorker.setDaemon(true);
        mWorker.setName(mName + " Listener");
        mWorker.start();
        // 等待监听线程绑定完成，确保绑定异常能在此抛出
        while (!runnable.isBind() && runnable.getBindException() == null) {
            try {
                //简单的延时10毫秒
                Thread.sleep(10);
            } catch (Throwable ignored) {
            }
        }
        if (runnable.getBindException() != null) {
            throw runnable.getBindException();
        }
    }

    public void stop() {
        try {
            if (mSocket != null) {
                try {
                    // Leaves the group first; a failure here is logged and the socket is closed
                    // anyway.
                    mSocket.leaveGroup(InetAddress.getByName(SSDP_HOST));
                } catch (Exception e) {
                    Log.e(TAG, "Could not leaveGroup", e);
                }
                // Closing makes a blocked receive fail, after which the isClosed check ends the
                // worker loop, so the join below returns.
                NanoHTTPD.safeClose(mSocket);
                mSocket = null;
            }
            if (mWorker != null) {
                mWorker.join();
                mWorker = null;
            }
        } catch (Exception e) {
            Log.e(TAG, "Could not stop multicast", e);
        }
    }

    /**
     * 发送至ssdp地址
     */
    public boolean send(final HTTPPacket httpPacket) {
        return send(httpPacket, null);
    }

    public boolean send(final HTTPPacket httpPacket, SocketAddress socketAddr) {
        boolean sended = false;
        // Before start or after stop mSocket is null, so nothing is sent and the result is false;
        // encoding or send errors are logged and also give false.
        if (mSocket != null) {
            if (socketAddr == null) {
                socketAddr = new InetSocketAddress(SSDP_HOST, SSDP_PORT);
            }
            try {
                byte[] data = httpPacket.encode();
                DatagramPacket sendPacket = new DatagramPacket(data, data.length, socketAddr);
                // A TTL of 4 limits how many router hops the datagram may cross.
                mSocket.setTimeToLive(4);
                mSocket.send(sendPacket);
                sended = true;
            } catch (Exception e) {
                Log.e(TAG, "send packet error", e);
            }
        }
        return sended;
    }

    private MulticastSocket getSocket() {
        return mSocket;
    }

    protected abstract void handle(HTTPPacket httpPacket);

    /**
     * 组播接收线程
     */
    private static class MultiCastRunnable implements Runnable {
        /**
         * Copied from the owner at construction, so stop clearing the owner's field does not
         * change the socket this thread uses.
         */
        private MulticastSocket mSocket;
        /**
         * Datagrams longer than 8192 bytes are cut to the buffer size by receive.
         */
        private byte[] mPacketBuff = new byte[8192];
        private DatagramPacket mPacket = new DatagramPacket(mPacketBuff, mPacketBuff.length);
        private HTTPMU mHttpMU;

        private volatile IOException mBindException;
        private volatile boolean mBind = false;

        public MultiCastRunnable(HTTPMU httpMU) {
            mHttpMU = httpMU;
            mSocket = mHttpMU.getSocket();
        }

        @Override
        public void run() {
            try {
                mSocket.bind(new InetSocketAddress(SSDP_PORT));
                InetAddress ssdpMultiGroup = InetAddress.getByName(SSDP_HOST);
                mSocket.joinGroup(ssdpMultiGroup);
                mBind = true;
            } catch (IOException e) {
                mBindException = e;
                return;
            }

            do {
                try {
                    mSocket.receive(mPacket);
                    HTTPPacket httpPacket = null;
                    try {
                        // A packet that fails to decode is logged and dropped, and the loop
                        // carries on.
                        httpPacket = HTTPPacket.decode(mPacket);
                    } catch (Exception e) {
                        Log.e(TAG, "decode packet broken");
                    }
                    if (httpPacket != null) {
                        mHttpMU.handle(httpPacket);
                    }
                } catch (IOException e) {
                    Log.e(TAG, "receive packet error", e);
                } finally {
                    // receive shrinks the packet length to the size of the datagram it got, so the
                    // length is reset to the full buffer before the next call.
                    mPacket.setLength(mPacketBuff.length);
                }

            } while (!mSocket.isClosed());

        }

        public IOException getBindException() {
            return mBindException;
        }

        public boolean isBind() {
            return mBind;
        }
    }

}
