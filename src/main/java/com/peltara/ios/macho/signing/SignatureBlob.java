package com.peltara.ios.macho.signing;

import com.peltara.io.BufferStruct;

import java.nio.ByteBuffer;

// A code signing blob (big-endian): uint32_t magic; uint32_t length; then its data.
public class SignatureBlob extends BufferStruct {

    public SignatureBlob(ByteBuffer data, int offset, int length) {
        super(data, offset, 0, length);
    }
}
