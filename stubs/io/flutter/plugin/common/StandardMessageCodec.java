// Stand-in for the Flutter embedding's io.flutter.plugin.common.StandardMessageCodec (unserved):
// the standard binary encoding of null, booleans, numbers, strings, typed arrays, lists and maps
// (lists decode as ArrayList, maps as HashMap).
package io.flutter.plugin.common;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StandardMessageCodec implements MessageCodec<Object> {
    public static final StandardMessageCodec INSTANCE = new StandardMessageCodec();

    /**
     * Flutter's codes 5 (big integer) and 14 (float array) are absent here, so writing a
     * BigInteger or float[] throws and reading those codes reports a corrupted message.
     */
    private static final byte NULL = 0, TRUE = 1, FALSE = 2, INT = 3, LONG = 4, DOUBLE = 6, STRING = 7,
            BYTE_ARRAY = 8, INT_ARRAY = 9, LONG_ARRAY = 10, DOUBLE_ARRAY = 11, LIST = 12, MAP = 13;

    @Override
    public ByteBuffer encodeMessage(Object message) {
        if (message == null) return null;
        Out out = new Out();
        writeValue(out, message);
        byte[] bytes = out.toByteArray();
        ByteBuffer buffer = ByteBuffer.allocateDirect(bytes.length).order(ByteOrder.nativeOrder());
        buffer.put(bytes);
        buffer.flip();
        return buffer;
    }

    @Override
    public Object decodeMessage(ByteBuffer message) {
        if (message == null) return null;
        message.order(ByteOrder.nativeOrder());
        Object value = readValue(message);
        if (message.hasRemaining()) throw new IllegalArgumentException("Message corrupted");
        return value;
    }

    /** Little helper stream that writes in native byte order. */
    static final class Out extends ByteArrayOutputStream {
        void putInt(int v) { put(ByteBuffer.allocate(4).order(ByteOrder.nativeOrder()).putInt(v).array()); }
        void putLong(long v) { put(ByteBuffer.allocate(8).order(ByteOrder.nativeOrder()).putLong(v).array()); }
        void putChar(int v) { put(ByteBuffer.allocate(2).order(ByteOrder.nativeOrder()).putChar((char) v).array()); }
        void put(byte[] b) { write(b, 0, b.length); }
        void align(int n) { while (size() % n != 0) write(0); }
    }

    protected void writeValue(Out out, Object value) {
        if (value == null) {
            out.write(NULL);
        } else if (value instanceof Boolean) {
            out.write((Boolean) value ? TRUE : FALSE);
        } else if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            out.write(INT);
            out.putInt(((Number) value).intValue());
        } else if (value instanceof Long) {
            out.write(LONG);
            out.putLong((Long) value);
        } else if (value instanceof Float || value instanceof Double) {
            out.write(DOUBLE);
            out.align(8);
            out.putLong(Double.doubleToLongBits(((Number) value).doubleValue()));
        } else if (value instanceof CharSequence) {
            out.write(STRING);
            writeBytes(out, value.toString().getBytes(StandardCharsets.UTF_8));
        } else if (value instanceof byte[]) {
            out.write(BYTE_ARRAY);
            writeBytes(out, (byte[]) value);
        } else if (value instanceof int[]) {
            int[] a = (int[]) value;
            out.write(INT_ARRAY);
            writeSize(out, a.length);
            out.align(4);
            for (int v : a) out.putInt(v);
        } else if (value instanceof long[]) {
            long[] a = (long[]) value;
            out.write(LONG_ARRAY);
            writeSize(out, a.length);
            out.align(8);
            for (long v : a) out.putLong(v);
        } else if (value instanceof double[]) {
            double[] a = (double[]) value;
            out.write(DOUBLE_ARRAY);
            writeSize(out, a.length);
            out.align(8);
            for (double v : a) out.putLong(Double.doubleToLongBits(v));
        } else if (value instanceof List) {
            List<?> list = (List<?>) value;
            out.write(LIST);
            writeSize(out, list.size());
            for (Object o : list) writeValue(out, o);
        } else if (value instanceof Map) {
            Map<?, ?> map = (Map<?, ?>) value;
            out.write(MAP);
            writeSize(out, map.size());
            for (Map.Entry<?, ?> e : map.entrySet()) {
                writeValue(out, e.getKey());
                writeValue(out, e.getValue());
            }
        } else {
            throw new IllegalArgumentException("Unsupported value: '" + value + "' of type '" + value.getClass() + "'");
        }
    }

    private static void writeSize(Out out, int size) {
        if (size < 254) {
            out.write(size);
        } else if (size <= 0xffff) {
            out.write(254);
            out.putChar(size);
        } else {
            out.write(255);
            out.putInt(size);
        }
    }

    private static void writeBytes(Out out, byte[] bytes) {
        writeSize(out, bytes.length);
        out.put(bytes);
    }

    private static int readSize(ByteBuffer buffer) {
        int value = buffer.get() & 0xff;
        if (value < 254) return value;
        if (value == 254) return buffer.getChar();
        return buffer.getInt();
    }

    private static void align(ByteBuffer buffer, int n) {
        int mod = buffer.position() % n;
        if (mod != 0) buffer.position(buffer.position() + n - mod);
    }

    /**
     * Flutter's codec hands each type byte to an overridable readValueOfType, but here a subclass
     * must override readValue itself.
     */
    protected Object readValue(ByteBuffer buffer) {
        byte type = buffer.get();
        switch (type) {
            case NULL: return null;
            case TRUE: return true;
            case FALSE: return false;
            case INT: return buffer.getInt();
            case LONG: return buffer.getLong();
            case DOUBLE: align(buffer, 8); return buffer.getDouble();
            case STRING: {
                byte[] bytes = new byte[readSize(buffer)];
                buffer.get(bytes);
                return new String(bytes, StandardCharsets.UTF_8);
            }
            case BYTE_ARRAY: {
                byte[] bytes = new byte[readSize(buffer)];
                buffer.get(bytes);
                return bytes;
            }
            case INT_ARRAY: {
                int[] a = new int[readSize(buffer)];
                align(buffer, 4);
                for (int i = 0; i < a.length; i++) a[i] = buffer.getInt();
                return a;
            }
            case LONG_ARRAY: {
                long[] a = new long[readSize(buffer)];
                align(buffer, 8);
                for (int i = 0; i < a.length; i++) a[i] = buffer.getLong();
                return a;
            }
            case DOUBLE_ARRAY: {
                double[] a = new double[readSize(buffer)];
                align(buffer, 8);
                for (int i = 0; i < a.length; i++) a[i] = buffer.getDouble();
                return a;
            }
            case LIST: {
                int size = readSize(buffer);
                List<Object> list = new ArrayList<>(size);
                for (int i = 0; i < size; i++) list.add(readValue(buffer));
                return list;
            }
            case MAP: {
                int size = readSize(buffer);
                Map<Object, Object> map = new HashMap<>();
                for (int i = 0; i < size; i++) map.put(readValue(buffer), readValue(buffer));
                return map;
            }
            default: throw new IllegalArgumentException("Message corrupted");
        }
    }
}
