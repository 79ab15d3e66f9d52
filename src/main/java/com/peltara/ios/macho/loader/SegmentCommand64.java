/*
 * Adapts segment decoding to the 64-bit segment command. Address, size, file offset and file size
 * become 8-byte fields, which moves the protections, section count and flags 16 bytes later and
 * grows the header to 72 bytes. load() is inherited, so only the getters, the header size and the
 * section factory change.
 */
package com.peltara.ios.macho.loader;

import com.peltara.ios.macho.Section;
import com.peltara.ios.macho.Section64;
import com.peltara.ios.macho.Segment;

import java.nio.ByteBuffer;

public final class SegmentCommand64 extends SegmentCommand {

    public SegmentCommand64(ByteBuffer data, int offset) {
        super(data, offset);
    }

    @Override
    protected final Section createSection(Segment segment, ByteBuffer buffer, int offs) {

        return new Section64(segment, buffer, offs);
    }

    @Override
    public final long getVmAddr ()
    {
        // getInt64 returns a signed long, so a value with the top bit set reads as negative.
        return getInt64(24);
    }

    @Override
    public final long getVmSize()
    {
        return getInt64(32);
    }

    @Override
    public final long getFileOffset()
    {
        return getInt64(40);
    }

    @Override
    public final long getFileSize()
    {
        return getInt64(48);
    }

    @Override
    public final int getMaxProt()
    {
        return getInt32(56);
    }

    @Override
    public final int getInitProt()
    {
        return getInt32(60);
    }

    @Override
    public final long getSectionCount()
    {
        return getUInt32(64);
    }

    @Override
    public final int getFlags()
    {
        return getInt32(68);
    }

    @Override
    public final int getHeaderSize() {
        // 72 = 8-byte command header + 16-byte name + four 8-byte fields + four 4-byte fields.
        return 72;
    }

    @Override
    public final String getCommandName() {
        return "LC_SEGMENT_64";
    }
}
