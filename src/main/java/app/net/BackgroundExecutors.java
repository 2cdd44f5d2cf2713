/*
 * Holds one lazily created cached thread pool; TcpConnection and UdpConnection run their connect
 * work and read loops on it.
 */
package app.net;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class BackgroundExecutors {
    public static ExecutorService executor;

    public static ExecutorService getExecutor() {
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        return executor;
    }
}
