/*
 * Keeps a second TCP connection to the same host on its own port and reports to a Handler: 20000
 * after connecting, 20001 on a connect failure or a read error on the live stream, and 20002 with
 * each received chunk. A connect call runs openSocket or openSocketVia on a shared pool thread,
 * which closes any earlier connection, opens the new one and then stays in receiveLoop. writeBytes
 * queues sends on its own single-thread executor and pauses after each one. There is no running
 * flag; closeConnection ends a session by nulling the stream fields that receiveLoop reads.
 */
package app.network.socket;

import android.net.Network;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.Nullable;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.util.ThreadPool;

public class WifiSocketClient {
    public final String host = System.getProperty("device.host", "192.168.1.1");
    public final int port = 4278;
    public Socket socket; // Socket客户端
    public InputStream inputStream; // 从Socket的输入流中读取数据
    public DataOutputStream outputStream; // 向Socket的输出流中写入数据
    public Handler handler;
    /**
     * Single thread, so each write and the pause after it finish before the next queued write
     * starts.
     */
    public ExecutorService executor = Executors.newSingleThreadExecutor();

    public WifiSocketClient() {
    }

    public static WifiSocketClient instance;
    public static WifiSocketClient getInstance() {
        if (null == instance) {
            instance = new WifiSocketClient();
        }
        return instance;
    }

    // 写数据到Socket
    public void writeBytes(byte[] bytes, int delayMs) {
        // When there is no connected socket with an open output side at run time, the bytes are
        // dropped without any message.
        executor.execute(() -> {
            // The fields are read once: a disconnect on another thread clears them mid-write.
            Socket socket = this.socket;
            DataOutputStream outputStream = this.outputStream;
            if (null != socket && null != outputStream && socket.isConnected() && !socket.isOutputShutdown()) {
                try {
                    outputStream.write(bytes);
                    outputStream.flush();
                    // A delayMs of 0 means a 20 ms pause; any other value is used as given, e.g.
                    // 50 gives 50 ms. A negative value makes Thread.sleep throw
                    // IllegalArgumentException, which neither catch handles.
                    if (0 == delayMs)
                        Thread.sleep(20);
                    else
                        Thread.sleep(delayMs);
                } catch (IOException e) {
                    e.printStackTrace();
                    LogHelper.log("透传WriteCharacteristic错误1:" + e.getMessage(), true);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    LogHelper.log("透传WriteCharacteristic错误2:" + e.getMessage(), true);
                }
            }
        });
    }

    // 关闭socket
    public boolean closeConnection() {
        // True only when a connected socket with both streams was torn down, which makes the open
        // methods wait 1000 ms before reconnecting.
        boolean useSocket = false;

        try {
            // Every field must be set, so a socket that connected before its streams were assigned
            // is not closed here.
            if (null != this.socket && this.socket.isConnected() && null != inputStream && null != outputStream) {
                LogHelper.log("存在待关闭的透传socket, 直接关闭", false);
                this.socket.shutdownOutput();
                this.socket.shutdownInput();
                this.socket.close();
                inputStream.close();
                outputStream.close();
                // Nulling inputStream ends receiveLoop, whose loop test reads this field on every
                // pass.
                this.socket = null;
                this.inputStream = null;
                this.outputStream = null;
                useSocket = true;
            }
        } catch (IOException e) {
            LogHelper.log("透传closeConnect错误：" + e.getMessage(), true);
        }
        return useSocket;
    }

    public void connect(Handler newHandler) {
        this.handler = newHandler;
        openSocket();
    }

    public void connectVia(Handler newHandler, @Nullable Network network) {
        this.handler = newHandler;
        openSocketVia(network);
    }

