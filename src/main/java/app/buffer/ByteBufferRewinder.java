/*
 * Lets Glide read a ByteBuffer again from its start. Factory wraps each buffer in a rewinder.
 * rewindAndGet moves that same shared buffer back to position 0 and returns it, leaving its limit
 * unchanged. cleanup releases nothing.
 */
package app.buffer;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.data.DataRewinder;

import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * A DataRewinder implementation for {@link ByteBuffer ByteBuffers}. ByteBuffer数据重写器
 */
public class ByteBufferRewinder implements DataRewinder<ByteBuffer> {
    public final ByteBuffer buffer;

    public ByteBufferRewinder(ByteBuffer buffer) {
        this.buffer = buffer;
    }

    /**
     * Position is reset on every call, so each reader starts at byte 0; calling through Buffer
     * binds to Buffer.position rather than ByteBuffer's covariant override.
     */
    @NonNull
    @Override
    public ByteBuffer rewindAndGet() {
        // position写在第0位
        ((Buffer) buffer).position(0);
        return buffer;
    }

    @Override
    public void cleanup() {
        // Do nothing.
    }

    /**
     * Factory for producing ByteBufferRewinders from ByteBuffers.
     */
    public static class Factory implements DataRewinder.Factory<ByteBuffer> {
        @NonNull
        @Override
        public Class<ByteBuffer> getDataClass() {
            return ByteBuffer.class;
        }

        @NonNull
        @Override
        public DataRewinder<ByteBuffer> build(ByteBuffer data) {
            // 创建ByteBufferRewinder实现类
            return new ByteBufferRewinder(data);
        }
    }
}
