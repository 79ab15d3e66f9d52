/*
 * Reads a count and then that many 16-bit type indices from the dex buffer at an offset, resolving
 * each index through the file's type table into an array.
 */
package com.peltara.android.dex.file;

/**
 * A type_list: a count followed by type indices, as used for interfaces and parameters.
 */
public final class TypeList
{
    private final DexType[] types;

    public TypeList( DexFile dexFile, int offset ) throws DexParseException
    {
        try
        {
            int size = dexFile.buffer.getInt( offset );
            // The bound is computed in long arithmetic so a huge count cannot overflow; e.g.
            // offset 100 and size 3 need bytes up to 110.
            if ( size < 0 || offset + 4 + size * 2L > dexFile.buffer.limit() )
            {
                throw new DexParseException( "Type list at " + offset + " runs past the end of the file" );
            }
            types = new DexType[size];
            for ( int i = 0; i < size; i++ )
            {
                types[i] = dexFile.types.getType( dexFile.buffer.getShort( offset + 4 + i * 2 ) & 0xffff );
            }
        }
        catch ( IndexOutOfBoundsException e )
        {
            throw new DexParseException( "Invalid type list at " + offset, e );
        }
    }

    public int size()
    {
        return types.length;
    }

    public DexType get( int i )
    {
        return types[i];
    }
}
