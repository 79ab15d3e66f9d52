/*
 * Base view of one load command inside the mapped command area, with the command code at byte 0
 * and the command size at byte 4.
 */
package com.peltara.ios.macho.loader;

import com.peltara.io.BufferStruct;
import com.peltara.ios.macho.MachOFile;

import java.nio.ByteBuffer;

public class LoadCommand extends BufferStruct {
    public LoadCommand(ByteBuffer data, int offset) {
        // The struct's extent comes from the size word at offset+4, which MachOLoader checks
        // before it creates any command.
        super(data, offset, 0, data.getInt(4 + offset));
    }

    /**
     * Empty by default, so an unrecognised command is parsed but changes nothing in the file.
     */
    public void load(MachOFile file) {}

    public String getCommandName() {
        return String.format("unknown command:0x%08x", getInt32(0));
    }

    public String toString() {
        return String.format("[%s] sz=%d offs=0x%08x", getCommandName(), getInt32(4), offset);
    }
}
