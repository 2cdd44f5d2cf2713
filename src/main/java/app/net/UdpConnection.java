/*
 * Keeps one shared UDP socket and reports its events to an Android Handler. connect() runs on the
 * shared background pool: it closes any open socket, pauses a second if one was closed, and opens
 * a new socket on a free local port. It then posts 40000 and stays in receiveLoop, posting each
 * datagram as 40002. send2 queues sends on a separate single-thread executor, so they run one at a
 * time and in call order. The running flag and the socket field are shared between these threads.
 */
package app.net;

import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * UDP通信类
 */
public class UdpConnection {
    public final String host = "";
    public final int port = 4281;
    public DatagramSocket socket;
    /**
     * volatile because receiveLoop reads it on the pool thread, while close and connect may write
     * it from other threads.
     */
    public volatile boolean running = true;
    public Handler handler;
    /**
     * Sends use their own thread, so they are not held up by the receive loop on the shared pool.
     */
    public ExecutorService executor = Executors.newSingleThreadExecutor();
    public static UdpConnection instance;

    public static UdpConnection getInstance() {
        if (instance == null) {
            instance = new UdpConnection();
        }
        return instance;
    }

    /**
     * 关闭Socket连接
     *
     * @return 是否正常关闭
     */
    public boolean close() {
        // Cleared first, so that receiveLoop leaves once the closed socket makes its receive
        // throw.
        running = false;
        if (socket != null && !socket.isClosed()) {
            socket.close();
            socket = null;
            return true;
        }
        return false;
    }

    /**
     * 连接UDP
     */
    public void connect() {

        BackgroundExecutors.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Pauses one second only when an open socket was actually closed.
                    Thread.sleep(close() ? 1000 : 0);
                    // Bound to any free local port and not connected to a peer, so each send names
                    // the host and port itself.
                    socket = new DatagramSocket();
                    if (handler != null) {
                        Message message2 = new Message();
                        // 连接成功
                        message2.what = 40000;
                        handler.sendMessage(message2);
                    }
                    running = true;

                    receiveLoop();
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
    public void receiveLoop() {
        while (running) {
            try {
                // A fresh 2048-byte buffer for each datagram; a longer datagram is cut to 2048
                // bytes.
                byte[] buffer = new byte[2048];
                InetAddress address = InetAddress.getByName(host);
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length, address, port);
                // Blocks until a datagram arrives. receive replaces the packet's address and port
                // with the sender's. Example: a 100-byte datagram yields a 100-byte array below.
                socket.receive(packet);

                if (handler != null) {
                    Message message = new Message();
                    // 收到数据
                    message.what = 40002;
                    message.obj = java.util.Arrays.copyOf(packet.getData(), packet.getLength());
                    handler.sendMessage(message);
                }
            } catch (IOException e) {
                // The error is printed and the loop tries again while running is true; after close
                // the cleared flag ends it.
                e.printStackTrace();
            }
        }
    }

    /**
     * 发送消息
     *
     * @param bytes 发送的数据
     */
    public void send2(final byte[] bytes) {
        // Tasks run on one thread in the order send2 is called.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                DatagramPacket packet;
                try {
                    // host is resolved on each send. The array is read when the task runs, so
                    // changes made to it after send2 returns can end up in the datagram.
                    packet = new DatagramPacket(bytes, bytes.length, InetAddress.getByName(host), port);

                    // The field is read once: it is null before connect() makes the socket and after
                    // close(), which may run on another thread; the data is then dropped.
                    DatagramSocket socket = UdpConnection.this.socket;
                    if (socket != null) socket.send(packet);

                } catch (UnknownHostException e) {
                    e.printStackTrace();
                } catch (SocketException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 设置处理UDP连接或接收的Handler
     *
     * @param handler Handler
     */
    public void setHandler(Handler handler) {
        this.handler = handler;
    }
}
