/*
 * Locates the code-signature blob that an LC_CODE_SIGNATURE command points to and attaches it to
 * the MachOFile being loaded. The command holds a data offset at byte 8 and a size at byte 12.
 * load() adds the offset to the image offset from the file header, maps that range from the file
 * source, and hands the bytes to SignatureParser.
 */
package com.peltara.ios.macho.loader;

import com.peltara.ios.macho.MachOFile;
import com.peltara.ios.macho.signing.CodeSignature;
import com.peltara.ios.macho.signing.SignatureBlob;
import com.peltara.ios.macho.signing.SignatureParser;

import java.nio.ByteBuffer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CodeSignatureCommand extends LoadCommand {

    private static Logger LOG = LoggerFactory.getLogger(CodeSignatureCommand.class);

    public CodeSignatureCommand(ByteBuffer data, int offset) {

        super(data, offset);
    }


    @Override
    public final String getCommandName() {
        return "LC_CODE_SIGNATURE";
    }

    @Override
    public String toString() {
        return String.format("%s dataoffset=0x%08x datasize=%d ",
                getCommandName(),
                getUInt32(8),
                getUInt32(12));
    }

    @Override
    public final void load(MachOFile file) {
        try {

            long datasize = getUInt32(12L);
            // The stored data offset counts from the start of the image, so the header's
            // imageOffset is added to it; with imageOffset 0x4000 and dataoffset 0x1200, mapping
            // starts at 0x5200.
            long offset = file.header.imageOffset + getUInt32(8L);
            ByteBuffer bytes = file.source.getMappable().map((int)offset, datasize);

            new SignatureParser();
            SignatureBlob blob = SignatureParser.parse(bytes, 0);

            // expected magic of an embedded code signature
            if (blob.getInt32(0) == 0xfade0cc0) {
                // If the parsed blob is not a CodeSignature instance, this cast throws and the
                // catch below logs it.
                file.codeSignature = (CodeSignature) blob;
            } else {
                LOG.warn(String.format("Invalid code signature type 0x%08x", blob.getInt32(0)));
            }
        } catch (Exception e) {
            // A failure while mapping, parsing or casting is logged rather than thrown, so
            // file.codeSignature stays untouched and the remaining load commands still get
            // processed.
            LOG.error("Exception processing signature", e);
        }
    }
}
