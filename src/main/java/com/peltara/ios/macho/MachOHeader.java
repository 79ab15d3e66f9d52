package com.peltara.ios.macho;

import com.peltara.io.BufferStruct;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

// The header of the Mach-O image at the offset of a file source (mach-o/loader.h):
// struct mach_header {          /* mach_header_64 adds uint32_t reserved */
//     uint32_t magic;           /* 0xfeedface, 0xfeedfacf for 64-bit */
//     cpu_type_t cputype;
//     cpu_subtype_t cpusubtype;
//     uint32_t filetype;
//     uint32_t ncmds;           /* number of load commands */
//     uint32_t sizeofcmds;      /* size of all the load commands */
//     uint32_t flags;
// };
// The structure lies at buffer position offset, which is its file offset.
public class MachOHeader extends BufferStruct {

    // file offset of the image, to which segment and link-edit offsets are relative
    public final long imageOffset;

    private final boolean is64;

    public MachOHeader(FileSource src) {
        this(src, magic(src));
    }

    private MachOHeader(FileSource src, int magic) {
        super(src.getMappable().map(0, src.offset + headerSize(magic)).order(byteOrder(magic)),
                src.offset, 0, headerSize(magic));
        imageOffset = src.offset;
        is64 = magic == 0xfeedfacf || magic == 0xcffaedfe;
    }

    private static int magic(FileSource src) {
        return src.getMappable().map(src.offset, 4).getInt(0);
    }

    // magic as read big-endian: the swapped values mark a little-endian image
    private static ByteOrder byteOrder(int magic) {
        return magic == 0xcefaedfe || magic == 0xcffaedfe ? ByteOrder.LITTLE_ENDIAN : ByteOrder.BIG_ENDIAN;
    }

    private static int headerSize(int magic) {
        return magic == 0xfeedfacf || magic == 0xcffaedfe ? 32 : 28;
    }

    // file offset of the load commands, which follow the header
    public int getOffset() {
        return offset + size;
    }

    public ByteOrder byteOrder() {
        return buffer.order();
    }

    public ByteOrder getByteOrder() {
        return buffer.order();
    }

    public boolean is64Bit() {
        return is64;
    }

    public String fileType() {
        int type = getInt32(12);
        switch (type) {
            case 0x1:
                return "MH_OBJECT";
            case 0x2:
                return "MH_EXECUTE";
            case 0x3:
                return "MH_FVMLIB";
            case 0x4:
                return "MH_CORE";
            case 0x5:
                return "MH_PRELOAD";
            case 0x6:
                return "MH_DYLIB";
            case 0x7:
                return "MH_DYLINKER";
            case 0x8:
                return "MH_BUNDLE";
            case 0x9:
                return "MH_DYLIB_STUB";
            case 0xa:
                return "MH_DSYM";
            case 0xb:
                return "MH_KEXT_BUNDLE";
            default:
                return String.format("UNKNOWN(0x%08x)", type);
        }
    }

    public int flags() {
        return getInt32(24);
    }
}
