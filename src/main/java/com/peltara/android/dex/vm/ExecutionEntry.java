package com.peltara.android.dex.vm;

import com.peltara.android.dex.file.DexType;

/**
 * The heap of an execution: allocates objects and arrays and finds them by reference.
 */
public interface ExecutionEntry
{
    RegisterValue allocateInstance( DexType type );

    RegisterValue allocatePrimitiveArray( DexType elementType, int length );

    RegisterValue allocateObjectArray( DexType elementType, int length );

    /**
     * @return the object or array a reference value points at, or null
     */
    MemoryCell getCell( TypedValue reference );
}
