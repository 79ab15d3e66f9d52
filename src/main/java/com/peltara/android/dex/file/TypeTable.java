package com.peltara.android.dex.file;

/**
 * The type_ids table: each entry names a type by the index of its descriptor string.
 */
public final class TypeTable
{
    private final DexType[] types;

    TypeTable( DexFile dexFile, int size, int offset )
    {
        types = new DexType[size];
        for ( int i = 0; i < size; i++ )
        {
            types[i] = new DexType( dexFile.strings.getString( dexFile.buffer.getInt( offset + i * 4 ) ) );
        }
    }

    public int size()
    {
        return types.length;
    }

    public DexType getType( int index )
    {
        return types[index];
    }

    /**
     * @return the descriptor of the type, the name classes are found by
     */
    public String getTypeName( int index )
    {
        return types[index].getDescriptor();
    }
}
