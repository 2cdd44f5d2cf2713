/*
 * Drives the lib_wifi plugin through a Robolectric FlutterEngine the way Dart would, then checks
 * three lower-level links over loopback sockets. The first test connects to
 * FlightControllerStandIn and sends an MSP request on the passthrough channel and a
 * length-prefixed protobuf on the command channel. It reads both replies back through
 * onDataReceived, then disconnects. The other tests drive TcpConnection, WifiSocketClient and
 * UdpConnection directly by setting their stream, socket and executor fields. Exceptions that
 * escape a worker thread are caught by a thread factory whose uncaught handler records them.
 */
package link;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;


import app.net.ProtoMessages;
import app.net.TcpConnection;
import app.net.UdpConnection;
import app.network.socket.WifiPlugin;
import app.network.socket.WifiSocketClient;
import com.google.protobuf.ByteString;
import device.FlightControllerStandIn;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodChannel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.zip.InflaterInputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** lib_wifi against the device stand-in: connect, write on both channels, data back, disconnect. */
@RunWith(RobolectricTestRunner.class)
public class WifiLinkTest {
    static final String BSSID = "02:00:00:00:01:01";

    /**
     * Polls up to 500 times, 20 ms apart, so it gives up after about 10 s without failing; the
     * assertions that follow report the timeout.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            // Idling the main looper runs the handler messages that carry plugin results and
            // channel calls back to the test, so the condition can become true.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A result that records success values as they are, an error as its code and notImplemented as
     * that word, so a list equal to [true] proves success.
     */
    static MethodChannel.Result into(List<Object> out) {
        return new MethodChannel.Result() {
            public void success(Object r) { out.add(r); }
            public void error(String c, String m, Object d) { out.add(c); }
            public void notImplemented() { out.add("notImplemented"); }
        };
    }

    @Test
    public void connectWriteReceiveDisconnect() throws Exception {
        // Set before the engine and plugin are created, so any code that reads device.host from
        // then on sees loopback.
        System.setProperty("device.host", "127.0.0.1");
        Application app = RuntimeEnvironment.getApplication();
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setBSSID(BSSID);
        // The shadow WifiManager now reports a connection whose BSSID equals the bssid in the
        // connect request below.
        shadowOf(app.getSystemService(WifiManager.class)).setConnectionInfo(info);
        // Try-with-resources closes FlightControllerStandIn when the test ends, whether it passes
        // or fails.
        try (FlightControllerStandIn fc = new FlightControllerStandIn()) {
            FlutterEngine engine = new FlutterEngine(app);
            engine.getPlugins().add(new WifiPlugin());
            // This channel on the engine's Dart messenger plays the Dart side: invokeMethod calls
            // into the plugin, and the handler receives the plugin's calls.
            MethodChannel dart = new MethodChannel(engine.getDartExecutor().getDartMessenger(), "lib_wifi");
            List<Map<String, Object>> received = new CopyOnWriteArrayList<>();
            dart.setMethodCallHandler((call, result) -> {
                // Only onDataReceived is kept; its arguments map holds the bytes under
                // "Passthrough Message" or "CMD Message", and every call is answered with
                // success(null).
                if (call.method.equals("onDataReceived")) received.add((Map<String, Object>) call.arguments);
                result.success(null);
            });

            List<Object> connected = new CopyOnWriteArrayList<>();
            Map<String, Object> target = new HashMap<>();
            target.put("ssid", "FC");
            target.put("bssid", BSSID);
            dart.invokeMethod("startConnectWIFIDevice", target, into(connected));
            await(() -> !connected.isEmpty());
            assertEquals(List.of(true), connected);

            // MSP v1 request for the API version on the passthrough channel
            Map<String, Object> msp = new HashMap<>();
            msp.put("data", new byte[]{'$', 'M', '<', 0, 1, 1});
            msp.put("isCMD", false);
            // No result callback is given, so the test waits on the reply arriving in received
            // instead.
            dart.invokeMethod("writeData", msp);
            await(() -> !received.isEmpty());
            // The MSP v1 checksum is the XOR of size, command and payload bytes; the payload's 0
            // byte drops out, leaving 3^1^1^46 = 45.
            assertArrayEquals(new byte[]{'$', 'M', '>', 3, 1, 0, 1, 46, 3 ^ 1 ^ 1 ^ 46},
                    (byte[]) received.get(0).get("Passthrough Message"));

            // command channel: length-prefixed Request2, answered with a compressed Response
            byte[] request = ProtoMessages.Request2.newBuilder().setCommandId(33)
                    .setContent(ByteString.copyFromUtf8("{}")).build().toByteArray();
            ByteArrayOutputStream frame = new ByteArrayOutputStream();
            // The length goes out as two little-endian bytes, low byte first. write(int) keeps
            // only the low 8 bits, so this framing holds only while the request is under 256
            // bytes.
            frame.write(request.length);
            frame.write(0);
            frame.write(request);
            Map<String, Object> cmd = new HashMap<>();
            cmd.put("data", frame.toByteArray());
            cmd.put("isCMD", true);
            dart.invokeMethod("writeData", cmd);
            ByteArrayOutputStream replyBytes = new ByteArrayOutputStream();
            // The command reply can arrive over several onDataReceived calls. Everything after
            // index 0 (the passthrough reply) is appended until the two-byte length is fully
            // covered. For example, a header of 5, 1 means 261 body bytes, so waiting ends at 263
            // bytes.
            await(() -> {
                while (received.size() > 1) replyBytes.writeBytes((byte[]) received.remove(1).get("CMD Message"));
                byte[] r = replyBytes.toByteArray();
                return r.length > 2 && r.length >= 2 + ((r[0] & 0xFF) | (r[1] & 0xFF) << 8);
            });
            byte[] reply = replyBytes.toByteArray();
            byte[] body = new byte[reply.length - 2];
            System.arraycopy(reply, 2, body, 0, body.length);
            assertEquals(body.length, (reply[0] & 0xFF) | (reply[1] & 0xFF) << 8);
            // InflaterInputStream with default settings expects zlib-wrapped deflate data, which
            // the reply body must therefore be.
            ProtoMessages.Response response = ProtoMessages.Response.parseFrom(new InflaterInputStream(new ByteArrayInputStream(body)));
            assertEquals(33, response.getCommandId());
            assertEquals("{}", response.getContent().toStringUtf8());

            List<Object> closed = new CopyOnWriteArrayList<>();
            dart.invokeMethod("disConnectWIFIDevice", null, into(closed));
            // There is no await before this assert, so the test requires the disconnect result
            // within the invokeMethod call itself.
            assertEquals(List.of(true), closed);
        }
    }

