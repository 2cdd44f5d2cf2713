// Stand-in for the flight controller (a device, not rebuilt): a peer on loopback for this machine's
// runs and tests. It listens on the two Wi-Fi ports of the code (4279 command channel, 4278
// passthrough channel); the code's address 192.168.1.1 is pointed here by the system property
// device.host=127.0.0.1. Command channel: 2-byte little-endian length + ProtoMessages.Request2,
// answered with 2-byte length + zlib-compressed ProtoMessages.Response (same command id, result 0,
// the request's content). Passthrough channel, and the USB serial bytes handed to answer(): MSP v1
// ($M<) and v2 ($X<) requests, answered with $M> / $X> frames; the identity commands 1-5 carry a
// payload, every other command is acknowledged with an empty one.
package device;

import app.net.ProtoMessages;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.zip.Deflater;

public class FlightControllerStandIn implements AutoCloseable {
    public static final int COMMAND_PORT = 4279;
    public static final int PASSTHROUGH_PORT = 4278;

    private final ServerSocket command;
    private final ServerSocket passthrough;
    private final ByteArrayOutputStream pending = new ByteArrayOutputStream();

    public FlightControllerStandIn() throws IOException {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        command = new ServerSocket(COMMAND_PORT, 4, loopback);
        passthrough = new ServerSocket(PASSTHROUGH_PORT, 4, loopback);
        serve(command, true);
        serve(passthrough, false);
    }

    private void serve(ServerSocket server, boolean isCommand) {
        Thread t = new Thread(() -> {
            while (!server.isClosed()) {
                try (Socket s = server.accept()) {
                    if (isCommand) commandLoop(s.getInputStream(), s.getOutputStream());
                    else passthroughLoop(s.getInputStream(), s.getOutputStream());
                } catch (IOException ignored) {
                }
            }
        }, "fc-stand-in-" + server.getLocalPort());
        t.setDaemon(true);
        t.start();
    }

    private void commandLoop(InputStream in, OutputStream out) throws IOException {
        while (true) {
            int lo = in.read(), hi = in.read();
            if (lo < 0 || hi < 0) return;
            byte[] body = in.readNBytes(lo | (hi << 8));
            ProtoMessages.Request2 request = ProtoMessages.Request2.parser().parseFrom(body);
            byte[] reply = ProtoMessages.Response.newBuilder().setCommandId(request.getCommandId())
                    .setResultCode(0).setContent(request.getContent()).build().toByteArray();
            Deflater deflater = new Deflater();
            deflater.setInput(reply);
            deflater.finish();
            byte[] buf = new byte[reply.length + 66];
            int n = deflater.deflate(buf, 2, buf.length - 2);
            deflater.end();
            buf[0] = (byte) n;
            buf[1] = (byte) (n >> 8);
            out.write(buf, 0, n + 2);
            out.flush();
        }
    }

    private void passthroughLoop(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[1024];
        int n;
        while ((n = in.read(buf)) > 0) {
            byte[] chunk = new byte[n];
            System.arraycopy(buf, 0, chunk, 0, n);
            byte[] reply = answer(chunk);
            if (reply.length > 0) {
                out.write(reply);
                out.flush();
            }
        }
    }

    /** Takes request bytes (possibly split or joined frames) and returns the replies they complete. */
    public synchronized byte[] answer(byte[] bytes) {
        pending.write(bytes, 0, bytes.length);
        byte[] b = pending.toByteArray();
        ByteArrayOutputStream replies = new ByteArrayOutputStream();
        int i = 0;
        while (i < b.length) {
            if (b[i] != '$') { i++; continue; }
            if (b.length - i >= 6 && b[i + 1] == 'M' && b[i + 2] == '<') {
                int size = b[i + 3] & 0xFF;
                if (b.length - i < 6 + size) break;
                int xor = 0;
                for (int k = i + 3; k < i + 5 + size; k++) xor ^= b[k] & 0xFF;
                if ((b[i + 5 + size] & 0xFF) == xor) {
                    byte[] r = v1Reply(b[i + 4] & 0xFF);
                    replies.write(r, 0, r.length);
                }
                i += 6 + size;
            } else if (b.length - i >= 9 && b[i + 1] == 'X' && b[i + 2] == '<') {
                int cmd = (b[i + 4] & 0xFF) | (b[i + 5] & 0xFF) << 8;
                int size = (b[i + 6] & 0xFF) | (b[i + 7] & 0xFF) << 8;
                if (b.length - i < 9 + size) break;
                if ((b[i + 8 + size] & 0xFF) == crc8(b, i + 3, i + 8 + size)) {
                    byte[] r = v2Reply(cmd, payload(cmd));
                    replies.write(r, 0, r.length);
                }
                i += 9 + size;
            } else if (b.length - i < 9) {
                break;
            } else {
                i++;
            }
        }
        pending.reset();
        pending.write(b, i, b.length - i);
        return replies.toByteArray();
    }

    private static byte[] payload(int cmd) {
        switch (cmd) {
            case 1: return new byte[]{0, 1, 46};                       // MSP protocol 0, API 1.46
            case 2: return "BTFL".getBytes(StandardCharsets.US_ASCII); // firmware variant
            case 3: return new byte[]{4, 5, 0};                        // firmware version 4.5.0
            case 4: return new byte[]{'S', '4', '0', '5', 0, 0, 0};    // board id, hw revision, type
            case 5: return "Jan 01 2025 00:00:00".getBytes(StandardCharsets.US_ASCII);
            default: return new byte[0];
        }
    }

    private static byte[] v1Reply(int cmd) {
        byte[] p = payload(cmd);
        byte[] r = new byte[6 + p.length];
        r[0] = '$'; r[1] = 'M'; r[2] = '>';
        r[3] = (byte) p.length;
        r[4] = (byte) cmd;
        int xor = p.length ^ cmd;
        for (int k = 0; k < p.length; k++) {
            r[5 + k] = p[k];
            xor ^= p[k] & 0xFF;
        }
        r[5 + p.length] = (byte) xor;
        return r;
    }

    private static byte[] v2Reply(int cmd, byte[] p) {
        byte[] r = new byte[9 + p.length];
        r[0] = '$'; r[1] = 'X'; r[2] = '>'; r[3] = 0;
        r[4] = (byte) cmd; r[5] = (byte) (cmd >> 8);
        r[6] = (byte) p.length; r[7] = (byte) (p.length >> 8);
        System.arraycopy(p, 0, r, 8, p.length);
        r[8 + p.length] = (byte) crc8(r, 3, 8 + p.length);
        return r;
    }

    private static int crc8(byte[] b, int from, int to) {
        int crc = 0;
        for (int k = from; k < to; k++) {
            crc ^= b[k] & 0xFF;
            for (int j = 0; j < 8; j++) crc = (crc & 0x80) != 0 ? ((crc << 1) ^ 0xD5) & 0xFF : (crc << 1) & 0xFF;
        }
        return crc;
    }

    @Override
    public void close() throws IOException {
        command.close();
        passthrough.close();
    }
}
