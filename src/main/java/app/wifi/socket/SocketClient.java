/*
 * Keeps at most one live TCP connection to host:port. connect opens the socket, publishes it in
 * the shared volatile field under the object lock and starts a daemon reader thread that feeds
 * onReceived until the stream ends or fails. send queues writes on a single-thread executor, so
 * bytes go out in call order. A failure on either side goes through lost, which reports
 * CONNECTION_LOST only for the socket that is still current. close marks the client closed for
 * good, queues the socket's closing behind pending writes and shuts the executor down.
 */
package app.wifi.socket;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * TCP client to a light's port: connects, writes on its own thread, and hands every chunk it
 * reads to onReceived from a reader thread. State changes reach onConnectionChanged with
 * CONNECTION_LOST, CONNECTION_CREATE_FAIL or CONNECTION_CREATE_SUCCESS.
 */
public abstract class SocketClient {
    public static final int CONNECTION_LOST = 1;
    public static final int CONNECTION_CREATE_FAIL = 2;
    public static final int CONNECTION_CREATE_SUCCESS = 3;

    private final String host;
    private final int port;
    /**
     * One worker thread keeps writes in call order and off the caller's thread.
     */
    private final ExecutorService writer = Executors.newSingleThreadExecutor();
    private volatile Socket socket;
    /**
     * Once set it is never cleared; connect, send and lost all check it under the object lock.
     */
    private volatile boolean closed;

    public SocketClient(String host, int port) {
        this.host = host;
        this.port = port;
    }

    public abstract void onReceived(byte[] data, int length);

    public abstract void onConnectionChanged(int state);

    public boolean connect() {
        return connect(5000);
    }

    /**
     * Opens the connection and starts the reader thread; blocks up to timeoutMs.
     */
    public boolean connect(int timeoutMs) {
        Socket s = new Socket();
        try {
            s.connect(new InetSocketAddress(host, port), timeoutMs);
        } catch (IOException | IllegalArgumentException e) {
            closeQuietly(s);
            onConnectionChanged(CONNECTION_CREATE_FAIL);
            return false;
        }
        // close may have run while connect was blocked; checking under the lock drops the new
        // socket without publishing or reporting it.
        synchronized (this) {
            if (closed) {
                closeQuietly(s);
                return false;
            }
            socket = s;
        }
        Thread reader = new Thread(new Runnable() {
            @Override
            public void run() {
                readLoop(s);
            }
        }, "SocketClient " + host);
        reader.setDaemon(true);
        reader.start();
        onConnectionChanged(CONNECTION_CREATE_SUCCESS);
        return true;
    }

    /**
     * The buffer is reused, so onReceived must use or copy the first length bytes before
     * returning; the next read overwrites them.
     */
    private void readLoop(Socket s) {
        byte[] buffer = new byte[1024];
        try {
            InputStream in = s.getInputStream();
            int n;
            while ((n = in.read(buffer)) != -1) {
                onReceived(buffer, n);
            }
        } catch (IOException e) {
            // falls through to the lost-connection report
        }
        lost(s);
    }

    /**
     * Queues the bytes for the writer thread; dropped when not connected.
     */
    public synchronized void send(final byte[] data) {
        if (closed || data == null) {
            return;
        }
        writer.execute(new Runnable() {
            @Override
            public void run() {
                // The socket is read when the task runs, not when send was called; bytes queued
                // while disconnected are dropped here.
                Socket s = socket;
                if (s == null) {
                    return;
                }
                try {
                    OutputStream out = s.getOutputStream();
                    out.write(data);
                    out.flush();
                } catch (IOException e) {
                    lost(s);
                }
            }
        });
    }

    private void lost(Socket s) {
        synchronized (this) {
            // A stale socket, such as a second failure on the same socket or a failure after
            // close, reports nothing. Only the first report per live socket gets through.
            if (closed || socket != s) {
                return;
            }
            socket = null;
        }
        closeQuietly(s);
        onConnectionChanged(CONNECTION_LOST);
    }

    /**
     * Closes the connection once the bytes already queued are written.
     */
    public synchronized void close() {
        if (closed) {
            return;
        }
        closed = true;
        writer.execute(new Runnable() {
            @Override
            public void run() {
                // This task runs after every write queued before close, because the executor has a
                // single thread.
                Socket s = socket;
                socket = null;
                closeQuietly(s);
            }
        });
        // shutdown lets queued tasks finish but rejects new ones; send checks closed under the
        // same lock, so it never queues after this.
        writer.shutdown();
    }

    private static void closeQuietly(Socket s) {
        if (s == null) {
            return;
        }
        try {
            s.close();
        } catch (IOException e) {
            // already closed
        }
    }
}
