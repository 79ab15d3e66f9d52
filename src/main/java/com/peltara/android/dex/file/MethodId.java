package com.peltara.android.dex.file;

/**
 * A method_id_item: the class, prototype and name a method reference names.
 */
public final class MethodId
{
    private final int classIndex;
    private final int prototypeIndex;
    private final int nameIndex;

    MethodId( int classIndex, int prototypeIndex, int nameIndex )
    {
        this.classIndex = classIndex;
        this.prototypeIndex = prototypeIndex;
        this.nameIndex = nameIndex;
    }

    public int getClassIndex()
    {
        return classIndex;
    }

    public int getPrototypeIndex()
    {
        return prototypeIndex;
    }

    public int getNameIndex()
    {
        return nameIndex;
    }
}
