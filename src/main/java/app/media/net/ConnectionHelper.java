/*
 * Keeps a static list of the connections it opens, so reset() can disconnect all of them at once.
 * The list is guarded by synchronizing on the list itself.
 */
package app.media.net;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * 播放器与广告请求的连接：打开的连接登记在这里，切换播放源时 reset() 断开上一个源留下的连接。
 */
public class ConnectionHelper {

    private static final List<HttpURLConnection> OPEN = new ArrayList<>();

    /**
     * Opens a connection to url (address: the same url as the caller wrote it); it stays
     * registered until reset().
     */
    public static HttpURLConnection openConnection(String address, URL url) throws IOException {
        // The cast needs an http or https url. The connection is registered before the caller
        // connects it, so a reset() can reach it at any point.
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        synchronized (OPEN) {
            OPEN.add(connection);
        }
        return connection;
    }

    /** Disconnects every connection opened since the last reset. */
    public static void reset() {
        List<HttpURLConnection> connections;
        synchronized (OPEN) {
            // The list is copied and cleared under the lock and disconnected outside it, so
            // openConnection is never held up by a slow disconnect().
            connections = new ArrayList<>(OPEN);
            OPEN.clear();
        }
        for (HttpURLConnection connection : connections) {
            connection.disconnect();
        }
    }
}
