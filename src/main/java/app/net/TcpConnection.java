/*
 * Keeps one shared TCP connection and reports its events to an Android Handler. connect() runs on
 * the shared background pool: it closes any open socket, pauses a second if one was closed, and
 * opens a new socket. It then posts 40000 and stays in readLoop on that same thread, posting each
 * chunk read as 40002 with a trimmed copy. A failure to connect posts 40001. close() clears the
 * connected flag and closes the stream and socket, and the worker thread also reads those fields.
 */
package app.net;

import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.util.Arrays;

/**
 * TCP连接管理类
 */
public class TcpConnection {
    public final String host = "";
    public final int port = 4281;
    public Socket socket;
    /**
     * readLoop runs only while this is true. connect sets it true again, and close sets it false.
     */
    public boolean connected = true;
    public Handler handler;
    public InputStream input;
    public static TcpConnection instance;

    public static TcpConnection getInstance() {
        if (instance == null) {
            instance = new TcpConnection();
        }
        return instance;
    }

    /**
     * 关闭Socket连接
     *
     * @return 是否正常关闭
     */
    public boolean close() {
        try {
            // Cleared first so the read loop, which may be blocked on the worker thread, stops
            // once the close makes its read throw.
            connected = false;
            // Returns false when there is no socket or it is not connected, so connect then skips
            // its pause.
            if (socket != null && socket.isConnected()) {
                input.close();

                socket.close();

                input = null;
                socket = null;
                return true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 连接
     */
    public void connect() {
        BackgroundExecutors.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The one-second pause runs only after an open socket was really closed.
                    Thread.sleep(close() ? 1000 : 0);
                    socket = new Socket(host, port);
                    socket.setReuseAddress(false);

                    input = socket.getInputStream();
                    if (handler != null) {
                        Message message2 = new Message();
                        // 连接成功
                        message2.what = 40000;
                        handler.sendMessage(message2);
                    }
                    connected = true;
                    // The loop runs on this pool thread and holds it until close, end of stream or
                    // an exception.
                    readLoop();
                } catch (IOException | InterruptedException e) {
                    e.printStackTrace();
                    if (handler != null) {
                        Message message = new Message();
                        // 连接失败
                        message.what = 40001;
                        handler.sendMessage(message);
                    }
                }
            }
        });
    }

    /**
     * 接收循环
     */
    public void readLoop() {
        try {
            while (connected) {
                if (input != null) {

                    // A read that blocks returns -1 once the peer has closed the connection,
                    // which available() alone never shows.
                    byte[] bytes = new byte[Math.max(input.available(), 1)];
                    // Example: with 300 bytes buffered the buffer is 300 bytes; with none it is 1
                    // byte, and read blocks until data arrives.
                    int length = input.read(bytes);
                    // -1 means end of stream; the loop ends without sending any handler message.
                    if (length < 0) break;
                    if (length > 0) {
                        if (handler != null) {
                            Message message = new Message();
                            // 收到数据
                            message.what = 40002;
                            // Trimmed to the bytes actually read, so the handler never sees unused
                            // buffer space.
                            message.obj = Arrays.copyOf(bytes, length);
                            handler.sendMessage(message);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception, such as the one a close from another thread causes, ends the loop and
            // is only printed.
            e.printStackTrace();
        }
    }

    /**
     * 设置处理TCP连接或接收的Handler
     * @param handler Handler
     */
    public void setHandler(Handler handler) {
        this.handler = handler;
    }
}
