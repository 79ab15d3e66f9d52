package com.peltara.android.dex.vm;

import com.peltara.android.dex.file.TypeDescriptor;

/**
 * An array on the heap; the type is that of its elements.
 */
public abstract class ArrayInstance extends MemoryCell
{
    public ArrayInstance( ExecutionEntry entry, TypedValue reference, TypeDescriptor elementType )
    {
        super( entry, reference, elementType );
    }
}
