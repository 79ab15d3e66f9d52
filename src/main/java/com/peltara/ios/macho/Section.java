/*
 * Base for one Mach-O section header record read through a BufferRegion. The constructor wraps the
 * record at its offset with base 0, so subclasses such as Section32 and Section64 read each field
 * at its fixed byte offset and report their own struct size. toString combines those getters,
 * decoding the low byte of flags as the section type and the upper bits as named attributes.
 */
package com.peltara.ios.macho;

import com.peltara.io.BufferRegion;

import java.nio.ByteBuffer;

public abstract class Section extends BufferRegion {

    /**
     * Segment given at construction; the constructor only stores it and does not add the section
     * to that segment.
     */
    public Segment segment;

    /**
     * capacity is the record length the subclass passes, 68 for section and 80 for section_64,
     * matching structSize.
     */
    protected Section(Segment seg, ByteBuffer from, int offset, int capacity) {
        super(from, offset, 0, capacity);
        segment = seg;
    }

    public abstract int structSize();

    public abstract String sectionName();

    public abstract String segmentName();

    public abstract long address();

    public abstract long size();

    public abstract long fileOffset();

    public abstract long alignment();

    public abstract long relocOffset();

    public abstract long relocCount();

    public abstract int flags();

    /**
     * The section type lives in the low 8 bits and the attributes in the rest. For example, flags
     * 0x80000400 give type 0, S_REGULAR, with the pure-instructions and some-instructions
     * attributes set.
     */
    private int sectionType() {
        return flags() & 0xFF;
    }

    @Override
    public String toString() {
        // Widening the int sign-extends it, and int literals such as 0x80000000 are negative and
        // sign-extend the same way, so the high-bit tests still match.
        long flags = flags();
        StringBuilder flagsStr = new StringBuilder();
        flagsStr.append("[ ");
        // Only these ten attribute bits are named; any other set bit shows only in the raw hex
        // printed after the bracketed list.
        if ((flags & 0x80000000) == 0x80000000)
            flagsStr.append("S_ATTR_PURE_INSTRUCTIONS ");
        if ((flags & 0x40000000) == 0x40000000)
            flagsStr.append("S_ATTR_NO_TOC ");
        if ((flags & 0x20000000) == 0x20000000)
            flagsStr.append("S_ATTR_STRIP_STATIC_SYMS ");
        if ((flags & 0x10000000) == 0x10000000)
            flagsStr.append("S_ATTR_NO_DEAD_STRIP ");
        if ((flags & 0x08000000) == 0x08000000)
            flagsStr.append("S_ATTR_LIVE_SUPPORT ");
        if ((flags & 0x04000000) == 0x04000000)
            flagsStr.append("S_ATTR_SELF_MODIFYING_CODE ");
        if ((flags & 0x02000000) == 0x02000000)
            flagsStr.append("S_ATTR_DEBUG ");
        if ((flags & 0x400) == 0x400)
            flagsStr.append("S_ATTR_SOME_INSTRUCTIONS ");
        if ((flags & 0x200) == 0x200)
            flagsStr.append("S_ATTR_EXT_RELOC ");
        if ((flags & 0x100) == 0x100)
            flagsStr.append("S_ATTR_LOC_RELOC ");
        flagsStr.append("]");

        String typeStr;
        // The switch names each type value from 0 through 21; any other value prints as UNKOWN
        // with its hex code.
        switch (sectionType()) {
            case 0:
                typeStr = "S_REGULAR";
                break;
            case 1:
                typeStr = "S_ZEROFILL";
                break;
            case 2:
                typeStr = "S_CSTRING_LITERALS";
                break;
            case 3:
                typeStr = "S_4BYTE_LITERALS";
                break;
            case 4:
                typeStr = "S_8BYTE_LITERALS";
                break;
            case 5:
                typeStr = "S_LITERAL_POINTERS";
                break;
            case 6:
                typeStr = "S_NON_LAZY_SYMBOL_POINTERS";
                break;
            case 7:
                typeStr = "S_LAZY_SYMBOL_POINTERS";
                break;
            case 8:
                typeStr = "S_SYMBOL_STUBS";
                break;
            case 9:
                typeStr = "S_MOD_INIT_FUNC_POINTERS";
                break;
            case 10:
                typeStr = "S_MOD_TERM_FUNC_POINTERS";
                break;
            case 11:
                typeStr = "S_COALESCED";
                break;
            case 12:
                typeStr = "S_GB_ZEROFILL";
                break;
            case 13:
                typeStr = "S_INTERPOSING";
                break;
            case 14:
                typeStr = "S_16BYTE_LITERALS";
                break;
            case 15:
                typeStr = "S_DTRACE_DOF";
                break;
            case 16:
                typeStr = "S_LAZY_DYLIB_SYMBOL_POINTERS";
                break;
            case 17:
                typeStr = "S_THREAD_LOCAL_REGULAR";
                break;
            case 18:
                typeStr = "S_THREAD_LOCAL_ZEROFILL";
                break;
            case 19:
                typeStr = "S_THREAD_LOCAL_VARIABLES";
                break;
            case 20:
                typeStr = "S_THREAD_LOCAL_VARIABLE_POINTERS";
                break;
            case 21:
                typeStr = "S_THREAD_LOCAL_INIT_FUNCTION_POINTERS";
                break;
            default:
                typeStr = String.format("UNKOWN(0x%08x)", sectionType());
                break;
        }
        // slide is address minus fileOffset: address 0x100004000 at fileOffset 0x4000 gives
        // 0x100000000. vmextent is address plus size.
        return String.format("section name=%s segment=%s addr=0x%016x sz=%d vmextent=0x%016x offs=%d (0x%016x) align=%d resloffs=%d numrel=%d type=%s flags=%s (0x%016x) slide=%d (0x%016x)",
                sectionName(),
                segmentName(),
                address(),
                size(),
                address() + size(),
                fileOffset(),
                fileOffset(),
                alignment(),
                relocOffset(),
                relocCount(),
                typeStr,
                flagsStr.toString(),
                flags(),
                address() - fileOffset(),
                address() - fileOffset());
    }
}
