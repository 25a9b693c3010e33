/*
 * Runs a loopback HTTP server on a free port that relays one address per request to a local
 * player. A GET whose url query parameter names an http/https address or a local .pcm file gets
 * that content streamed back, honouring a Range header, and a request without the parameter gets a
 * 200 "ok". start() binds the socket and spawns an accept thread, which hands each connection to
 * its own daemon worker running serve(). serve() parses the request and dispatches to relayUrl()
 * or relayFile(), both of which write a head with writeHead() and the body with copy(). Open
 * sockets are kept in clients so that reset() and stop() can cut live streams.
 */
package app.media.proxy;

import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * 本地播放代理（解密服务）：在 127.0.0.1 的一个空闲端口上接收 "GET /?url=地址" 的请求，取来该地址
 * （http/https 地址或本地 .pcm 文件路径，支持 Range）再原样交给播放器。播放器把受保护的 .pcm 副本交给它播放，
 * 其他本地文件一律 404，别的应用也就读不到本应用的私有文件；
 * 没有 url 参数的请求（连通性检查）回答 200。getStatus() 是端口号，未启动时为 -1。
 */
public class CryptoClient {

    private static final String TAG = "CryptoClient";

    /**
     * Read on each relayUrl call, so a change applies only to connections opened afterwards; it is
     * multiplied by 1000 into milliseconds.
     */
    private int timeoutSeconds = 20;
    /**
     * volatile because start and stop run on the callers' threads and replace or clear it.
     */
    private volatile ServerSocket server;
    /**
     * Set from the bound socket in start and put back to -1 by stop; getStatus reads it without a
     * lock, hence volatile.
     */
    private volatile int port = -1;
    /**
     * Sockets accepted and not yet finished by serve. It is guarded by its own monitor rather than
     * the instance lock, because the accept and worker threads add and remove entries while reset
     * copies and clears it.
     */
    private final List<Socket> clients = new ArrayList<>();

    /** Connect and read timeout, in seconds, for the addresses it fetches. */
    public void setTimeout(int seconds) {
        this.timeoutSeconds = seconds;
    }