    public void openSocket() {
        ThreadPool.getExecutor().execute(() -> {
            try {
                // 建立TCP连接
                LogHelper.log("尝试 打开 WIFI 透传 Socket", true);
                Thread.sleep(closeConnection() ? 1000 : 0);
                // The constructor connects at once with no timeout set here, so a failed connect
                // throws from this line.
                socket = new Socket(host, port);
                socket.setReuseAddress(false); // 是否允许socket的端口重用，如果用新的IP或端口实例化一个socket并连接，应该主动关闭链接
                socket.setTcpNoDelay(true); // 禁用Nagle算法（合并小包）
                outputStream = new DataOutputStream(socket.getOutputStream()); // 获取socket输出流句柄
                inputStream = socket.getInputStream(); // 获取socket输入流句柄
                if (null != handler) {
                    Message msg = new Message();
                    msg.what = 20000;
                    handler.sendMessage(msg);
                }
                receiveLoop(); // 开始数据接收循环
            } catch (IOException | InterruptedException e) {
                LogHelper.log("透传Connect错误：" + e.getMessage(), true);
                if (null != handler) {
                    Message msg = new Message();
                    msg.what = 20001;
                    handler.sendMessage(msg);
                }
                closeConnection();
            }
        });
    }

    public void openSocketVia(@Nullable Network network) {
        ThreadPool.getExecutor().execute(() -> {
            try {
                // 建立TCP连接
                LogHelper.log("尝试 打开 WIFI 透传 Socket", true);
                Thread.sleep(closeConnection() ? 1000 : 0);
                // For a non-null network, its socket factory creates and connects a socket bound
                // to that Android network.
                socket = null == network ? new Socket(host, port) : network.getSocketFactory().createSocket(host, port);
                socket.setReuseAddress(false); // 是否允许socket的端口重用，如果用新的IP或端口实例化一个socket并连接，应该主动关闭链接
                socket.setTcpNoDelay(true); // 禁用Nagle算法（合并小包）
                outputStream = new DataOutputStream(socket.getOutputStream()); // 获取socket输出流句柄
                inputStream = socket.getInputStream(); // 获取socket输入流句柄
                if (null != handler) {
                    Message msg = new Message();
                    msg.what = 20000;
                    handler.sendMessage(msg);
                }
                receiveLoop(); // 开始数据接收循环
            } catch (IOException | InterruptedException e) {
                LogHelper.log("透传Connect错误：" + e.getMessage(), true);
                if (null != handler) {
                    Message msg = new Message();
                    msg.what = 20001;
                    handler.sendMessage(msg);
                }
                closeConnection();
            }
        });
    }

    // 打开输入流接收循环
    public void receiveLoop() {
        // Captured so the IOException handler can tell a failure on the live session from one
        // caused by closeConnection or a newer session.
        InputStream current = inputStream;
        Socket currentSocket = socket;
        try {
            while (null != inputStream) {
                // Only bytes already buffered are read, each batch as a new array in one 20002
                // message, e.g. 8 available bytes give an 8-byte array.
                int len = inputStream.available();
                if (len > 0) {
                    byte[] b = new byte[len];
                    // Checked again because closeConnection on another thread may null the field
                    // after available().
                    if (null != inputStream) {
                        inputStream.read(b);
                        if (null != handler) {
                            Message msg = new Message();
                            msg.what = 20002;
                            msg.obj = b;
                            handler.sendMessage(msg);
                        }
                    }
                }
            }
        } catch (IOException e) {
            // A stream that has already been replaced or cleared, or whose socket closeConnection
            // closed, was closed on purpose.
            if (null != current && current == inputStream && null != currentSocket && !currentSocket.isClosed()) {
                LogHelper.log("透传receiveMessage错误：" + e.getMessage(), true);
                if (null != handler) {
                    Message msg = new Message();
                    msg.what = 20001;
                    handler.sendMessage(msg);
                }
                closeConnection();
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogHelper.log("透传receiveMessage错误：" + e.getMessage(), true);
        }
    }

    /**
     * Every send reads this field, so later messages, including those from a running receive loop,
     * go to the new handler.
     */
    public void setHandler(Handler handler) {
        this.handler = handler;
    }
}
