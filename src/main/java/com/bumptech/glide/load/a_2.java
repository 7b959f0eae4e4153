/*
 * Finds an image's orientation or type by giving each header parser in a list the same source and
 * keeping the first definite answer. Callers pass a file-descriptor wrapper, an InputStream or a
 * ByteBuffer. Each entry point wraps its source in an f_2 or g_2 callback that runs one parser,
 * and the loops in c and g walk the list in order. A result of -1 or ImageType.UNKNOWN means no
 * parser answered, and an IOException from any parser ends the walk and reaches the caller.
 */
package com.bumptech.glide.load;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import pool.ArrayPool;

public final class a_2 {

    public interface f_2 {
        int a(ImageHeaderParser parser) throws IOException;
    }

    /**
     * Each parser gets its own RecyclableBufferedInputStream over a new FileInputStream on the
     * descriptor from rewinder.c(), with buffers taken from arrayPool. Whether parsing returns or
     * throws, the stream is closed (close errors are ignored), then rewinder.c() is called again
     * before the result is returned or the original error is rethrown.
     */
    @RequiresApi(21)
    public static int a(@NonNull List<ImageHeaderParser> list, @NonNull final ParcelFileDescriptorRewinder rewinder, @NonNull final ArrayPool arrayPool) throws IOException {
        return c(list, new f_2() {
            @Override
            public int a(ImageHeaderParser parser) throws IOException {
                RecyclableBufferedInputStream is = null;
                int orientation;
                try {
                    is = new RecyclableBufferedInputStream(new FileInputStream(rewinder.c().getFileDescriptor()), arrayPool);
                    orientation = parser.c(is, arrayPool);
                } catch (Throwable th) {
                    // is stays null if opening the stream threw, so only a stream that was
                    // actually opened is closed.
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException unused2) {
                        }
                    }
                    rewinder.c();
                    throw th;
                }
                try {
                    is.close();
                } catch (IOException unused) {
                }
                rewinder.c();
                return orientation;
            }
        });
    }

    public static int b(@NonNull List<ImageHeaderParser> list, @Nullable InputStream inputStream, @NonNull final ArrayPool arrayPool) throws IOException {
        if (inputStream == null) {
            return -1;
        }
        // The stream must support mark and reset so that every parser can start from the same
        // place; a stream that does not is wrapped in the pooled buffered stream.
        if (!inputStream.markSupported()) {
            inputStream = new RecyclableBufferedInputStream(inputStream, arrayPool);
        }
        // The read limit is 5242880 bytes (5 × 1024 × 1024); InputStream.mark only promises that
        // reset works if no more than that is read after the mark.
        inputStream.mark(5242880);
        final InputStream is = inputStream;
        return c(list, new f_2() {
            @Override
            public int a(ImageHeaderParser parser) throws IOException {
                try {
                    return parser.c(is, arrayPool);
                } finally {
                    // Resetting in finally puts the stream back at the mark even when a parser
                    // throws, so the next parser, and the caller after the walk, start from the
                    // marked position.
                    is.reset();
                }
            }
        });
    }

    public interface g_2 {
        ImageHeaderParser.ImageType a(ImageHeaderParser parser) throws IOException;
    }

    /**
     * Calls the callback once per parser in list order and stops at the first result other than
     * -1. For example, if the first parser gives -1 and the second gives 6, it returns 6 and never
     * calls the third. An empty list gives -1.
     */
    public static int c(@NonNull List<ImageHeaderParser> list, f_2 orientationParser) throws IOException {
        int size = list.size();
        for (int i = 0; i < size; i++) {
            ImageHeaderParser imageHeaderParser = list.get(i);
            int orientation = orientationParser.a(imageHeaderParser);
            if (orientation != -1) {
                return orientation;
            }
        }
        return -1;
    }

    /**
     * Same open, close and rewinder.c() sequence as a, but each parser's b result is returned, and
     * UNKNOWN lets the next parser try.
     */
    @NonNull
    @RequiresApi(21)
    public static ImageHeaderParser.ImageType d(@NonNull List<ImageHeaderParser> list, @NonNull final ParcelFileDescriptorRewinder rewinder, @NonNull final ArrayPool arrayPool) throws IOException {
        return g(list, new g_2() {
            @Override
            public ImageHeaderParser.ImageType a(ImageHeaderParser parser) throws IOException {
                RecyclableBufferedInputStream is = null;
                ImageHeaderParser.ImageType type;
                try {
                    is = new RecyclableBufferedInputStream(new FileInputStream(rewinder.c().getFileDescriptor()), arrayPool);
                    type = parser.b(is);
                } catch (Throwable th) {
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException unused2) {
                        }
                    }
                    rewinder.c();
                    throw th;
                }
                try {
                    is.close();
                } catch (IOException unused) {
                }
                rewinder.c();
                return type;
            }
        });
    }

    /**
     * A null stream gives UNKNOWN without consulting any parser; otherwise the mark and reset work
     * as in b.
     */
    @NonNull
    public static ImageHeaderParser.ImageType e(@NonNull List<ImageHeaderParser> list, @Nullable InputStream inputStream, @NonNull ArrayPool arrayPool) throws IOException {
        if (inputStream == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        if (!inputStream.markSupported()) {
            inputStream = new RecyclableBufferedInputStream(inputStream, arrayPool);
        }
        inputStream.mark(5242880);
        final InputStream is = inputStream;
        return g(list, new g_2() {
            @Override
            public ImageHeaderParser.ImageType a(ImageHeaderParser parser) throws IOException {
                try {
                    return parser.b(is);
                } finally {
                    is.reset();
                }
            }
        });
    }

    @NonNull
    public static ImageHeaderParser.ImageType f(@NonNull List<ImageHeaderParser> list, @Nullable final ByteBuffer buffer) throws IOException {
        if (buffer == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        // The same buffer object goes to every parser, and nothing here restores its position
        // between parsers.
        return g(list, new g_2() {
            @Override
            public ImageHeaderParser.ImageType a(ImageHeaderParser parser) throws IOException {
                return parser.a(buffer);
            }
        });
    }

    /**
     * Works like c with ImageType.UNKNOWN as the sentinel: the first other type wins, and an empty
     * list or all-UNKNOWN results give UNKNOWN.
     */
    @NonNull
    public static ImageHeaderParser.ImageType g(@NonNull List<ImageHeaderParser> list, g_2 typeParser) throws IOException {
        int size = list.size();
        for (int i = 0; i < size; i++) {
            ImageHeaderParser imageHeaderParser = list.get(i);
            ImageHeaderParser.ImageType type = typeParser.a(imageHeaderParser);
            if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                return type;
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }
}
