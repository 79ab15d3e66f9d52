package com.peltara.android.dex.file;

import com.peltara.android.dex.model.ClassModel;
import com.peltara.android.dex.model.MethodDef;

/**
 * A method entry of class data.
 */
public final class EncodedMethod
{
    private final DexFile dexFile;
    public final int methodIndex;
    public final int accessFlags;
    public final int codeOffset;

    EncodedMethod( DexFile dexFile, int methodIndex, int accessFlags, int codeOffset )
    {
        this.dexFile = dexFile;
        this.methodIndex = methodIndex;
        this.accessFlags = accessFlags;
        this.codeOffset = codeOffset;
    }

    public MethodId getMethodId()
    {
        return dexFile.methods.getMethod( methodIndex );
    }

    /**
     * @param definingClass class the method belongs to
     * @return the method with its prototype and code
     */
    public MethodDef resolve( ClassModel definingClass ) throws DexParseException
    {
        try
        {
            MethodId id = getMethodId();
            CodeItem code = codeOffset == 0 ? null : new CodeItem( dexFile, codeOffset );
            return new MethodDef( dexFile.strings.getString( id.getNameIndex() ),
                    dexFile.prototypes.getPrototype( id.getPrototypeIndex() ), accessFlags, definingClass, code );
        }
        catch ( IndexOutOfBoundsException e )
        {
            throw new DexParseException( "Invalid method index " + methodIndex, e );
        }
    }
}
