/*
 * Runs a list of ImageHeaderParser instances over one image source in order and returns the first
 * definite answer, either an orientation or an ImageType. c and g hold the shared loop. The other
 * methods turn a file descriptor rewinder, an InputStream or a ByteBuffer into a runner callback
 * for that loop. The descriptor and stream adapters put the source back after every parser, so the
 * next parser reads from the same starting point.
 */
package com.bumptech.glide.load;

import com.bumptech.glide.load.ImageHeaderParser.ImageType;
import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

public abstract class a_2 {
    /**
     * Runner for one parser that returns an orientation; c treats -1 as no answer from that
     * parser.
     */
    public interface f_2 {
        int a(ImageHeaderParser parser) throws IOException;
    }

    /**
     * Runner for one parser that returns an ImageType; g treats UNKNOWN as no answer.
     */
    public interface g_2 {
        ImageType a(ImageHeaderParser parser) throws IOException;
    }

    /**
     * Each parser reads through a new buffered stream over the descriptor. rewinder.rewindAndGet() is called
     * again in finally, even when the parser throws.
     */
    public static int a(List<ImageHeaderParser> parsers, final ParcelFileDescriptorRewinder rewinder, final ArrayPool byteArrayPool) throws IOException {
        return c(parsers, new f_2() {
            public int a(ImageHeaderParser parser) throws IOException {
                InputStream is = null;
                try {
                    is = new RecyclableBufferedInputStream(new FileInputStream(rewinder.rewindAndGet().getFileDescriptor()), byteArrayPool);
                    int b = parser.getOrientation(is, byteArrayPool);
                    return b;
                } finally {
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException iOException) {
                        }
                    }
                    rewinder.rewindAndGet();
                }
            }
        });
    }

    /**
     * A null stream yields -1 at once, without consulting any parser.
     */
    public static int b(List<ImageHeaderParser> parsers, final InputStream is, ArrayPool byteArrayPool) throws IOException {
        if (is == null) {
            return -1;
        }
        InputStream toRestore = is;
        // A stream without mark support is wrapped in a buffering stream that supports it. From
        // then on the caller's stream only advances through the wrapper.
        if (!is.markSupported()) {
            toRestore = new RecyclableBufferedInputStream(is, byteArrayPool);
        }
        // The mark lets 5242880 bytes (5 × 1024 × 1024) be read before reset. A parser that reads
        // past that may make reset throw, which ends the loop with an IOException.
        toRestore.mark(5242880);
        final InputStream inputStream = toRestore;
        final ArrayPool arrayPool = byteArrayPool;
        return c(parsers, new f_2() {
            public int a(ImageHeaderParser parser) throws IOException {
                try {
                    int b = parser.getOrientation(inputStream, arrayPool);
                    return b;
                } finally {
                    // Resetting in finally returns the stream to the mark even when the parser
                    // throws, but the exception still propagates out of c.
                    inputStream.reset();
                }
            }
        });
    }

    /**
     * Stops at the first result other than -1. For example, if the parsers return -1 and then 6,
     * the answer is 6 and no later parser is called. An empty list, or all results being -1, gives
     * -1. An IOException from any parser aborts the search.
     */
    public static int c(List<ImageHeaderParser> parsers, f_2 runner) throws IOException {
        int size = parsers.size();
        for (int i = 0; i < size; i++) {
            int result = runner.a(parsers.get(i));
            if (result != -1) {
                return result;
            }
        }
        return -1;
    }

    /**
     * Follows the same pattern as a, but asks each parser for the ImageType instead of the
     * orientation.
     */
    public static ImageType d(List<ImageHeaderParser> parsers, final ParcelFileDescriptorRewinder rewinder, final ArrayPool byteArrayPool) throws IOException {
        return g(parsers, new g_2() {
            public ImageType a(ImageHeaderParser parser) throws IOException {
                InputStream is = null;
                try {
                    is = new RecyclableBufferedInputStream(new FileInputStream(rewinder.rewindAndGet().getFileDescriptor()), byteArrayPool);
                    ImageType c = parser.getType(is);
                    return c;
                } finally {
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException iOException) {
                        }
                    }
                    rewinder.rewindAndGet();
                }
            }
        });
    }

    /**
     * A null stream gives UNKNOWN. Otherwise the stream is marked and then reset around each
     * parser, exactly as in b.
     */
    public static ImageType e(List<ImageHeaderParser> parsers, final InputStream is, ArrayPool byteArrayPool) throws IOException {
        if (is == null) {
            return ImageType.UNKNOWN;
        }
        InputStream toRestore = is;
        if (!is.markSupported()) {
            toRestore = new RecyclableBufferedInputStream(is, byteArrayPool);
        }
        toRestore.mark(5242880);
        final InputStream inputStream = toRestore;
        return g(parsers, new g_2() {
            public ImageType a(ImageHeaderParser parser) throws IOException {
                try {
                    ImageType c = parser.getType(inputStream);
                    return c;
                } finally {
                    inputStream.reset();
                }
            }
        });
    }

    public static ImageType f(List<ImageHeaderParser> parsers, final ByteBuffer buffer) throws IOException {
        if (buffer == null) {
            return ImageType.UNKNOWN;
        }
        // The buffer goes to every parser as it is, and this method does not rewind it between
        // parsers.
        return g(parsers, new g_2() {
            public ImageType a(ImageHeaderParser parser) throws IOException {
                return parser.getType(buffer);
            }
        });
    }

    /**
     * Stops at the first result other than UNKNOWN, so the order of the list sets priority. An
     * empty list returns UNKNOWN.
     */
    public static ImageType g(List<ImageHeaderParser> parsers, g_2 runner) throws IOException {
        int size = parsers.size();
        for (int i = 0; i < size; i++) {
            ImageType result = runner.a(parsers.get(i));
            if (result != ImageType.UNKNOWN) {
                return result;
            }
        }
        return ImageType.UNKNOWN;
    }
}
