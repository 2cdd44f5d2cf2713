// Stand-in for the flight controller (a device, not rebuilt): a peer on loopback for this machine's
// runs and tests. It listens on the three Wi-Fi ports of the code (4279 command channel, 4278
// passthrough channel, 4280 firmware port); the code's address 192.168.1.1 is pointed here by the
// system property device.host=127.0.0.1. Command channel: 2-byte little-endian length +
// ProtoMessages.Request2, answered with 2-byte length + zlib-compressed ProtoMessages.Response (same
// command id, result 0, the request's content), except the FC firmware flash's commands, for which
// it plays the bootloader on its 1 MB flash (STM32F405 sectors; a write can only clear bits):
// 15 (start address, firmware size) is answered with stage reports (command 101: stage, progress)
// 0 and 1 and the flash layout (command 100), or stage 6 code 9 for a firmware larger than the
// flash; 16 erases the listed sectors (stage 2), then stage 3 at progress 0 carries the packet size
// and packets per batch; 21 announces a batch of packets (address, index, length, CRC16 each), whose
// bytes then come on 4280. Each packet is checked against its header and written; each completed
// batch is reported (stage 3, progress, 1 while bytes remain), and after the last one every packet
// is read back (stage 4) before stage 5. A packet that does not match its header ends the flash with
// stage 6 code 18, one outside the flash with code 19, a read-back that differs with code 21.
// Passthrough channel, and the USB serial bytes handed to answer(): MSP v1
// ($M<) and v2 ($X<) requests, answered with $M> / $X> frames; the identity commands 1-5 carry a
// payload, and so do the reads of the state it keeps: LED strip colours (46), LEDs (48), mode colours
// (127) and effect values (12296), VTX settings (88), VTX table bands and power levels (137, 138,
// for the band or level the request names) and the OSD configuration of an analog OSD chip (84: video
// system, units, alarms, the API 1.46 elements' positions, statistics, timers, warnings, profile, stick
// overlay, camera frame), which an OSD write (85) changes; every other command is acknowledged with an
// empty one.
// A controller on USB or BLE (new FlightControllerStandIn(false)) opens no ports: its link stand-in
// (UsbFlightController, BleFlightController) hands it the bytes and takes the replies. On BLE the
// module's command characteristic carries the command channel's requests (command()): they are
// answered as on 4279, each answer framed as BLE carries it (2-byte length + Response, not compressed).
// A '#' outside a frame enters the CLI: each text line is then answered from the same state
// (get, set, version, exit) followed by the "# " prompt, until "exit".
// Blackbox flash (the analyzer's "Load fc" over Wi-Fi): it holds the log files of the folder the
// system property blackbox.folder names, else the app's demo log (src/main/assets/blackbox/bb_demo1.bbl).
// Command 116 is answered with result 0x1F and their list, 54 bytes a file (name in 50 bytes, zero
// padded, then its size, 4 bytes little-endian); 112 (a file name) streams that file in datagrams of
// 1024 bytes to the address that last sent KEEPALIVE to its UDP port 4281.
package device;

import app.net.ProtoMessages;

import com.google.protobuf.ByteString;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.Deflater;
import java.util.zip.InflaterInputStream;

public class FlightControllerStandIn implements AutoCloseable {
    public static final int COMMAND_PORT = 4279;
    public static final int PASSTHROUGH_PORT = 4278;
    public static final int FIRMWARE_PORT = 4280;
    private static final String FLASH_LAYOUT = "@Internal Flash  /0x08000000/04*016Kg,01*064Kg,07*128Kg";
    private static final int FLASH_START = 0x08000000;
    private static final int[] SECTOR_KB = {16, 16, 16, 16, 64, 128, 128, 128, 128, 128, 128, 128};
    private static final int PACKET_SIZE = 1024;
    private static final int PACKETS_PER_BATCH = 4;

