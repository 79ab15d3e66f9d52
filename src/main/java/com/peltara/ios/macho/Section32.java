package com.peltara.ios.macho;

import java.nio.ByteBuffer;

// Layout of struct section (mach-o/loader.h):
// struct section { /* for 32-bit architectures */
//     char sectname[16];        /* name of this section */
//     char segname[16];         /* segment this section goes in */
//     uint32_t addr;            /* memory address of this section */
//     uint32_t size;            /* size in bytes of this section */
//     uint32_t offset;          /* file offset of this section */
//     uint32_t align;           /* section alignment (power of 2) */
//     uint32_t reloff;          /* file offset of relocation entries */
//     uint32_t nreloc;          /* number of relocation entries */
//     uint32_t flags;           /* flags (section type and attributes)*/
//     uint32_t reserved1;       /* reserved (for offset or indirect symbol index) */
//     uint32_t reserved2;       /* reserved (for count or sizeof) */
// };

public final class Section32 extends Section {

    public Section32(Segment seg, ByteBuffer from, int offset) {
        super(seg, from, offset, 68);
    }

    public final int structSize() {
        return 68;
    }

    public final String sectionName() {
        return getString(0, 16);
    }

    public final String segmentName() {
        return getString(16, 16);
    }

    public final long address() {
        return getUInt32(32);
    }

    public final long size() {
        return getUInt32(36);
    }

    public final long fileOffset() {
        return getUInt32(40);
    }

    public final long alignment() {
        return getUInt32(44);
    }

    public final long relocOffset() {
        return getUInt32(48);
    }

    public final long relocCount() {
        return getUInt32(52);
    }

    public final int flags() {
        return (int)getUInt32(56);
    }
}