    /** Starts listening, once; later calls keep the running service. */
    public synchronized void start() throws IOException {
        // A second start while the socket is open returns early, keeping the port already handed
        // out.
        if (server != null && !server.isClosed()) {
            return;
        }
        final ServerSocket socket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        server = socket;
        port = socket.getLocalPort();
        // The acceptor loops on the local socket, not the field, so it still sees its own socket
        // closed after stop() has set server to null.
        Thread acceptor = new Thread(new Runnable() {
            @Override
            public void run() {
                while (!socket.isClosed()) {
                    try {
                        // accept blocks until a client connects; closing the socket in stop makes
                        // it throw, the catch swallows that, and the loop condition then ends the
                        // thread.
                        final Socket client = socket.accept();
                        // Registered before the worker starts, so reset() can close the socket
                        // even if serve has not begun.
                        synchronized (clients) {
                            clients.add(client);
                        }
                        Thread worker = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                serve(client);
                            }
                        }, "CryptoClient-serve");
                        // Daemon threads do not keep the process alive on exit.
                        worker.setDaemon(true);
                        worker.start();
                    } catch (IOException e) {
                        // closed by stop()
                    }
                }
            }
        }, "CryptoClient-accept");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    /** The port it listens on, -1 while it is not running. */
    public int getStatus() {
        return port;
    }

    /** Breaks off the streams being served (the previous source), before a new one is prepared. */
    public void reset() {
        // Copies and clears under the lock, then closes outside it. Each close makes that worker's
        // blocked read or write throw, which ends its serve, whose finally removes the socket
        // under the same lock.
        List<Socket> open;
        synchronized (clients) {
            open = new ArrayList<>(clients);
            clients.clear();
        }
        for (Socket client : open) {
            closeQuietly(client);
        }
    }

    public synchronized void stop() {
        // Open streams are cut before the listener goes, so no worker keeps sending after stop.
        reset();
        if (server != null) {
            try {
                server.close();
            } catch (IOException ignored) {
                // already closed
            }
            server = null;
        }
        port = -1;
    }

    private void serve(Socket client) {
        try {
            // ISO-8859-1 maps each byte to one char, so header bytes come through readLine
            // unchanged.
            BufferedReader reader = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.ISO_8859_1));
            String requestLine = reader.readLine();
            if (requestLine == null) {
                return;
            }
            String range = null;
            // Reads headers up to the blank line that ends them, or end of stream. Only Range is
            // kept, matched case-insensitively, and a repeated Range keeps the last one.
            for (String line; (line = reader.readLine()) != null && !line.isEmpty(); ) {
                int colon = line.indexOf(':');
                if (colon > 0 && line.substring(0, colon).trim().equalsIgnoreCase("Range")) {
                    range = line.substring(colon + 1).trim();
                }
            }
            // From "GET /?url=x HTTP/1.1" the second token is the target; a line with no space
            // falls back to "/", which has no query and so gets the "ok" answer.
            String[] parts = requestLine.split(" ");
            String target = parts.length > 1 ? parts[1] : "/";
            String address = queryParam(target, "url");
            OutputStream out = client.getOutputStream();
            if (address == null || address.isEmpty()) {
                byte[] body = "ok".getBytes(StandardCharsets.UTF_8);
                writeHead(out, "200 OK", "text/plain", body.length, null);
                out.write(body);
                out.flush();
                return;
            }
            // The parsed start is only used for files; relayUrl forwards the raw Range header
            // instead.
            long start = rangeStart(range);
            if (address.startsWith("http://") || address.startsWith("https://")) {
                relayUrl(address, range, out);
            } else if (address.endsWith(".pcm")) {
                relayFile(new File(address), start, out);
            } else {
                writeHead(out, "404 Not Found", "text/plain", 0, null);
                out.flush();
            }
        } catch (IOException e) {
            // A socket closed by reset or stop, or a player disconnecting, ends up here and is
            // only logged.
            Log.i(TAG, "stream ended: " + e.getMessage());
        } finally {
            // Removing here keeps clients limited to live connections, whichever way serve ended.
            synchronized (clients) {
                clients.remove(client);
            }
            closeQuietly(client);
        }
    }

    /**
     * Forwards the player's Range header unchanged, so the upstream server decides on partial
     * content. Status, content type, length and Content-Range are copied from its reply.
     */
    private void relayUrl(String address, String range, OutputStream out) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        connection.setConnectTimeout(timeoutSeconds * 1000);
        connection.setReadTimeout(timeoutSeconds * 1000);
        if (range != null) {
            connection.setRequestProperty("Range", range);
        }
        try {
            int code = connection.getResponseCode();
            // Replies with code 400 or higher carry their body on the error stream, which can be
            // null, in which case only the head is sent.
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            // A null response message leaves just the code, for example "206 ". An unknown length
            // comes back as -1, which writeHead omits.
            writeHead(out, code + " " + (connection.getResponseMessage() == null ? "" : connection.getResponseMessage()),
                    connection.getContentType(), connection.getContentLengthLong(),
                    connection.getHeaderField("Content-Range"));
            if (in != null) {
                try (InputStream body = in) {
                    copy(body, out);
                }
            }
            out.flush();
        } finally {
            connection.disconnect();
        }
    }

    private void relayFile(File file, long start, OutputStream out) throws IOException {
        if (!file.isFile()) {
            writeHead(out, "404 Not Found", "text/plain", 0, null);
            out.flush();
            return;
        }
        long length = file.length();
        if (start >= length) {
            writeHead(out, "416 Range Not Satisfiable", "text/plain", 0, "bytes */" + length);
            out.flush();
            return;
        }
        // bytes=10- on a 100-byte file gives 206 with length 90 and "bytes 10-99/100". Any end the
        // client gave is ignored, and the rest of the file is always sent.
        if (start > 0) {
            writeHead(out, "206 Partial Content", "video/mp4", length - start,
                    "bytes " + start + "-" + (length - 1) + "/" + length);
        } else {
            writeHead(out, "200 OK", "video/mp4", length, null);
        }
        try (FileInputStream in = new FileInputStream(file)) {
            // Seeking the channel makes copy begin at start without reading the skipped bytes.
            in.getChannel().position(start);
            copy(in, out);
        }
        out.flush();
    }

    private static void writeHead(OutputStream out, String status, String type, long length, String contentRange)
            throws IOException {
        StringBuilder head = new StringBuilder("HTTP/1.1 ").append(status).append("\r\n");
        head.append("Content-Type: ").append(type == null ? "application/octet-stream" : type).append("\r\n");
        // A negative length leaves out Content-Length; with Connection: close, the body then ends
        // when the socket closes.
        if (length >= 0) {
            head.append("Content-Length: ").append(length).append("\r\n");
        }
        if (contentRange != null) {
            head.append("Content-Range: ").append(contentRange).append("\r\n");
        }
        // Every reply advertises byte ranges and closes the connection, so each request gets its
        // own socket and worker.
        head.append("Accept-Ranges: bytes\r\nConnection: close\r\n\r\n");
        out.write(head.toString().getBytes(StandardCharsets.ISO_8859_1));
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[16 * 1024];
        // read returns -1 at end and at least 1 otherwise for a non-empty buffer, so the loop
        // stops only at end of stream.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
    }

    private static String queryParam(String target, String name) {
        int q = target.indexOf('?');
        if (q < 0) {
            return null;
        }
        for (String pair : target.substring(q + 1).split("&")) {
            int eq = pair.indexOf('=');
            // eq > 0 skips pairs with no "=" or an empty name.
            if (eq > 0 && pair.substring(0, eq).equals(name)) {
                try {
                    return URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                } catch (IOException | IllegalArgumentException e) {
                    return null;
                }
            }
        }
        return null;
    }

    /** The first byte asked for by a "bytes=N-" range, 0 without one. */
    private static long rangeStart(String range) {
        if (range == null || !range.startsWith("bytes=")) {
            return 0;
        }
        // 6 is the length of "bytes=".
        String spec = range.substring(6);
        int dash = spec.indexOf('-');
        try {
            // "bytes=500-" gives 500, a suffix form like "bytes=-500" has its dash at 0 and gives
            // 0, and an unparsable number also gives 0.
            return dash > 0 ? Long.parseLong(spec.substring(0, dash).trim()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Closing an already closed socket is harmless here, so the exception is dropped.
     */
    private static void closeQuietly(Socket socket) {
        try {
            socket.close();
        } catch (IOException ignored) {
            // already closed
        }
    }
}
