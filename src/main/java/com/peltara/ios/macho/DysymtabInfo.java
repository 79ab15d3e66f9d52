package com.peltara.ios.macho;

import com.peltara.io.Region;

// The dynamic symbol table of an image (struct dysymtab_command, mach-o/loader.h).
// Offsets are file offsets relative to the Mach-O header.
public final class DysymtabInfo {

    public final MachOFile file;

    public int localSymIndex;
    public int localSymCount;

    public int extDefSymIndex;
    public int extDefSymCount;

    public int undefSymIndex;
    public int undefSymCount;

    public long tocOffset;
    public int tocCount;

    public long moduleTabOffset;
    public int moduleTabCount;

    public long extRefSymOffset;
    public int extRefSymCount;

    // indirect symbol table: 32-bit indices into the symbol table
    public long indirectSymOffset;
    public int indirectSymCount;
    public Region indirectTable;

    public long extRelOffset;
    public int extRelCount;

    public long locRelOffset;
    public int locRelCount;

    public DysymtabInfo(MachOFile file) {
        this.file = file;
    }
}
