// Stand-in for the flight controller (a device, not rebuilt): a peer on loopback for this machine's
// runs and tests. It listens on the two Wi-Fi ports of the code (4279 command channel, 4278
// passthrough channel); the code's address 192.168.1.1 is pointed here by the system property
// device.host=127.0.0.1. Command channel: 2-byte little-endian length + ProtoMessages.Request2,
// answered with 2-byte length + zlib-compressed ProtoMessages.Response (same command id, result 0,
// the request's content). Passthrough channel, and the USB serial bytes handed to answer(): MSP v1
// ($M<) and v2 ($X<) requests, answered with $M> / $X> frames; the identity commands 1-5 carry a
// payload, and so do the reads of the state it keeps: LED strip colours (46), LEDs (48), mode colours
// (127) and effect values (12296), VTX settings (88) and VTX table bands and power levels (137, 138,
// for the band or level the request names); every other command is acknowledged with an empty one.
// A controller on USB or BLE (new FlightControllerStandIn(false)) opens no ports: its link stand-in
// (UsbFlightController, BleFlightController) hands it the bytes and takes the replies.
// A '#' outside a frame enters the CLI: each text line is then answered from the same state
// (get, set, version, exit) followed by the "# " prompt, until "exit".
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
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.Deflater;

public class FlightControllerStandIn implements AutoCloseable {
    public static final int COMMAND_PORT = 4279;
    public static final int PASSTHROUGH_PORT = 4278;

    private final ServerSocket command;
    private final ServerSocket passthrough;
    private final ByteArrayOutputStream pending = new ByteArrayOutputStream();

    // Settings read by MSP and by the CLI's get/set, under the CLI's names.
    private final Map<String, Integer> settings = new LinkedHashMap<>();
    private final int vtxType = 3;                                   // SmartAudio
    private final String[] bandNames = {"BOSCAM_A", "FATSHARK"};
    private final String bandLetters = "AF";
    private final int[][] bandFrequencies = {
            {5865, 5845, 5825, 5805, 5785, 5765, 5745, 5725},
            {5740, 5760, 5780, 5800, 5820, 5840, 5860, 5880}};
    private final int[] powerValues = {25, 100, 200};
    /** 16 colours: hue, saturation, value. */
    private final int[][] colors = new int[16][];
    /** 32 LEDs, each packed as the API 1.46 word: y, x, function, overlays, colour, directions. */
    private final int[] leds = new int[32];
    /** Mode colours: mode, direction, colour. */
    private final int[][] modeColors = {{0, 0, 1}, {0, 1, 11}, {0, 2, 2}, {0, 3, 13}, {0, 4, 10}, {0, 5, 3},
            {6, 0, 2}, {6, 1, 3}};
    private boolean cli;
    private final StringBuilder cliLine = new StringBuilder();

    public FlightControllerStandIn() throws IOException {
        this(true);
    }

