package com.peltara.android.dex.file;

/**
 * A type named by the dex file's type_ids table.
 */
public final class DexType extends TypeDescriptor
{
    public DexType( String descriptor )
    {
        super( descriptor );
    }

    /**
     * @return the element type of an array type
     */
    public DexType getComponentType()
    {
        return new DexType( getDescriptor().substring( 1 ) );
    }
}
