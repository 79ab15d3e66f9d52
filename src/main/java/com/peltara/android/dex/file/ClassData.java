package com.peltara.android.dex.file;

import java.util.ArrayList;
import java.util.List;

/**
 * A class_data_item: the fields and methods a class defines, with their code offsets.
 */
public final class ClassData
{
    public final List<EncodedField> staticFields = new ArrayList<EncodedField>();
    public final List<EncodedField> instanceFields = new ArrayList<EncodedField>();
    public final List<EncodedMethod> directMethods = new ArrayList<EncodedMethod>();
    public final List<EncodedMethod> virtualMethods = new ArrayList<EncodedMethod>();

    public ClassData( DexFile dexFile, int offset ) throws DexParseException
    {
        Leb128 in = new Leb128( dexFile.buffer, offset );
        int staticCount = in.readUnsigned();
        int instanceCount = in.readUnsigned();
        int directCount = in.readUnsigned();
        int virtualCount = in.readUnsigned();
        readFields( dexFile, in, staticCount, staticFields );
        readFields( dexFile, in, instanceCount, instanceFields );
        readMethods( dexFile, in, directCount, directMethods );
        readMethods( dexFile, in, virtualCount, virtualMethods );
    }

    private static void readFields( DexFile dexFile, Leb128 in, int count, List<EncodedField> out )
            throws DexParseException
    {
        // indices are stored as differences from the previous entry of the same list
        int index = 0;
        for ( int i = 0; i < count; i++ )
        {
            index += in.readUnsigned();
            out.add( new EncodedField( dexFile, index, in.readUnsigned() ) );
        }
    }

    private static void readMethods( DexFile dexFile, Leb128 in, int count, List<EncodedMethod> out )
            throws DexParseException
    {
        int index = 0;
        for ( int i = 0; i < count; i++ )
        {
            index += in.readUnsigned();
            int accessFlags = in.readUnsigned();
            out.add( new EncodedMethod( dexFile, index, accessFlags, in.readUnsigned() ) );
        }
    }
}
