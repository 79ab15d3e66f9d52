/*
 * Exposes the 16-byte identifier stored at offset 8 of an LC_UUID command and hands it to
 * file.uuid when loaded.
 */
package com.peltara.ios.macho.loader;

import com.peltara.ios.macho.MachOFile;
import com.peltara.utils.HexUtils;

import java.nio.ByteBuffer;

public final class UuidCommand extends LoadCommand {
    private byte[] uuid;

    public UuidCommand(ByteBuffer data, int offset) {
        super(data, offset);
    }

    @Override
    public final String getCommandName() {
        return "LC_UUID";
    }

    @Override
    public final String toString() {
        return String.format("[%s]: %s",
                super.toString(),
                HexUtils.toHexString(getUuid()));
    }

    private byte[] getUuid() {
        // The bytes are read only once and then cached, so toString and load share the same array
        // instance.
        if (uuid == null) {
            uuid = getBytes(8, 16);
        }
        return uuid;
    }

    @Override
    public final void load(MachOFile file) {
        file.uuid = getUuid();
    }
}
