package com.peltara.android.dex.vm;

import com.peltara.android.dex.file.TypeDescriptor;

import java.util.Arrays;

/**
 * An array of references, all null at first.
 */
public final class ObjectArray extends ArrayInstance
{
    final TypedValue2[] elements;

    public ObjectArray( ExecutionEntry entry, TypedValue2 reference, TypeDescriptor elementType, int length )
    {
        super( entry, reference, elementType );
        elements = new TypedValue2[length];
        Arrays.fill( elements, TypedValue2.ofReference( 0 ) );
    }
}
