/*
 * Decodes a 32-bit segment command into a Segment and its Sections and registers them with the
 * MachOFile. load() reads the segment fields through overridable getters, adds the segment to the
 * file's list and name map, then walks the section headers that follow the fixed header.
 * SegmentCommand64 reuses this same load() by overriding the getters, the header size and the
 * section factory, so the field offsets live only in those methods.
 */
package com.peltara.ios.macho.loader;

import com.peltara.ios.macho.MachOFile;
import com.peltara.ios.macho.Section;
import com.peltara.ios.macho.Section32;
import com.peltara.ios.macho.Segment;

import java.nio.ByteBuffer;

public class SegmentCommand extends LoadCommand {
    public SegmentCommand(ByteBuffer data, int offset) {
        super(data, offset);
    }

    @Override
    public final void load(MachOFile file) {

        Segment segment = new Segment(file);
        segment.segname = getSegmentName();
        segment.fileOffset = getFileOffset();
        segment.fileSize = getFileSize();
        segment.vmAddress = getVmAddr();
        segment.vmSize = getVmSize();
        segment.fileSize = getFileSize();
        segment.maxProt = getMaxProt();
        segment.initProt = getInitProt();
        segment.segFlags = getFlags();

        file.segments.add(segment);
        // Segments are keyed by name, so a later segment with the same name replaces the earlier
        // entry in segmentsByName while both stay in segments.
        file.segmentsByName.put(segment.segname, segment);

        // Section headers begin right after the fixed header; for a 32-bit command at offset 0x1c,
        // the first section starts at 0x1c + 56 = 0x54.
        int secoffs = offset + getHeaderSize();
        int seccount = (int)getSectionCount();

        for (int i = 0; i< seccount; i++) {
            // buffer is the field inherited from BufferStruct, so each section is built over the
            // same buffer as this command.
            Section section = createSection(segment, buffer, secoffs);
            file.sections.add(section);
            // A duplicate section name replaces the earlier entry in sectionsByName, while the
            // sections list keeps both.
            file.sectionsByName.put(section.sectionName(), section);
            segment.addSection(section);
            // Advancing by the section's own structSize lets section headers of different lengths
            // share this loop.
            secoffs += section.structSize();
        }
    }

    @Override
    public String getCommandName() {
        return "LC_SEGMENT";
    }

    /**
     * In the 32-bit layout, the name sits at byte 8, address, size, file offset and file size are
     * unsigned words at 24 to 36, protections are at 40 and 44, section count at 48 and flags at
     * 52.
     */
    public long getVmAddr ()
    {
        return getUInt32(24);
    }

    public long getVmSize()
    {
        return getUInt32(28);
    }

    public long getFileOffset()
    {
        return getUInt32(32);
    }

    public long getFileSize()
    {
        return getUInt32(36);
    }

    public int getMaxProt()
    {
        return getInt32(40);
    }

    public int getInitProt()
    {
        return getInt32(44);
    }

    public long getSectionCount()
    {
        return getUInt32(48);
    }

    public int getFlags()
    {
        return getInt32(52);
    }

    private String getSegmentName() {

        // The name occupies a fixed 16-byte field at offset 8.
        return getString(8, 16);
    }

    @Override
    public String toString() {

        return new StringBuffer()
                .append(String.format("%s: name=%s vma=0x%08x vmsz=%d offs=%d maxprot=0x%08x initprot=0x%08x nsects=%d flags=0x%08x\n",
                        super.toString(),
                        getSegmentName(),
                        getVmAddr(),
                        getVmSize(),
                        getFileOffset(),
                        getMaxProt(),
                        getInitProt(),
                        getSectionCount(),
                        getFlags())).toString();
    }

    /**
     * SegmentCommand64 overrides this to build 64-bit section headers instead.
     */
    protected Section createSection(Segment segment, ByteBuffer buffer, int offs) {

        return new Section32(segment, buffer, offs);
    }

    protected int getHeaderSize() {
        // 56 = 8-byte command header + 16-byte name + eight 4-byte fields.
        return 56;
    }
}
