package com.peltara.android.dex.file;

/**
 * The prototype of a method reference together with the class and name it calls, so that
 * "Lcom/a/B;->run()V" and "Lcom/a/B;->stop()V" count as two signatures.
 */
public final class Prototype extends com.peltara.android.dex.model.Prototype
{
    public final TypeDescriptor definingClass;
    public final String name;

    public Prototype( DexFile dexFile, MethodId methodId )
    {
        super( dexFile.prototypes.getPrototype( methodId.getPrototypeIndex() ) );
        this.definingClass = dexFile.types.getType( methodId.getClassIndex() );
        this.name = dexFile.strings.getString( methodId.getNameIndex() );
    }

    @Override
    public boolean equals( Object o )
    {
        return o instanceof Prototype && o.toString().equals( toString() );
    }

    @Override
    public int hashCode()
    {
        return toString().hashCode();
    }

    @Override
    public String toString()
    {
        return definingClass.getDescriptor() + "->" + toSignature( name );
    }
}
