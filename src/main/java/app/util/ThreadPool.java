/*
 * Shares one ThreadPoolExecutor with five core threads, up to 100 threads, a bounded queue of ten
 * and numbered thread names. New tasks fill the core threads first, then the queue, and only then
 * start extra threads. Once 100 threads are busy and ten tasks wait, execute throws
 * RejectedExecutionException under the default policy.
 */
package app.util;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class ThreadPool {
    public static int corePoolSize = 5;
    public static int maxPoolSize = 100;
    /**
     * Passed with TimeUnit.SECONDS, so idle extra threads stay alive for 10000 s.
     */
    public static int keepAliveSeconds = 10000;
    public static BlockingQueue<Runnable> workQueue = new ArrayBlockingQueue<>(10);
    public static ThreadFactory threadFactory = new ThreadFactory() {
        public final AtomicInteger threadNum = new AtomicInteger();

        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, "myThreadPool thread:" + threadNum.getAndIncrement());
        }
    };

    public static ThreadPoolExecutor executor;

    static {
        executor = new ThreadPoolExecutor(corePoolSize, maxPoolSize, keepAliveSeconds, TimeUnit.SECONDS, workQueue, threadFactory);
    }

    public static void execute(Runnable task) {
        executor.execute(task);
    }

    public static ThreadPoolExecutor getExecutor() {
        return executor;
    }
}
