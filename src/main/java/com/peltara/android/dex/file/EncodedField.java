package com.peltara.android.dex.file;

import com.peltara.android.dex.model.FieldDef;

/**
 * A field entry of class data.
 */
public final class EncodedField
{
    private final DexFile dexFile;
    public final int fieldIndex;
    public final int accessFlags;

    EncodedField( DexFile dexFile, int fieldIndex, int accessFlags )
    {
        this.dexFile = dexFile;
        this.fieldIndex = fieldIndex;
        this.accessFlags = accessFlags;
    }

    public FieldDef resolve() throws DexParseException
    {
        try
        {
            return dexFile.fields.getField( fieldIndex );
        }
        catch ( IndexOutOfBoundsException e )
        {
            throw new DexParseException( "Invalid field index " + fieldIndex, e );
        }
    }
}