    /** The blackbox log's TCP link: once the peer closes it, the read loop hands on what came and ends. */
    @Test
    public void tcpReadLoopEndsWhenPeerCloses() throws Exception {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        // Port 0 picks a free port; the client socket connects into the backlog before accept is
        // called.
        try (ServerSocket server = new ServerSocket(0, 1, loopback); Socket socket = new Socket(loopback, server.getLocalPort())) {
            try (Socket peer = server.accept()) {
                // The peer writes three bytes and closes before the read loop starts, so the loop
                // sees the data and then end of stream.
                peer.getOutputStream().write(new byte[]{1, 2, 3});
            }
            TcpConnection tcp = new TcpConnection();
            tcp.input = socket.getInputStream();
            List<Object> received = new CopyOnWriteArrayList<>();
            // The handler sits on the paused main looper, so messages stay queued until the idle
            // call below delivers them.
            tcp.setHandler(new Handler(Looper.getMainLooper()) {
                public void handleMessage(Message msg) { received.add(msg.obj); }
            });
            Thread loop = new Thread(tcp::readLoop);
            loop.start();
            loop.join(2000);
            // Checked before close, so only the peer's close can have ended the loop.
            boolean ended = !loop.isAlive();
            tcp.close();                                                   // stops a loop still running
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(ended);
            assertArrayEquals(new byte[]{1, 2, 3}, (byte[]) received.get(0));
        }
    }

    /** A disconnect while a passthrough write is under way ends that write quietly, not the app. */
    @Test
    public void disconnectDuringAWriteEndsItQuietly() throws Exception {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        try (ServerSocket server = new ServerSocket(0, 1, loopback)) {
            WifiSocketClient client = new WifiSocketClient();
            List<Throwable> thrown = new CopyOnWriteArrayList<>();
            // Any exception that escapes a worker thread lands in thrown instead of being lost.
            client.executor = Executors.newSingleThreadExecutor(task -> {
                Thread t = new Thread(task);
                t.setUncaughtExceptionHandler((thread, e) -> thrown.add(e));
                return t;
            });
            client.socket = new Socket(loopback, server.getLocalPort());
            client.inputStream = client.socket.getInputStream();
            // The overridden write sends the bytes and then closes the client, so the disconnect
            // happens inside the write task.
            client.outputStream = new DataOutputStream(client.socket.getOutputStream()) {
                @Override
                public void write(byte[] b) throws IOException {
                    super.write(b);
                    client.closeConnection();                              // the user disconnects meanwhile
                }
            };
            client.writeBytes(new byte[]{'$', 'M', '<', 0, 1, 1}, 1);
            client.executor.shutdown();
            // shutdown lets the queued write run to the end; true means it finished within 2 s,
            // and an empty list means nothing escaped it.
            assertTrue(client.executor.awaitTermination(2, TimeUnit.SECONDS));
            assertEquals(List.of(), thrown);
        }
    }

    /** A heartbeat on the blackbox log's UDP link while it has no socket (before connecting, or once closed) is dropped quietly, not the app. */
    @Test
    public void udpSendWithNoSocketIsDroppedQuietly() throws Exception {
        UdpConnection udp = new UdpConnection();
        List<Throwable> thrown = new CopyOnWriteArrayList<>();
        List<Thread> threads = new CopyOnWriteArrayList<>();
        // The threads are recorded so that each can be joined below.
        udp.executor = Executors.newSingleThreadExecutor(task -> {
            Thread t = new Thread(task);
            t.setUncaughtExceptionHandler((thread, e) -> thrown.add(e));
            threads.add(t);
            return t;
        });
        udp.send2("KEEPALIVE".getBytes());
        udp.executor.shutdown();
        assertTrue(udp.executor.awaitTermination(2, TimeUnit.SECONDS));
        // awaitTermination can return before a dying worker's uncaught handler has run, because
        // the pool counts the worker gone first. Joining each thread ensures thrown is complete
        // before it is checked.
        for (Thread t : threads) t.join(2000);
        assertEquals(List.of(), thrown);
    }
}
