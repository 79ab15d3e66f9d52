package com.peltara.io;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

// A fixed-size structure inside a byte buffer. Fields are read at offsets relative to the
// structure, in the byte order of the buffer.
public class BufferStruct {

    public final ByteBuffer buffer;

    // position of the structure in the buffer
    public final int offset;

    // address of the structure's first byte
    public final long start;

    public final int size;

    public BufferStruct(ByteBuffer buffer, int offset, long start, int size) {
        this.buffer = buffer;
        this.offset = offset;
        this.start = start;
        this.size = size;
    }

    private int position(long off, int len) {
        if (off < 0 || off + len > size) {
            throw new IndexOutOfBoundsException(
                    String.format("%d bytes at %d exceed the structure size %d", len, off, size));
        }
        return offset + (int) off;
    }

    public int getInt32(long off) {
        return buffer.getInt(position(off, 4));
    }

    public long getUInt32(long off) {
        return getInt32(off) & 0xffffffffL;
    }

    public long getInt64(long off) {
        return buffer.getLong(position(off, 8));
    }

    public long getUInt64(long off) {
        return getInt64(off);
    }

    public byte[] getBytes(long off, int len) {
        int pos = position(off, len);
        byte[] out = new byte[len];
        ByteBuffer b = buffer.duplicate();
        ((Buffer) b).position(pos);
        b.get(out);
        return out;
    }

    // A NUL-terminated string of at most len bytes, cut at the end of the structure.
    public String getString(long off, int len) {
        int pos = position(off, 0);
        int max = (int) Math.min(len, size - off);
        int n = 0;
        while (n < max && buffer.get(pos + n) != 0) {
            n++;
        }
        return new String(getBytes(off, n), StandardCharsets.UTF_8);
    }
}
