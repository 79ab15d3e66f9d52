package com.peltara.io;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.security.MessageDigest;

// A region of a memory image backed by a byte buffer: the byte at buffer position offset
// lies at address start.
public class BufferRegion extends BufferStruct implements Region {

    public BufferRegion(ByteBuffer buffer, int offset, long start, int size) {
        super(buffer, offset, start, size);
    }

    @Override
    public long getStart() {
        return start;
    }

    @Override
    public long getEnd() {
        return start + size;
    }

    @Override
    public void digest(MessageDigest digest, long from, long to) {
        if (from < start || to > getEnd() || from > to) {
            throw new IndexOutOfBoundsException(
                    String.format("0x%x-0x%x is outside region 0x%x-0x%x", from, to, start, getEnd()));
        }
        ByteBuffer b = buffer.duplicate();
        ((Buffer) b).limit(offset + (int) (to - start));
        ((Buffer) b).position(offset + (int) (from - start));
        digest.update(b);
    }
}
