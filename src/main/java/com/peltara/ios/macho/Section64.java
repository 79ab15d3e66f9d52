package com.peltara.ios.macho;

import java.nio.ByteBuffer;

// Layout of struct section_64 (mach-o/loader.h):
// struct section_64 { /* for 64-bit architectures */
//     char sectname[16];        /* name of this section */
//     char segname[16];         /* segment this section goes in */
//     uint64_t addr;            /* memory address of this section */
//     uint64_t size;            /* size in bytes of this section */
//     uint32_t offset;          /* file offset of this section */
//     uint32_t align;           /* section alignment (power of 2) */
//     uint32_t reloff;          /* file offset of relocation entries */
//     uint32_t nreloc;          /* number of relocation entries */
//     uint32_t flags;           /* flags (section type and attributes)*/
//     uint32_t reserved1;       /* reserved (for offset or indirect symbol index) */
//     uint32_t reserved2;       /* reserved (for count or sizeof) */
//     uint32_t reserved3;       /* reserved */
// };

public final class Section64 extends Section {

    public Section64(Segment seg, ByteBuffer from, int offset) {
        super(seg, from, offset, 80);
    }

    public final int structSize() {
        return 80;
    }

    public final String sectionName() {
        return getString(0, 16);
    }

    public final String segmentName() {
        return getString(16, 16);
    }

    public final long address() {
        return getUInt64(32);
    }

    public final long size() {
        return getUInt64(40);
    }

    public final long fileOffset() {
        return getUInt32(48);
    }

    public final long alignment() {
        return getUInt32(52);
    }

    public final long relocOffset() {
        return getUInt32(56);
    }

    public final long relocCount() {
        return (int)getUInt32(60);
    }

    public final int flags() {
        return (int)getUInt32(64);
    }

}
