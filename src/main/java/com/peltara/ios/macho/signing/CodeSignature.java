package com.peltara.ios.macho.signing;

import java.nio.ByteBuffer;
import java.util.LinkedHashMap;
import java.util.Map;

// The embedded signature super blob (magic 0xfade0cc0) of LC_CODE_SIGNATURE:
// struct SuperBlob { uint32_t magic; uint32_t length; uint32_t count; BlobIndex index[count]; };
// struct BlobIndex { uint32_t type; uint32_t offset; /* from the start of the super blob */ };
public class CodeSignature extends SignatureBlob {

    // slot type (0 code directory, 2 requirements, 5 entitlements, 0x10000 CMS signature) to blob
    public final Map<Integer, SignatureBlob> blobs = new LinkedHashMap<Integer, SignatureBlob>();

    public CodeSignature(ByteBuffer data, int offset, int length) {
        super(data, offset, length);
    }
}
