package com.peltara.android.dex.file;

import java.nio.ByteBuffer;

/**
 * Reads unsigned LEB128 values, the variable-length integers of string data and class data.
 */
final class Leb128
{
    private final ByteBuffer buffer;
    int position;

    Leb128( ByteBuffer buffer, int position )
    {
        this.buffer = buffer;
        this.position = position;
    }

    int readUnsigned() throws DexParseException
    {
        int result = 0;
        for ( int shift = 0; shift < 35; shift += 7 )
        {
            if ( position >= buffer.limit() )
            {
                throw new DexParseException( "LEB128 value runs past the end of the file" );
            }
            int b = buffer.get( position++ ) & 0xff;
            result |= ( b & 0x7f ) << shift;
            if ( ( b & 0x80 ) == 0 )
            {
                return result;
            }
        }
        throw new DexParseException( "LEB128 value longer than five bytes at " + position );
    }
}
