/*
 * Records where a function-starts command says its data lives, storing the offset from byte 8 and
 * the size from byte 12 in the image index returned by file.getCache(). The data itself is not
 * read.
 */
package com.peltara.ios.macho.loader;

import com.peltara.ios.macho.ImageIndex;
import com.peltara.ios.macho.MachOFile;

import java.nio.ByteBuffer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FunctionStartsCommand extends LoadCommand {

    private static final Logger LOG = LoggerFactory.getLogger(FunctionStartsCommand.class);

    public FunctionStartsCommand(ByteBuffer data, int offset) {
        super(data, offset);
    }

    @Override
    public final String getCommandName() {
        return "LC_FUNCTION_STARTS";
    }

    @Override
    public String toString() {
        return String.format("%s fsoffset=0x%08x fssize=%d",
                getCommandName(),
                getUInt32(8),
                getUInt32(12));
    }

    @Override
    public final void load(MachOFile file) {

        ImageIndex idx = file.getCache();
        // If more than one such command is processed, the last one's values remain.
        idx.functionStartsOffset = getUInt32(8);
        idx.functionStartsSize = getUInt32(12);

    }

}
