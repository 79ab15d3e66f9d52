/*
 * Parses the load commands of one Mach-O image into a MachOFile. parse() checks the header magic,
 * maps the command area whose byte size comes from the header, and walks the commands in sequence,
 * each starting where the previous one's size ends. Lazy-load library commands are queued and
 * loaded after the walk; every other command is loaded as soon as it is read. Finally the file
 * maps its segments.
 */
package com.peltara.ios.macho.loader;

import com.peltara.ios.macho.FileSource;
import com.peltara.ios.macho.MachOFile;
import com.peltara.ios.macho.MachOHeader;
import com.peltara.loader.LoaderException;

import java.nio.ByteBuffer;
import java.util.LinkedList;
import java.util.Queue;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MachOLoader {
    private static final Logger LOG = LoggerFactory.getLogger(MachOLoader.class);

    private FileSource source;

    private LoadCommandFactory commandFactory;

    public MachOLoader(FileSource source) {
        this(source, new LoadCommandFactory());
    }

    private MachOLoader(FileSource source, LoadCommandFactory commandFactory) {
        this.source = source;
        this.commandFactory = commandFactory;
    }

    public final MachOFile parse(MachOHeader header) throws LoaderException {

        int magic = header.getInt32(0);
        // Only the 32-bit and 64-bit Mach-O magic values are accepted; anything else throws before
        // any command is read.
        if (magic != 0xfeedface && magic != 0xfeedfacf) {

            throw new LoaderException (String.format("0x%08x is not a valid image magic identity", magic));
        }

        MachOFile file = new MachOFile(source, header);

        // The header word at offset 16 is the number of commands, and the word at offset 20 is the
        // total byte size of the command area.
        int cmdcount = (int)header.getUInt32(16);
        ByteBuffer segcmds = source.getMappable().map(header.getOffset(), header.getUInt32(20));
        // Setting the image's byte order here makes every later read in the factory and the
        // commands decode with the right endianness.
        segcmds.order(header.getByteOrder());

        Queue<LoadCommand> defer = new LinkedList();
        int offs = 0;
        for (int i=0; i<cmdcount; i++) {

            // Each command needs 8 bytes for its code and size; with a limit of 100, an offs of 96
            // fails because 96 > 92. A negative offs catches int overflow from summing sizes.
            if (offs < 0 || offs > segcmds.limit() - 8) {

                throw new LoaderException (String.format("load command %d at 0x%08x exceeds the load command area", i, offs));
            }

            int cmdsize = segcmds.getInt(offs + 4);
            // A size below 8 is rejected because a size of 0 would reread the same command
            // forever; a size past the end is rejected so each command stays inside the mapped
            // area.
            if (cmdsize < 8 || cmdsize > segcmds.limit() - offs) {

                throw new LoaderException (String.format("load command %d at 0x%08x has invalid size %d", i, offs, cmdsize));
            }

            LoadCommand cmd = LoadCommandFactory.create(segcmds, offs);
            // 0x20 is the lazy-load library code, per DylibCommand.
            if (cmd.getInt32(0) == 0x20) {

                defer.offer(cmd);
            } else {
                cmd.load(file);
            }

            offs += cmdsize;
        }

        // lazy-load dylib commands are loaded after all other commands
        for (LoadCommand cmd : defer) {

            // Deferred commands load in the order they were found, after every other command has
            // been applied.
            cmd.load(file);
        }

        // prepare segments
        file.mapSegments();
        // mapSegments runs only after all commands are loaded, so every segment command has
        // already added its Segment.
        return file;
    }
}
