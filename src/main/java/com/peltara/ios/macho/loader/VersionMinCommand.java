/*
 * Decodes the packed minimum-version and SDK words of the four version-minimum commands and stores
 * their parts on the MachOFile. Each word packs the major number into the top 16 bits, the minor
 * into the next 8 and the patch into the low 8.
 */
package com.peltara.ios.macho.loader;

import com.peltara.ios.macho.MachOFile;

import java.nio.ByteBuffer;

public final class VersionMinCommand extends LoadCommand {
    public VersionMinCommand(ByteBuffer data, int offset) {
        super(data, offset);
    }

    @Override
    public String getCommandName() {
        switch(getInt32(0)) {
            case 0x24:
                return "LC_VERSION_MIN_MACOSX";
            case 0x25:
                return "LC_VERSION_MIN_IPHONEOS";
            case 0x2f:
                return "LC_VERSION_MIN_TVOS";
            case 0x30:
                return "LC_VERSION_MIN_WATCHOS";
            default:
                throw new IllegalStateException(String.format("Unknown command 0x%08x", getInt32(0)));
        }
    }

    @Override
    public String toString() {
        // For v = 0x000A0F02, the string shows version 10.15.2: 0x000A >> 16 gives 10, the middle
        // byte 0x0F gives 15, and the low byte gives 2.
        long v = getUInt32(8);
        long sdk = getUInt32(12);

        return String.format("%s version=%d.%d.%d sdk=%d.%d.%d",
                this.getCommandName(),
                getMajor(v), getMinor(v), (int)(v & 0xff),
                getMajor(sdk), getMinor(sdk), (int)(sdk & 0xff)
        );
    }

    @Override
    public void load(MachOFile file) {
        // The word at byte 8 is the minimum version and the word at byte 12 is the SDK version,
        // both unpacked the same way.
        long v = getUInt32(8);
        long sdk = getUInt32(12);

        file.versionMajor = getMajor(v);
        file.versionMinor = getMinor(v);
        file.versionPatch = (int)(v & 0xff);

        file.sdkMajor = getMajor(sdk);
        file.sdkMinor = getMinor(sdk);
        file.sdkPatch = (int)(sdk & 0xff);
    }

    private static int getMajor(long version) {
        // The shift drops the minor and patch bytes, and the mask keeps 16 bits, so the major
        // ranges from 0 to 65535.
        return (int)((version >> 16) & 0xffff);
    }

    private static int getMinor(long version) {
        // The shift drops the patch byte, and the mask keeps the next 8 bits, so the minor ranges
        // from 0 to 255.
        return (int)((version >> 8) & 0xff);
    }
}
