/*
 * Runs a minimal HTTP server. start binds the port and spawns a daemon accept thread, which hands
 * each accepted socket to a daemon thread of its own. That thread parses one request with
 * HTTPSession, asks serve for a Response, writes it and closes the socket; subclasses override
 * serve, and the base answers 404. stop closes the server socket, which ends the accept loop, and
 * then waits for the accept thread.
 */
package com.dallevex.cast.http;

import com.dallevex.cast.http.response.Response;
import com.dallevex.cast.http.response.Status;

import java.io.Closeable;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * A small embedded HTTP server: one thread accepts, one thread per connection serves a single
 * request through {@link #serve(IHTTPSession)}, then closes.
 */
public class NanoHTTPD {
    public static final Logger LOG = Logger.getLogger(NanoHTTPD.class.getName());
    /**
     * Read timeout in milliseconds for each accepted socket, so a silent client frees its thread
     * after 5 seconds.
     */
    private static final int SOCKET_READ_TIMEOUT = 5000;
    protected int myPort;
    /**
     * Volatile because stop, isAlive and getListeningPort may run on threads other than the one
     * that called start.
     */
    private volatile ServerSocket myServerSocket;
    private Thread myThread;

    public NanoHTTPD(int port) {
        myPort = port;
    }

    protected Response serve(IHTTPSession session) {
        return Response.newFixedLengthResponse(Status.NOT_FOUND, "text/plain", "");
    }

    public void start() throws IOException {
        final ServerSocket serverSocket = new ServerSocket();
        // Set before bind, since address reuse only takes effect if it is set before binding.
        serverSocket.setReuseAddress(true);
        try {
            serverSocket.bind(new InetSocketAddress(myPort));
        } catch (IOException e) {
            safeClose(serverSocket);
            throw e;
        }
        myServerSocket = serverSocket;
        myThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // After stop closes the socket, accept throws, the error is logged, and this check
                // ends the loop.
                while (!serverSocket.isClosed()) {
                    try {
                        final Socket socket = serverSocket.accept();
                        socket.setSoTimeout(SOCKET_READ_TIMEOUT);
                        Thread t = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                handle(socket);
                            }
                        }, "NanoHttpd Request Processor");
                        t.setDaemon(true);
                        t.start();
                    } catch (IOException e) {
                        LOG.log(Level.FINE, "accept stopped", e);
                    }
                }
            }
        }, "NanoHttpd Main Listener");
        myThread.setDaemon(true);
        myThread.start();
    }

    private void handle(Socket socket) {
        try {
            HTTPSession session = new HTTPSession(socket.getInputStream());
            // A connection that closes before any request line gets no response.
            if (session.readRequest()) {
                Response response;
                try {
                    response = serve(session);
                } catch (RuntimeException e) {
                    LOG.log(Level.WARNING, "serve failed", e);
                    response = Response.newFixedLengthResponse(Status.INTERNAL_ERROR, "text/plain", "");
                }
                response.send(socket.getOutputStream());
            }
        } catch (IOException e) {
            LOG.log(Level.FINE, "connection failed", e);
        } finally {
            // Closed in every case, which matches the Connection: close header in each response.
            safeClose(socket);
        }
    }

    public void stop() {
        safeClose(myServerSocket);
        myServerSocket = null;
        if (myThread != null) {
            try {
                // Waits for the accept loop to exit; if interrupted, it simply stops waiting.
                myThread.join();
            } catch (InterruptedException ignored) {
            }
            myThread = null;
        }
    }

    public final boolean isAlive() {
        return myServerSocket != null && !myServerSocket.isClosed();
    }

    public final int getListeningPort() {
        return myServerSocket == null ? -1 : myServerSocket.getLocalPort();
    }

    /**
     * Null, and objects that are neither Closeable nor sockets, are ignored; close errors are
     * logged, not thrown.
     */
    public static void safeClose(Object closeable) {
        try {
            if (closeable instanceof Closeable) {
                ((Closeable) closeable).close();
            } else if (closeable instanceof Socket) {
                ((Socket) closeable).close();
            } else if (closeable instanceof ServerSocket) {
                ((ServerSocket) closeable).close();
            }
        } catch (IOException e) {
            LOG.log(Level.SEVERE, "Could not close", e);
        }
    }
}
