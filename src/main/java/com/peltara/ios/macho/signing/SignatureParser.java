/*
 * Parses code signing data at an offset. The blob's length is checked before anything else is
 * read. A super blob with the embedded-signature magic has its index walked, and each slot's blob
 * is recorded in the CodeSignature map under its slot type. Any other magic yields a plain
 * SignatureBlob. The buffer is first switched to big-endian, since every blob field is big-endian.
 */
package com.peltara.ios.macho.signing;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class SignatureParser {

    private static final int EMBEDDED_SIGNATURE = 0xfade0cc0;

    // Reads the blob at offset of the signature data; an embedded signature with the blobs of its index.
    public static SignatureBlob parse(ByteBuffer bytes, int offset) {
        // This changes the caller's buffer as well, and every read below depends on that order.
        bytes.order(ByteOrder.BIG_ENDIAN);
        int length = length(bytes, offset);
        if (bytes.getInt(offset) != EMBEDDED_SIGNATURE) {
            return new SignatureBlob(bytes, offset, length);
        }
        CodeSignature signature = new CodeSignature(bytes, offset, length);
        long count = signature.getUInt32(8);
        // Index entries are read through getInt32, so a count whose entries run past the super
        // blob's length throws IndexOutOfBoundsException.
        for (int i = 0; i < count; i++) {
            int type = signature.getInt32(12 + 8 * i);
            long blobOffset = signature.getUInt32(16 + 8 * i);
            // Slot offsets are relative to the super blob and must leave room for an 8-byte
            // header: a length of 0x100 allows offsets up to 0xf8.
            if (blobOffset > length - 8) {
                throw new IllegalArgumentException(
                        String.format("signature slot 0x%x at 0x%08x lies outside the super blob", type, blobOffset));
            }
            int at = offset + (int) blobOffset;
            signature.blobs.put(type, new SignatureBlob(bytes, at, length(bytes, at)));
        }
        return signature;
    }

    private static int length(ByteBuffer bytes, int offset) {
        if (offset < 0 || offset > bytes.limit() - 8) {
            throw new IllegalArgumentException(
                    String.format("signature blob at 0x%08x exceeds the signature data", offset));
        }
        int length = bytes.getInt(offset + 4);
        // A length under 8 could not even hold the magic and length words.
        if (length < 8 || length > bytes.limit() - offset) {
            throw new IllegalArgumentException(
                    String.format("signature blob at 0x%08x has invalid length %d", offset, length));
        }
        return length;
    }
}
