package com.peltara.android.dex.model;

import com.peltara.android.dex.file.TypeDescriptor;
import com.peltara.android.dex.vm.Namespace;

/**
 * The class of an array type such as "[I"; it defines no fields or methods of its own.
 */
public final class ArrayClassModel extends ClassModel
{
    public ArrayClassModel( String name, Namespace namespace )
    {
        super( namespace );
        this.name = name;
        this.type = new TypeDescriptor( name );
    }
}
