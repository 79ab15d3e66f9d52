/*
 * Builds the file's Symtab from four words after the command header: symbol table offset and
 * symbol count, then string table offset and string table size.
 */
package com.peltara.ios.macho.loader;

import com.peltara.ios.macho.MachOFile;
import com.peltara.ios.macho.Symtab;

import java.nio.ByteBuffer;

public final class SymtabCommand extends LoadCommand {
    public SymtabCommand(ByteBuffer data, int offset) {
        super(data, offset);
    }

    @Override
    public final void load(MachOFile file) {
        // The string-table offset is the only argument kept as long; the other three are narrowed
        // to int before they reach Symtab.
        file.symtab = new Symtab(file, (int) getUInt32(8), (int) getUInt32(12), getUInt32(16), (int) getUInt32(20));
    }

    @Override
    public final String getCommandName() {
        return "LC_SYMTAB";
    }

    @Override
    public final String toString() {
        return String.format("%s: symoff=0x%016x numsyms=%d stroff=0x%016x strsz=%d",
                super.toString(),
                getUInt32(8),
                getUInt32(12),
                getUInt32(16),
                getUInt32(20));
    }
}
