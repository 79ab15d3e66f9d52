/*
 * Maps the code at the start of a load command to the LoadCommand subclass that knows its layout,
 * and falls back to a plain LoadCommand for unrecognised codes. The choice depends only on the
 * 32-bit code at offset. The caller must already have checked that the command fits the buffer.
 * Where several codes share a class, that class reads the code again in getCommandName to pick the
 * name.
 */
package com.peltara.ios.macho.loader;

import java.nio.ByteBuffer;

public final class LoadCommandFactory {

    public static LoadCommand create(ByteBuffer data, int offset) {
        LoadCommand command = null;
        // The code is read in the buffer's current byte order, so the caller must set that order
        // first, as MachOLoader does from the header before walking the commands.
        switch (data.getInt(offset)) {
            case 0x01:
                command = new SegmentCommand(data, offset);
                break;
            case 0x02:
                command = new SymtabCommand(data, offset);
                break;
            case 0x19:
                command = new SegmentCommand64(data, offset);
                break;
            case 0x1b:
                command = new UuidCommand(data, offset);
                break;
            // All six library codes, including the high-bit weak, re-export and upward variants,
            // share DylibCommand.
            case 0x0c:
            case 0x0d:
            case 0x20:
            case 0x80000018:
            case 0x8000001f:
            case 0x80000023:
                command = new DylibCommand(data, offset);
                break;
            case 0x0b:
                command = new DysymtabCommand(data, offset);
                break;
            case 0x1d:
                command = new CodeSignatureCommand(data, offset);
                break;
            case 0x22:
                command = new DyldInfoCommand(data, offset);
                break;
            // 0x80000022 is decoded exactly as 0x22.
            case 0x80000022:
                command = new DyldInfoCommand(data, offset);
                break;
            // The four version-minimum codes all map to VersionMinCommand, which names each one.
            case 0x24:
                command = new VersionMinCommand(data, offset);
                break;
            case 0x25:
                command = new VersionMinCommand(data,offset);
                break;
            case 0x2f:
                command = new VersionMinCommand(data,offset);
                break;
            case 0x30:
                command = new VersionMinCommand(data,offset);
                break;
            case 0x21:
                command = new EncryptionInfoCommand(data, offset);
                break;
            case 0x2c:
                command = new EncryptionInfoCommand(data, offset);
                break;
            case 0x26:
                command = new FunctionStartsCommand(data, offset);
                break;
            // An unknown code still yields a command object, so the caller can step over it by its
            // size.
            default:
                command = new LoadCommand(data, offset);
                break;
        }
        return command;
    }
}
