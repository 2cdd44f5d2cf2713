/*
 * Keeps one TCP command connection to a device and reports to an Android Handler: message 10000
 * after connecting, 10001 when a connect attempt or a live stream fails, and 10002 carrying each
 * received chunk. A connect call stores the handler and runs openSocket or openSocketVia on a
 * shared pool thread. That thread closes any earlier session, connects, and then stays in
 * receiveLoop until running is cleared or the stream field changes. Sends go through writeBytes on
 * a separate single-thread executor, so they never wait on the receiving thread. close() is shared
 * by both paths and ends a session by clearing running and the stream fields.
 */
package app.network.socket;

import android.net.Network;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.Nullable;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.util.ThreadPool;

public class CommandWifiClient {
    /**
     * Taken from the device.host system property when set, otherwise a fixed default; both open
     * methods connect to this host and port.
     */
    public final String host = System.getProperty("device.host", "192.168.1.1");
    public final int port = 4279;
    public Socket socket; // Socket客户端
    public volatile InputStream inputStream; // 从Socket的输入流中读取数据
    public OutputStream outputStream; // 向Socket的输出流中写入数据
    public Handler handler;
    /**
     * Cleared by close() and set again at the start of receiveLoop; volatile so the receiving
     * thread sees a close() made on another thread.
     */
    public volatile boolean running = true;

    /**
     * All writes run on this one thread, so concurrent writeBytes calls go out one after another
     * in submission order.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "CommandWifiClient-HighPriority");
        t.setPriority(Thread.MAX_PRIORITY); // 使用系统允许的最高优先级
        return t;
    });

    public CommandWifiClient() {
        // Submitting a task here makes the executor create its thread now rather than on the first
        // write.
        executor.submit(() -> {
            LogHelper.log("CommandWifiClient线程池已预热", false);
        });
    }

    public static CommandWifiClient instance;
    /**
     * Creates the shared client on the first call and returns that same object on every later
     * call.
     */
    public static CommandWifiClient getInstance() {
        if (null == instance) {
            instance = new CommandWifiClient();
        }
        return instance;
    }

    // 关闭socket
    public boolean close() {
        // True only when a connected socket with an input stream was torn down; the open methods
        // then sleep 1000 ms before reconnecting, otherwise 0 ms.
        boolean useSocket = false;
        try {
            // Cleared first, so receiveLoop stops, and if closing makes its read fail, its
            // IOException handler sees running false and sends no 10001.
            running = false;
            if (null != this.socket && this.socket.isConnected() && null != inputStream) {
                LogHelper.log("APP 主动关闭WIFI CMD Socket", true);
                socket.shutdownOutput();
                socket.shutdownInput();
                inputStream.close();
                outputStream.close();
                socket.close();
                // Nulling the fields changes inputStream, which also ends any receiveLoop still
                // holding the old stream, and makes writeBytes skip sending.
                inputStream = null;
                outputStream = null;
                socket = null;
                useSocket = true;
            }
        } catch (IOException e) {
            LogHelper.log("WIFI CMD closeConnect错误：" + e.getMessage(), true);
        }
        return useSocket;
    }

    public void connect2(Handler handler) {
        this.handler = handler;
        openSocket();
    }

    /**
     * With a null network this acts like connect2; otherwise the socket comes from that Android
     * Network's socket factory, so its traffic uses that network.
     */
    public void connectVia(Handler newHandler, @Nullable Network network) {
        this.handler = newHandler;
        openSocketVia(network);
    }

    public void openSocket() {
        // Runs off the caller's thread; this pool thread then stays inside receiveLoop for the
        // whole session.
        ThreadPool.getExecutor().execute(() -> {
            boolean handlerNull = false;
            try {
                LogHelper.log("打开 WIFI CMD Socket", true);
                Thread.sleep(close() ? 1000 : 0);
                socket = new Socket();
                // The connect waits at most 3000 ms; a timeout lands in the SocketTimeoutException
                // catch.
                socket.connect(new InetSocketAddress(host, port), 3000);
                socket.setReuseAddress(false); // 是否允许socket的端口重用，如果用新的IP或端口实例化一个socket并连接，应该主动关闭链接
                socket.setTcpNoDelay(true); // 禁用Nagle算法（合并小包）
                outputStream = socket.getOutputStream(); // 获取socket输出流句柄
                inputStream = socket.getInputStream(); // 获取socket输入流句柄
                if (null != handler) {
                    Message msg = new Message();
                    msg.what = 10000;
                    handler.sendMessage(msg);
                }
                // Returns normally only when the session is closed or replaced, so handlerNull
                // stays false and no failure message is sent.
                receiveLoop(); // 开始数据接收循环
            } catch (SocketTimeoutException e) {
                handlerNull = true;
                LogHelper.log("WIFI CMD socketTimeoutException错误：" + e.getMessage(), true);
            } catch (IOException | InterruptedException e) {
                handlerNull = true;
                LogHelper.log("WIFI CMD IOException | InterruptedException错误：" + e.getMessage(), true);
            } finally {
                // Only the two caught failure paths set handlerNull, and the close and 10001
                // happen only when a handler is set.
                if (handlerNull && null != handler) {
                    close();
                    Message msg = new Message();
                    msg.what = 10001;
                    handler.sendMessage(msg);
                }
            }
        });
    }

