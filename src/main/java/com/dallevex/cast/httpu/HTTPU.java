/*
 * Sends and receives HTTP messages over UDP unicast on a socket bound to a system-chosen port.
 * Each decoded packet goes to the subclass's handle, which runs on a daemon worker thread. start
 * opens the socket and starts the worker without waiting, since binding happens in the socket
 * constructor. stop closes the socket, which ends the receive loop, then joins the worker.
 */
package com.dallevex.cast.httpu;

import android.util.Log;

import com.dallevex.cast.http.NanoHTTPD;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketAddress;

/**
 * HTTPU: sends and receives UDP packets that contain an HTTP message over unicast.
 * Each UDP packet contains a single HTTP request or a single HTTP response message.
 */
public abstract class HTTPU {
    private static final String TAG = "HTTPU";

    public volatile DatagramSocket mSocket;
    private Thread mWorker;
    private String mName;

    public HTTPU(String name) {
        mName = name;
    }

    /**
     * 创建socket并启动监听线程
     */
    public void start() throws IOException {
        // The no-argument constructor binds to an ephemeral port on the wildcard address and
        // throws here if that fails.
        mSocket = new DatagramSocket();
        SingleCastRunnable singleCastRunnable = new SingleCastRunnable(this);
        mWorker = new Thread(singleCastRunnable);
        mWorker.setDaemon(true);
        mWorker.setName(mName + " Listener");
        mWorker.start();
    }

    public void stop() {
        try {
            if (mSocket != null) {
                NanoHTTPD.safeClose(mSocket);
                mSocket = null;
            }
            if (mWorker != null) {
                mWorker.join();
                mWorker = null;
            }
        } catch (Exception e) {
            Log.e(TAG, "Could not stop singlecast", e);
        }
    }

    private DatagramSocket getSocket() {
        return mSocket;
    }

    public boolean send(final HTTPPacket httpPacket, SocketAddress socketAddr) {
        boolean sended = false;
        // Returns false before start or after stop, and when encoding or sending throws; the
        // caller must always supply a destination address.
        if (mSocket != null) {
            try {
                byte[] data = httpPacket.encode();
                DatagramPacket sendPacket = new DatagramPacket(data, data.length, socketAddr);
                mSocket.send(sendPacket);
                sended = true;
            } catch (Exception e) {
                Log.e(TAG, "send packet error", e);
            }
        }
        return sended;
    }

    protected abstract void handle(HTTPPacket httpPacket);

    /**
     * 单播接收线程
     */
    private static class SingleCastRunnable implements Runnable {
        /**
         * Captured at construction, so the loop keeps using this socket even after stop clears the
         * owner's field.
         */
        private DatagramSocket mSocket;
        private byte[] mPacketBuff = new byte[8192];
        private DatagramPacket mPacket = new DatagramPacket(mPacketBuff, mPacketBuff.length);
        private HTTPU mHttpU;

        public SingleCastRunnable(HTTPU httpU) {
            mHttpU = httpU;
            mSocket = mHttpU.getSocket();
        }

        @Override
        public void run() {
            // Runs until the socket is closed; a receive error that is not caused by closing is
            // logged and the loop continues.
            do {
                try {
                    mSocket.receive(mPacket);
                    HTTPPacket httpPacket = null;
                    try {
                        httpPacket = HTTPPacket.decode(mPacket);
                    } catch (Exception e) {
                        Log.e(TAG, "decode packet broken", e);
                    }
                    if (httpPacket != null) {
                        mHttpU.handle(httpPacket);
                    }
                } catch (IOException e) {
                    Log.e(TAG, "receive packet error", e);
                } finally {
                    // Restores the full buffer length that receive reduced to the last datagram's
                    // size; datagrams over 8192 bytes are truncated.
                    mPacket.setLength(mPacketBuff.length);
                }
            } while (!mSocket.isClosed());
        }

    }
}
