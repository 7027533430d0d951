/*
 * Serves the byte array window from offset up to limit as a rewindable stream for the pexode
 * decoder, reading straight from the array. Reads and skips move position forward. mark and reset
 * save and restore it, and rewind returns it to offset.
 */
package app.image.memory;

import com.taobao.pexode.entity.RewindableStream;

import java.io.FileDescriptor;
import java.io.IOException;

public class ByteArrayStream extends RewindableStream {

    // 字节数组
    public byte[] data;

    // 当前位置
    public int position;

    // mark位置
    public int markPosition;

    // 最大读取位置
    public int limit;

    // 起始读取位置
    public final int offset;

    public ByteArrayStream(byte[] data, int offset, int len) {
        super(1);
        this.data = data;
        this.position = offset;
        this.markPosition = offset;
        this.limit = offset + len;

        // 超过数组大小的长度默认都为数组大小
        if (limit > data.length) {
            limit = data.length;
        }

        this.offset = offset;
    }

    public void close() throws IOException {
    }

    public FileDescriptor getFD() {
        return null;
    }

    public synchronized int available() {
        return limit - position;
    }

    public byte[] getBuffer() {
        return data;
    }

    public int getBufferLength() {
        // Returns the end index limit, which counts from the start of the array and so includes
        // offset; it is not limit minus offset.
        return limit;
    }

    public int getBufferOffset() {
        return offset;
    }

    public synchronized void mark(int markLimit) {
        // markLimit is ignored, because the data stays in memory and reset can go back to the mark
        // however far reading has gone.
        markPosition = position;
    }

    public synchronized int read() {
        return position < limit ? (data[position++] & 0xff) : -1;
    }

    public synchronized void reset() {
        position = markPosition;
    }

    public void rewind() {
        position = offset;
    }

    public void rewindAndSetBufferSize(int bufferSize) {
        rewind();
    }

    public synchronized long skip(long byteCount) {
        if (byteCount <= 0) {
            return 0;
        }

        int oldPosition = position;

        int skipPosition;

        // Clamps the skip to the bytes left. For example, position 10, limit 15 and byteCount 8
        // give position 15 and a return of 5. The int cast runs only when byteCount fits in the
        // remaining count.
        if ((limit - position) < byteCount) {
            skipPosition = limit;
        } else {
            skipPosition = (int) (position + byteCount);
        }

        position = skipPosition;

        return position - oldPosition;
    }

    public synchronized int read(byte[] buffer, int byteOffset, int byteCount) {
        // Are there any bytes available?
        if (position >= limit) {
            return -1;
        }

        if (byteCount == 0) {
            return 0;
        }

        int copylen = limit - position < byteCount ? limit - position : byteCount;
        System.arraycopy(this.data, position, buffer, byteOffset, copylen);
        position += copylen;
        return copylen;
    }
}