    public void openSocketVia(@Nullable Network network) {
        ThreadPool.getExecutor().execute(() -> {
            boolean handlerNull = false;
            try {
                LogHelper.log("打开 WIFI CMD Socket", true);
                Thread.sleep(close() ? 1000 : 0);
                // The factory socket is created unconnected, so the connect below applies the same
                // 3000 ms limit in both cases.
                socket = null == network ? new Socket() : network.getSocketFactory().createSocket();
                socket.connect(new InetSocketAddress(host, port), 3000);
                socket.setReuseAddress(false); // 是否允许socket的端口重用，如果用新的IP或端口实例化一个socket并连接，应该主动关闭链接
                socket.setTcpNoDelay(true); // 禁用Nagle算法（合并小包）
                outputStream = socket.getOutputStream(); // 获取socket输出流句柄
                inputStream = socket.getInputStream(); // 获取socket输入流句柄
                if (null != handler) {
                    Message msg = new Message();
                    msg.what = 10000;
                    handler.sendMessage(msg);
                }
                receiveLoop(); // 开始数据接收循环
            } catch (SocketTimeoutException e) {
                handlerNull = true;
                LogHelper.log("WIFI CMD socketTimeoutException错误：" + e.getMessage(), true);
            } catch (IOException | InterruptedException e) {
                handlerNull = true;
                LogHelper.log("WIFI CMD IOException | InterruptedException错误：" + e.getMessage(), true);
            } finally {
                if (handlerNull && null != handler) {
                    close();
                    Message msg = new Message();
                    msg.what = 10001;
                    handler.sendMessage(msg);
                }
            }
        });
    }

    // 打开输入流接收循环
    public void receiveLoop() {
        // Set again here because the open path calls close() first, which leaves running false.
        running = true;
        // The identity check against this captured stream lets an older loop stop once a later
        // open or close() replaces the field.
        InputStream in = inputStream;
        // The loop ends when close() clears running or when inputStream no longer refers to the
        // stream this loop started with.
        while (running && in == inputStream) {
            try {
                if (null != in) {
                    // Only bytes already waiting are read, each batch as a new array in one 10002
                    // message, e.g. 12 available bytes give a 12-byte array.
                    int len = in.available();
                    if (len > 0) {
                        byte[] b = new byte[len];
                        in.read(b);
                        if (null != handler) {
                            Message msg = new Message();
                            msg.what = 10002;
                            msg.obj = b;
                            LogHelper.log("成功从 WIFI CMD Socket 读取到数据", true);
                            handler.sendMessage(msg);
                        }
                    }
                }
            } catch (IndexOutOfBoundsException e) {
                // This catch and the NullPointerException one close the connection without sending
                // 10001.
                close();
                LogHelper.log("WIFI CMD receiveMessageV2错误1：" + e.getMessage(), true);
            } catch (NullPointerException e) {
                LogHelper.log("WIFI CMD receiveMessageV2错误2：" + e.getMessage(), true);
                close();
            } catch (IOException e) {
                LogHelper.log("WIFI CMD receiveMessageV2错误3：" + e.getMessage(), true);
                // close() clears running first, so a stream it closed on purpose is not reported.
                if (running && in == inputStream) {
                    close();
                    if (null != handler) {
                        Message msg = new Message();
                        msg.what = 10001;
                        handler.sendMessage(msg);
                    }
                }
            }
        }
    }

    /**
     * Queues the bytes and returns at once; when the task runs without a connected socket that has
     * an open output side, the bytes are dropped.
     */
    public void writeBytes(byte[] bytes) {
        executor.execute(() -> {
            // The fields are read once: close() on another thread clears them mid-write.
            Socket socket = this.socket;
            OutputStream outputStream = this.outputStream;
            if (null != socket && null != outputStream && socket.isConnected() && !socket.isOutputShutdown()) {
                try {
                    outputStream.write(bytes);
                    outputStream.flush();
                    LogHelper.log("成功往 WIFI CMD Socket 写入数据", false);
                } catch (IOException e) {
                    e.printStackTrace();
                    LogHelper.log("WIFI CMD Socket关闭了1？" + socket.isConnected(), true);
                    LogHelper.log("WIFI CMD Socket关闭了2？" + socket.isOutputShutdown(), true);
                    LogHelper.log("WIFI CMD request错误：" + e.getMessage(), true);
                }
            }
        });
    }

    /**
     * Every send reads this field, so later messages, including those from a running receive loop,
     * go to the new handler.
     */
    public void setHandler(Handler newHandler) {
        this.handler = newHandler;
    }
}
