/*
 * Array instance whose elements are references, created with every slot holding the null reference
 * 0.
 */
package com.peltara.android.dex.vm;

import com.peltara.android.dex.file.TypeDescriptor;

import java.util.Arrays;

/**
 * An array of references, all null at first.
 */
public final class ObjectArray extends ArrayInstance
{
    final TypedValue[] elements;

    public ObjectArray( ExecutionEntry entry, TypedValue reference, TypeDescriptor elementType, int length )
    {
        super( entry, reference, elementType );
        elements = new TypedValue[length];
        // Arrays.fill stores one shared TypedValue object in every slot, so a store must replace a
        // slot, not change the object in it; a negative length throws NegativeArraySizeException
        // before this.
        Arrays.fill( elements, TypedValue.ofReference( 0 ) );
    }
}
