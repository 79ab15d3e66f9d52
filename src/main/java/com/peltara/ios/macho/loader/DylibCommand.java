/*
 * Handles every load command that names a dynamic library, turning each one except LC_ID_DYLIB
 * into a DylibDependency on the file's loadCommands list. The library name is a string read at the
 * offset stored at byte 8, and the words at bytes 12, 16 and 20 are passed through to the
 * dependency.
 */
package com.peltara.ios.macho.loader;

import com.peltara.ios.macho.DylibDependency;
import com.peltara.ios.macho.MachOFile;

import java.nio.ByteBuffer;

public final class DylibCommand extends LoadCommand {
    public DylibCommand(ByteBuffer data, int offset) {
        super(data, offset);
    }

    @Override
    public String getCommandName() {
        // These codes match the set the factory sends to this class, and any other code throws, so
        // the class must only be built for these six.
        switch (getInt32(0)) {
            case 0x0c:
                return "LC_LOAD_DYLIB";
            case 0x0d:
                return "LC_ID_DYLIB";
            case 0x80000018:
                return "LC_LOAD_WEAK_DYLIB";
            case 0x8000001f:
                return "LC_REEXPORT_DYLIB";
            case 0x20:
                return "LC_LAZY_LOAD_DYLIB";
            case 0x80000023:
                return "LC_LOAD_UPWARD_DYLIB";
            default:
                throw new IllegalStateException(String.format("Unknown command 0x%08x", getInt32(0)));
        }
    }

    @Override
    public String toString() {
        return String.format("[%s]: sz=%d lib=%s",
                super.toString(),
                getInt32(4),
                getLibraryName()
        );
    }

    @Override
    public void load(MachOFile file) {

        // LC_ID_DYLIB names the image itself rather than a library it depends on, so it adds
        // nothing here.
        if (getInt32(0) != 0x0d /*LC_ID_DYLIB*/ ) {

            // The final argument is true only for the re-export code 0x8000001f.
            DylibDependency lib = new DylibDependency (
                    getLibraryName(),
                    getUInt32(12),
                    (int)getUInt32(16),
                    (int)getUInt32(20),
                    getInt32(0) == 0x8000001f /*REEXPORT*/
            );

            file.loadCommands.add(lib);
        }

    }

    private String getLibraryName() {
        // Integer.MAX_VALUE is passed as the length limit, so this call sets no fixed bound on the
        // name.
        return getString((int) getUInt32(8), Integer.MAX_VALUE);
    }
}