    private final ServerSocket command;
    private final ServerSocket passthrough;
    private final ServerSocket firmware;
    /** The flash, holding an older firmware (0x00) until sectors are erased. */
    private final byte[] flash = new byte[1 << 20];
    /** Command channel of the flash under way, its firmware size and the bytes written so far. */
    private OutputStream flashReplies;
    private int flashTotal;
    private int flashWritten;
    /** Headers of the announced packets not yet received, and the offset, length and CRC of those written. */
    private final ArrayDeque<int[]> batch = new ArrayDeque<>();
    private final List<int[]> written = new ArrayList<>();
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
    /**
     * OSD (84, 85): video system (0 auto, 1 PAL, 2 NTSC, 3 HD), units (0 imperial, 1 metric), RSSI, capacity and
     * altitude alarms, enabled warnings (a bit each), profile (from 1), stick overlay radio mode, camera frame width
     * and height, link quality alarm; the API 1.46 elements' packed positions (visibility from bit 11), the
     * statistics (1 enabled), the timers (source, precision, alarm).
     */
    private int osdVideoSystem = 2, osdUnits = 0, osdRssiAlarm = 20, osdCapacityAlarm = 2200, osdAltitudeAlarm = 100;
    private int osdWarnings = (1 << 18) - 1, osdProfile = 1, osdOverlayRadio = 1, osdFrameWidth = 24, osdFrameHeight = 11;
    private int osdLinkQualityAlarm = 80;
    private final int[] osdElements = new int[81], osdStatistics = new int[31], osdTimers = {0x0A00, 0x0A01};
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
        osdElements[0] = 1 << 11 | 1 << 5 | 2;                                // RSSI shown at x = 2, y = 1
        osdElements[1] = 1 << 11 | 1 << 5 | 23;                               // battery voltage at x = 23, y = 1
        Arrays.fill(osdStatistics, 1);
        InetAddress loopback = InetAddress.getLoopbackAddress();
        command = listen ? new ServerSocket(COMMAND_PORT, 4, loopback) : null;
        passthrough = listen ? new ServerSocket(PASSTHROUGH_PORT, 4, loopback) : null;
        firmware = listen ? new ServerSocket(FIRMWARE_PORT, 4, loopback) : null;
        if (listen) {
            serve(command, this::commandLoop);
            serve(passthrough, this::passthroughLoop);
            serve(firmware, (in, out) -> firmwareLoop(in));
        }
        logSocket = listen ? openBlackbox() : null;
    }

    private interface Loop {
        void run(InputStream in, OutputStream out) throws IOException;
    }

    private void serve(ServerSocket server, Loop loop) {
        Thread t = new Thread(() -> {
            while (!server.isClosed()) {
                try (Socket s = server.accept()) {
                    loop.run(s.getInputStream(), s.getOutputStream());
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
            byte[] content = request.getContent().toByteArray();
            switch (request.getCommandId()) {
                case 15: startFlash(out, content); break;
                case 16: erase(out, content); break;
                case 21: announce(out, content); break;
                case 116: listLogs(out); break;
                case 112: sendLog(out, content); break;
                default: reply(out, request.getCommandId(), content);
            }
        }
    }

    private static void reply(OutputStream out, int commandId, byte[] content) throws IOException {
        reply(out, commandId, 0, content);
    }

    private static void reply(OutputStream out, int commandId, int result, byte[] content) throws IOException {
        byte[] reply = ProtoMessages.Response.newBuilder().setCommandId(commandId)
                .setResultCode(result).setContent(ByteString.copyFrom(content)).build().toByteArray();
        Deflater deflater = new Deflater();
        deflater.setInput(reply);
        deflater.finish();
        byte[] buf = new byte[reply.length + 66];
        int n = deflater.deflate(buf, 2, buf.length - 2);
        deflater.end();
        buf[0] = (byte) n;
        buf[1] = (byte) (n >> 8);
        synchronized (out) {
            out.write(buf, 0, n + 2);
            out.flush();
        }
    }

    private void stage(int... report) throws IOException {
        byte[] content = new byte[report.length];
        for (int i = 0; i < report.length; i++) content[i] = (byte) report[i];
        reply(flashReplies, 101, content);
    }

    /** Command 15: 0, start address, firmware size (little-endian), 0. */
    private synchronized void startFlash(OutputStream out, byte[] c) throws IOException {
        flashReplies = out;
        flashTotal = u32(c, 5);
        flashWritten = 0;
        batch.clear();
        written.clear();
        reply(out, 15, new byte[0]);
        stage(0, 0);
        if (flashTotal > flash.length) {
            stage(6, 9);
            return;
        }
        stage(0, 100);
        stage(1, 0);
        reply(out, 100, FLASH_LAYOUT.getBytes(StandardCharsets.US_ASCII));
        stage(1, 100);
    }

    /** Command 16: sector count, then each sector's start address. */
    private synchronized void erase(OutputStream out, byte[] c) throws IOException {
        reply(out, 16, new byte[0]);
        int count = u16(c, 0);
        for (int i = 0; i < count; i++) {
            int offset = u32(c, 2 + 4 * i) - FLASH_START;
            for (int s = 0, start = 0; s < SECTOR_KB.length; start += SECTOR_KB[s++] * 1024) {
                if (start == offset) Arrays.fill(flash, start, start + SECTOR_KB[s] * 1024, (byte) 0xFF);
            }
            stage(2, (i + 1) * 100 / count);
        }
        stage(3, 0, PACKET_SIZE & 0xFF, PACKET_SIZE >> 8, PACKETS_PER_BATCH);
    }

    /** Command 21: 10 bytes a packet, its block address, index (from 2), length and CRC16. */
    private synchronized void announce(OutputStream out, byte[] c) throws IOException {
        for (int i = 0; i + 10 <= c.length; i += 10) {
            batch.add(new int[]{u32(c, i), u16(c, i + 4), u16(c, i + 6), u16(c, i + 8)});
        }
        reply(out, 21, new byte[0]);
    }

    private void firmwareLoop(InputStream in) throws IOException {
        byte[] data = new byte[PACKET_SIZE];
        int first;
        while ((first = in.read()) >= 0) {
            int[] packet;
            synchronized (this) {
                packet = batch.poll();
            }
            // bytes no header announced, or more than a packet holds
            if (packet == null || packet[2] < 1 || packet[2] > PACKET_SIZE) {
                fail(18);
                return;
            }
            data[0] = (byte) first;
            if (in.readNBytes(data, 1, packet[2] - 1) < packet[2] - 1) return;
            if (!write(packet, data)) return;
        }
    }

    private synchronized boolean write(int[] packet, byte[] data) throws IOException {
        int offset = packet[0] - FLASH_START + (packet[1] - 2) * PACKET_SIZE;
        if (crc16(data, 0, packet[2]) != packet[3]) {
            fail(18);
            return false;
        }
        if (offset < 0 || offset + packet[2] > flash.length) {
            fail(19);
            return false;
        }
        for (int k = 0; k < packet[2]; k++) flash[offset + k] &= data[k];
        written.add(new int[]{offset, packet[2], packet[3]});
        flashWritten += packet[2];
        if (!batch.isEmpty()) return true;
        if (flashWritten < flashTotal) {
            stage(3, (int) (flashWritten * 100L / flashTotal), 1);
            return true;
        }
        stage(3, 100, 0);
        for (int i = 0, last = 0; i < written.size(); i++) {
            int[] w = written.get(i);
            if (crc16(flash, w[0], w[1]) != w[2]) {
                fail(21);
                return false;
            }
            int progress = (i + 1) * 100 / written.size();
            if (progress != last) stage(4, last = progress);
        }
        stage(5, 0);
        return true;
    }

    private synchronized void fail(int code) throws IOException {
        batch.clear();
        stage(6, code);
    }

    private static int u32(byte[] b, int i) {
        return u16(b, i) | u16(b, i + 2) << 16;
    }

    private static int u16(byte[] b, int i) {
        return (b[i] & 0xFF) | (b[i + 1] & 0xFF) << 8;
    }

    /** CRC-16/CCITT (polynomial 0x1021) from 0xFFFF, as the flash's packet headers carry it. */
    private static int crc16(byte[] b, int from, int length) {
        int crc = 0xFFFF;
        for (int k = from; k < from + length; k++) {
            crc ^= (b[k] & 0xFF) << 8;
            for (int j = 0; j < 8; j++) crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
        }
        return crc & 0xFFFF;
    }

    // ── Blackbox flash ──────────────────────────────────────────────────────────────────────────
    public static final int LOG_PORT = 4281;
    private static final int LOG_DATAGRAM = 1024;
    /** The log files on the flash, by name. */
    private final Map<String, byte[]> logs = new LinkedHashMap<>();
    private final DatagramSocket logSocket;
    /** Where the log stream goes: the address that last sent KEEPALIVE. */
    private volatile SocketAddress logPeer;

    private DatagramSocket openBlackbox() throws IOException {
        String folder = System.getProperty("blackbox.folder");
        List<Path> files = new ArrayList<>();
        if (folder == null) {
            files.add(Paths.get("src/main/assets/blackbox/bb_demo1.bbl"));
        } else {
            try (java.util.stream.Stream<Path> list = Files.list(Paths.get(folder))) {
                list.filter(Files::isRegularFile).sorted().forEach(files::add);
            }
        }
        for (Path f : files) logs.put(f.getFileName().toString(), Files.readAllBytes(f));
        DatagramSocket socket = new DatagramSocket(LOG_PORT, InetAddress.getLoopbackAddress());
        Thread t = new Thread(() -> {
            byte[] buf = new byte[64];
            while (!socket.isClosed()) {
                try {
                    DatagramPacket p = new DatagramPacket(buf, buf.length);
                    socket.receive(p);
                    if (new String(buf, 0, p.getLength(), StandardCharsets.US_ASCII).equals("KEEPALIVE")) {
                        logPeer = p.getSocketAddress();
                    }
                } catch (IOException ignored) {
                }
            }
        }, "fc-stand-in-" + LOG_PORT);
        t.setDaemon(true);
        t.start();
        return socket;
    }

    /** Command 116: the files, 50 bytes of name and 4 of size each. */
    private void listLogs(OutputStream out) throws IOException {
        ByteArrayOutputStream list = new ByteArrayOutputStream();
        for (Map.Entry<String, byte[]> log : logs.entrySet()) {
            list.write(Arrays.copyOf(log.getKey().getBytes(StandardCharsets.UTF_8), 50));
            int size = log.getValue().length;
            list.write(new byte[]{(byte) size, (byte) (size >> 8), (byte) (size >> 16), (byte) (size >> 24)});
        }
        reply(out, 116, 0x1F, list.toByteArray());
    }

    /** Command 112: the file name; the file then goes out in datagrams to the KEEPALIVE sender. */
    private void sendLog(OutputStream out, byte[] name) throws IOException {
        byte[] log = logs.get(new String(name, StandardCharsets.UTF_8));
        reply(out, 112, new byte[0]);
        SocketAddress peer = logPeer;
        if (log == null || peer == null) return;
        for (int i = 0; i < log.length; i += LOG_DATAGRAM) {
            logSocket.send(new DatagramPacket(log, i, Math.min(LOG_DATAGRAM, log.length - i), peer));
            try {
                Thread.sleep(1);
            } catch (InterruptedException e) {
                return;
            }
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
                    if (cmd == 85) writeOsd(Arrays.copyOfRange(b, i + 5, i + 5 + size));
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

    /**
     * An OSD write (85): -1 and the settings, -2 and a timer's index and value, or an element's index and position
     * (a statistic's index and 1 or 0 when a 0 follows).
     */
    private void writeOsd(byte[] w) {
        if (w[0] == -1) {
            w = Arrays.copyOf(w, Math.max(w.length, 22));   // a shorter write (no OSD, or an older API) reads 0s, not past its end
            osdVideoSystem = w[1];
            osdUnits = w[2];
            osdRssiAlarm = w[3] & 0xFF;
            osdCapacityAlarm = u16(w, 4);
            osdAltitudeAlarm = u16(w, 8);                      // after the old timer alarm's two bytes
            osdWarnings = u32(w, 12);                          // the 32 bits, after the first 16
            osdProfile = w[16];
            osdOverlayRadio = w[17];
            osdFrameWidth = w[18];
            osdFrameHeight = w[19];
            osdLinkQualityAlarm = u16(w, 20);
        } else if (w[0] == -2) {
            osdTimers[w[1]] = u16(w, 2);
        } else if (w.length == 4) {
            osdStatistics[w[0]] = w[1];
        } else {
            osdElements[w[0]] = u16(w, 1);
        }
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
            case 84:
                p.write(0x31);                                     // OSD supported, MAX7456 chip, detected
                p.write(osdVideoSystem);
                p.write(osdUnits);
                p.write(osdRssiAlarm);
                u16(p, osdCapacityAlarm);
                p.write(0);                                        // the old timer alarm's slot: 0, the element count
                p.write(osdElements.length);
                u16(p, osdAltitudeAlarm);
                for (int e : osdElements) u16(p, e);
                p.write(osdStatistics.length);
                for (int s : osdStatistics) p.write(s);
                p.write(osdTimers.length);
                for (int t : osdTimers) u16(p, t);
                u16(p, osdWarnings);                               // the first 16 warnings, then their count and all
                p.write(18);
                u16(p, osdWarnings);
                u16(p, osdWarnings >>> 16);
                p.write(3);                                        // OSD profiles
                p.write(osdProfile);
                p.write(osdOverlayRadio);
                p.write(osdFrameWidth);
                p.write(osdFrameHeight);
                u16(p, osdLinkQualityAlarm);
                return p.toByteArray();
            case 137: {
                // A band (or, below, a power level) outside the table gives an empty but normal
                // reply here, where the firmware answers such a request with an error frame.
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
            // Any command not handled above gets an empty payload, so it is answered with an empty
            // $M> or $X> frame; the flight controller firmware this imitates answers a command it
            // does not support with an error frame ($M! or $X!) instead.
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

    /** Command-channel bytes not yet a whole request, written on BLE. */
    private final ByteArrayOutputStream commandPending = new ByteArrayOutputStream();

    /**
     * Takes the command channel's request bytes as BLE writes them (possibly split) and returns the
     * answers to the requests they complete, as commandLoop gives them on 4279 but uncompressed.
     */
    public synchronized byte[] command(byte[] bytes) throws IOException {
        commandPending.write(bytes, 0, bytes.length);
        byte[] b = commandPending.toByteArray();
        int end = 0;
        while (b.length - end >= 2 && b.length - end - 2 >= u16(b, end)) end += 2 + u16(b, end);
        commandPending.reset();
        commandPending.write(b, end, b.length - end);
        ByteArrayOutputStream compressed = new ByteArrayOutputStream();
        commandLoop(new ByteArrayInputStream(b, 0, end), compressed);
        byte[] c = compressed.toByteArray();
        ByteArrayOutputStream answers = new ByteArrayOutputStream();
        for (int i = 0; i < c.length; i += 2 + u16(c, i)) {
            byte[] response = new InflaterInputStream(new ByteArrayInputStream(c, i + 2, u16(c, i))).readAllBytes();
            u16(answers, response.length);
            answers.write(response);
        }
        return answers.toByteArray();
    }

    @Override
    public void close() throws IOException {
        if (command == null) return;
        command.close();
        passthrough.close();
        firmware.close();
        logSocket.close();
    }
}
