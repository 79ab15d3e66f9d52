/*
 * Adds a method's prototype, raw access flag bits and code item to the name and defining class
 * kept by MethodModel; toString renders the method as its signature through the prototype.
 */
package com.peltara.android.dex.model;

import com.peltara.android.dex.AccessFlags;
import com.peltara.android.dex.file.CodeItem;

/**
 * A method defined in a dex file, with its prototype, access flags and code.
 */
public final class MethodDef extends MethodModel
{
    public final Prototype prototype;
    public final int accessFlags;
    public final CodeItem code;

    public MethodDef( String name, Prototype prototype, int accessFlags, ClassDef definingClass, CodeItem code )
    {
        super( name, definingClass );
        this.prototype = prototype;
        this.accessFlags = accessFlags;
        this.code = code;
    }

    @Override
    public boolean hasCode()
    {
        // Only the presence of a code item decides this; its contents are not checked.
        return code != null;
    }

    public boolean isStatic()
    {
        return ( accessFlags & AccessFlags.staticFlag ) != 0;
    }

    @Override
    public String toString()
    {
        return prototype.toSignature( name );
    }
}
