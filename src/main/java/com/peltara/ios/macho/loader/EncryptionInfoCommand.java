/*
 * Reads the encryption range and crypt id from a 32-bit or 64-bit encryption-info command into the
 * MachOFile. Both variants share the layout used here: offset at byte 8, size at byte 12 and crypt
 * id at byte 16.
 */
package com.peltara.ios.macho.loader;

import com.peltara.ios.macho.MachOFile;

import java.nio.ByteBuffer;

public final class EncryptionInfoCommand extends LoadCommand {
    public EncryptionInfoCommand(ByteBuffer data, int offset) {
        super(data, offset);
    }

    @Override
    public String getCommandName() {
        switch(getInt32(0)) {
            case 0x21:
                return "LC_ENCRYPTION_INFO";
            case 0x2c:
                return "LC_ENCRYPTION_INFO_64";
            default:
                // Only codes 0x21 and 0x2c reach this class through the factory; any other code
                // throws.
                throw new IllegalStateException("Invalid load command");
        }
    }

    @Override
    public String toString() {
        return String.format("%s cryptoffset=0x%08x cryptsize=%d cryptId=%d",
                this.getCommandName(),
                getUInt32(8),
                getUInt32(12),
                this.getCryptId()
        );
    }

    @Override
    public void load(MachOFile file) {
        // The crypt id becomes file.encryption; if a second such command appears, it overwrites
        // all three fields.
        file.encryption = getCryptId();
        file.cryptOffset = getUInt32(8);
        file.cryptSize = getUInt32(12);
    }

    private int getCryptId() {
        return (int)getUInt32(16);
    }
}
