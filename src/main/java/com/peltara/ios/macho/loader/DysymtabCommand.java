/*
 * Reads the dynamic symbol table command into a new DysymtabInfo and stores it as
 * file.indirectSymbols. Each field is a 32-bit word at a fixed offset after the 8-byte header.
 * First come index/count pairs for local, externally defined and undefined symbols, then
 * offset/count pairs for the table of contents, module table, external references, indirect
 * symbols and relocations.
 */
package com.peltara.ios.macho.loader;

import com.peltara.ios.macho.DysymtabInfo;
import com.peltara.ios.macho.MachOFile;

import java.nio.ByteBuffer;

public final class DysymtabCommand extends LoadCommand {
    public DysymtabCommand(ByteBuffer data, int offset) {
        super(data, offset);
    }

    @Override
    public String getCommandName() {
        return "LC_DYSYMTAB";
    }

    @Override
    public void load(MachOFile file) {
        DysymtabInfo info = new DysymtabInfo(file);

        // Index and count fields are narrowed to int, so a word above Integer.MAX_VALUE becomes
        // negative; the offset fields stay long.
        info.localSymIndex = (int)getUInt32(8);
        info.localSymCount = (int)getUInt32(12);

        info.extDefSymIndex = (int)getUInt32(16);
        info.extDefSymCount = (int)getUInt32(20);

        info.undefSymIndex = (int)getUInt32(24);
        info.undefSymCount = (int)getUInt32(28);

        info.tocOffset = getUInt32(32);
        info.tocCount = (int)getUInt32(36);

        info.moduleTabOffset = getUInt32(40);
        info.moduleTabCount = (int)getUInt32(44);

        info.extRefSymCount = (int)getUInt32(52);
        info.extRefSymOffset = getUInt32(48);

        info.extRelOffset = getUInt32(64);
        info.indirectSymOffset = getUInt32(56);
        info.indirectSymCount = (int)getUInt32(60);

        info.locRelOffset = getUInt32(72);
        info.locRelCount = (int)getUInt32(76);

        info.extRelOffset = getUInt32(64);
        info.extRelCount = (int)getUInt32(68);

        file.indirectSymbols = info;
    }
}
