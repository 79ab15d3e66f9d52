package com.peltara.android.dex.file;

/**
 * A class_def_item as stored in the file.
 */
public final class ClassDef
{
    private final DexFile dexFile;
    private final int typeIndex;
    private final int accessFlags;
    private final int superclassIndex;
    private final int interfacesOffset;
    private final int classDataOffset;

    ClassDef( DexFile dexFile, int offset )
    {
        this.dexFile = dexFile;
        this.typeIndex = dexFile.buffer.getInt( offset );
        this.accessFlags = dexFile.buffer.getInt( offset + 4 );
        this.superclassIndex = dexFile.buffer.getInt( offset + 8 );
        this.interfacesOffset = dexFile.buffer.getInt( offset + 12 );
        this.classDataOffset = dexFile.buffer.getInt( offset + 24 );
    }

    public int getTypeIndex()
    {
        return typeIndex;
    }

    public int getAccessFlags()
    {
        return accessFlags;
    }

    /**
     * @return index of the super class in type_ids, or -1 when the class has none
     */
    public int getSuperclassIndex()
    {
        return superclassIndex;
    }

    public int getInterfacesOffset()
    {
        return interfacesOffset;
    }

    /**
     * @return the fields and methods of the class, or null when it defines none
     */
    public ClassData getClassData() throws DexParseException
    {
        return classDataOffset == 0 ? null : new ClassData( dexFile, classDataOffset );
    }

    public DexFile getDexFile()
    {
        return dexFile;
    }

    @Override
    public String toString()
    {
        return dexFile.types.getTypeName( typeIndex );
    }
}
