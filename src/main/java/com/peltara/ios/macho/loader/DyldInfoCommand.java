/*
 * Copies the offset/size pairs of a dyld-info command into the image index shared through
 * file.getCache(). After the 8-byte header come five pairs of unsigned 32-bit words: rebase, bind,
 * weak bind, lazy bind and export, each an offset followed by its size. The factory routes both
 * codes 0x22 and 0x80000022 here, and both report the same name.
 */
package com.peltara.ios.macho.loader;

import com.peltara.ios.macho.ImageIndex;
import com.peltara.ios.macho.MachOFile;

import java.nio.ByteBuffer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DyldInfoCommand extends LoadCommand {

    private static final Logger LOG = LoggerFactory.getLogger(DyldInfoCommand.class);

    public DyldInfoCommand(ByteBuffer data, int offset) {
        super(data, offset);
    }

    @Override
    public final String getCommandName() {
        return "LC_DYLD_INFO";
    }

    @Override
    public String toString() {
        // The leading %s is the base description, so the generic command summary appears nested
        // inside the brackets.
        return String.format("[%s]: sz=%d " +
                        "offsrebase=0x%08x szrebase=%d offsbind=0x%08x szbind=%d " +
                        "offsweakbind=0x%08x szweakbind=%d offslazybind=0x%08x szlazybind=%d " +
                        "offsexport=0x%08x szexport=%d",
                super.toString(),
                getInt32(4),
                getUInt32(8), getUInt32(12), getUInt32(16), getUInt32(20), getUInt32(24),
                getUInt32(28), getUInt32(32), getUInt32(36), getUInt32(40), getUInt32(44)
        );
    }

    @Override
    public final void load(MachOFile file) {

        // Only the locations are recorded; the rebase, bind and export data they point to is not
        // read here.
        ImageIndex idx = file.getCache();

        idx.rebaseOffset = getUInt32(8);
        idx.rebaseSize = getUInt32(12);

        idx.bindOffset = getUInt32(16);
        idx.bindSize = getUInt32(20);

        idx.weakBindOffset = getUInt32(24);
        idx.weakBindSize = getUInt32(28);

        idx.lazyBindOffset = getUInt32(32);
        idx.lazyBindSize = getUInt32(36);

        idx.exportOffset = getUInt32(40);
        idx.exportSize = getUInt32(44);
    }

}
