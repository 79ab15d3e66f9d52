/*
 * Holds one field reference as three immutable parts: its name, its type and the class that
 * declares it.
 */
package com.peltara.android.dex.model;

import com.peltara.android.dex.file.TypeDescriptor;

/**
 * A field: its name, type and the class that declares it.
 */
public final class FieldDef
{
    public final String name;
    public final TypeDescriptor type;
    public final TypeDescriptor definingClass;

    public FieldDef( String name, TypeDescriptor type, TypeDescriptor definingClass )
    {
        this.name = name;
        this.type = type;
        this.definingClass = definingClass;
    }

    @Override
    public String toString()
    {
        // Joins the parts as class->name:type, using each descriptor's own toString.
        return definingClass + "->" + name + ":" + type;
    }
}