    /** listen: open the two Wi-Fi ports; without, only answer() is used. */
    public FlightControllerStandIn(boolean listen) throws IOException {
        settings.put("vtx_band", 1);
        settings.put("vtx_channel", 1);
        settings.put("vtx_power", 1);
        settings.put("vtx_low_power_disarm", 0);
        settings.put("vtx_freq", 5865);
        settings.put("vtx_pit_mode_freq", 0);
        settings.put("ledstrip_brightness", 80);
        settings.put("ledstrip_rainbow_delta", 12);
        settings.put("ledstrip_rainbow_freq", 120);
        for (int i = 0; i < 16; i++) colors[i] = new int[]{i * 22, i == 0 ? 0 : 255, i == 0 ? 0 : 255};
        for (int i = 0; i < 4; i++) leds[i] = i << 4 | 2 << 22 | 1 << 26;     // x = i, y = 0, colour 2, north
        InetAddress loopback = InetAddress.getLoopbackAddress();
        command = listen ? new ServerSocket(COMMAND_PORT, 4, loopback) : null;
        passthrough = listen ? new ServerSocket(PASSTHROUGH_PORT, 4, loopback) : null;
        if (listen) {
            serve(command, true);
            serve(passthrough, false);
        }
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
            ProtoMessages.Request2 request = (ProtoMessages.Request2) ProtoMessages.Request2.parser().parseFrom(body);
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
            if (cli) {
                cliByte(b[i++], replies);
                continue;
            }
            if (b[i] == '#') {
                cli = true;
                i++;
                write(replies, "\r\nEntering CLI Mode, type 'exit' to return, or 'help'\r\n\r\n# ");
                continue;
            }
            if (b[i] != '$') { i++; continue; }
            if (b.length - i >= 6 && b[i + 1] == 'M' && b[i + 2] == '<') {
                int size = b[i + 3] & 0xFF;
                if (b.length - i < 6 + size) break;
                int xor = 0;
                for (int k = i + 3; k < i + 5 + size; k++) xor ^= b[k] & 0xFF;
                if ((b[i + 5 + size] & 0xFF) == xor) {
                    int cmd = b[i + 4] & 0xFF;
                    byte[] r = v1Reply(cmd, payload(cmd, b[i + 5] & 0xFF));
                    replies.write(r, 0, r.length);
                }
                i += 6 + size;
            } else if (b.length - i >= 9 && b[i + 1] == 'X' && b[i + 2] == '<') {
                int cmd = (b[i + 4] & 0xFF) | (b[i + 5] & 0xFF) << 8;
                int size = (b[i + 6] & 0xFF) | (b[i + 7] & 0xFF) << 8;
                if (b.length - i < 9 + size) break;
                if ((b[i + 8 + size] & 0xFF) == crc8(b, i + 3, i + 8 + size)) {
                    byte[] r = v2Reply(cmd, payload(cmd, b[i + 8] & 0xFF));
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

    private void cliByte(byte c, ByteArrayOutputStream replies) {
        if (c != '\r' && c != '\n') {
            cliLine.append((char) c);
            return;
        }
        String line = cliLine.toString().trim();
        cliLine.setLength(0);
        if (line.isEmpty()) return;
        String[] words = line.split("\\s+", 2);
        String arg = words.length > 1 ? words[1].trim() : "";
        StringBuilder out = new StringBuilder(line).append("\r\n");
        if (words[0].equals("get")) {
            int found = 0;
            for (Map.Entry<String, Integer> e : settings.entrySet()) {
                if (e.getKey().contains(arg)) {
                    out.append(e.getKey()).append(" = ").append(e.getValue()).append("\r\n");
                    found++;
                }
            }
            if (found == 0) out.append("Invalid name\r\n");
        } else if (words[0].equals("set")) {
            String[] nv = arg.split("\\s*=\\s*", 2);
            if (nv.length == 2 && settings.containsKey(nv[0]) && nv[1].matches("-?\\d+")) {
                settings.put(nv[0], Integer.parseInt(nv[1]));
                out.append(nv[0]).append(" set to ").append(nv[1]).append("\r\n");
            } else {
                out.append("Invalid name\r\n");
            }
        } else if (words[0].equals("version")) {
            byte[] v = payload(3, 0);
            out.append(String.format("# %s / %s %d.%d.%d %s\r\n", text(2), text(4).substring(0, 4), v[0], v[1], v[2], text(5)));
        } else if (words[0].equals("exit")) {
            cli = false;
            write(replies, out.append("\r\nLeaving CLI mode, unsaved changes lost.\r\n").toString());
            return;
        } else {
            out.append("Unknown command, try 'help'\r\n");
        }
        write(replies, out.append("\r\n# ").toString());
    }

    private String text(int cmd) {
        return new String(payload(cmd, 0), StandardCharsets.US_ASCII);
    }

    private static void write(ByteArrayOutputStream out, String text) {
        byte[] t = text.getBytes(StandardCharsets.US_ASCII);
        out.write(t, 0, t.length);
    }

    /** Reply payload of a read; arg is the request's first payload byte (VTX band or power level). */
    private byte[] payload(int cmd, int arg) {
        ByteArrayOutputStream p = new ByteArrayOutputStream();
        switch (cmd) {
            case 46:
                for (int[] c : colors) { u16(p, c[0]); p.write(c[1]); p.write(c[2]); }
                return p.toByteArray();
            case 48:
                for (int led : leds) { u16(p, led); u16(p, led >>> 16); }
                p.write(0);                                        // two bytes after the LEDs (not read)
                p.write(0);
                return p.toByteArray();
            case 127:
                for (int[] m : modeColors) for (int v : m) p.write(v);
                return p.toByteArray();
            case 12296:
                p.write(settings.get("ledstrip_brightness"));
                u16(p, settings.get("ledstrip_rainbow_delta"));
                u16(p, settings.get("ledstrip_rainbow_freq"));
                return p.toByteArray();
            case 88:
                p.write(vtxType);
                p.write(settings.get("vtx_band"));
                p.write(settings.get("vtx_channel"));
                p.write(settings.get("vtx_power"));
                p.write(0);                                        // pit mode off
                u16(p, settings.get("vtx_freq"));
                p.write(1);                                        // device ready
                p.write(settings.get("vtx_low_power_disarm"));
                u16(p, settings.get("vtx_pit_mode_freq"));
                p.write(1);                                        // VTX table available
                p.write(bandNames.length);
                p.write(bandFrequencies[0].length);
                p.write(powerValues.length);
                return p.toByteArray();
            case 137: {
                if (arg < 1 || arg > bandNames.length) return new byte[0];
                p.write(arg);
                p.write(bandNames[arg - 1].length());
                write(p, bandNames[arg - 1]);
                p.write(bandLetters.charAt(arg - 1));
                p.write(1);                                        // factory band
                p.write(bandFrequencies[arg - 1].length);
                for (int f : bandFrequencies[arg - 1]) u16(p, f);
                return p.toByteArray();
            }
            case 138: {
                if (arg < 1 || arg > powerValues.length) return new byte[0];
                String label = String.valueOf(powerValues[arg - 1]);
                p.write(arg);
                u16(p, powerValues[arg - 1]);
                p.write(label.length());
                write(p, label);
                return p.toByteArray();
            }
        }
        switch (cmd) {
            case 1: return new byte[]{0, 1, 46};                       // MSP protocol 0, API 1.46
            case 2: return "BTFL".getBytes(StandardCharsets.US_ASCII); // firmware variant
            case 3: return new byte[]{4, 5, 0};                        // firmware version 4.5.0
            case 4: return new byte[]{'S', '4', '0', '5', 0, 0, 0};    // board id, hw revision, type
            case 5: return "Jan 01 2025 00:00:00".getBytes(StandardCharsets.US_ASCII);
            default: return new byte[0];
        }
    }

    private static void u16(ByteArrayOutputStream p, int v) {
        p.write(v & 0xFF);
        p.write(v >> 8 & 0xFF);
    }

    private static byte[] v1Reply(int cmd, byte[] p) {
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
        if (command == null) return;
        command.close();
        passthrough.close();
    }
}
