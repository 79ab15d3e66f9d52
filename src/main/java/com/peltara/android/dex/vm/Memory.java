package com.peltara.android.dex.vm;

import com.peltara.android.dex.file.DexType;
import com.peltara.android.dex.model.ClassModel;

import java.util.HashMap;

/**
 * Objects and arrays allocated by a VM, keyed by reference number. Reference 0 is null.
 */
public final class Memory implements ExecutionEntry
{
    private final ExecutionContext context;
    private final HashMap<Integer, MemoryCell> cells = new HashMap<Integer, MemoryCell>();
    private int nextReference = 1;

    public Memory( ExecutionContext context )
    {
        this.context = context;
    }

    private TypedValue newReference()
    {
        return TypedValue.ofReference( nextReference++ );
    }

    private RegisterValue register( MemoryCell cell )
    {
        cells.put( cell.reference.getReference(), cell );
        return new RegisterValue( cell );
    }

    /**
     * Allocates an object; its fields start at their defaults when the class is found, otherwise
     * the object stands for an instance of a class outside the loaded files.
     */
    @Override
    public RegisterValue allocateInstance( DexType type )
    {
        ClassModel clazz = context.getNamespace().findClass( type.getDescriptor() );
        TypedValue ref = newReference();
        return register( clazz != null ? new ObjectInstance( this, ref, clazz ) : new MemoryCell( this, ref, type ) );
    }

    @Override
    public RegisterValue allocatePrimitiveArray( DexType elementType, int length )
    {
        return register( new ValueArray( this, newReference(), elementType, length ) );
    }

    @Override
    public RegisterValue allocateObjectArray( DexType elementType, int length )
    {
        return register( new ObjectArray( this, newReference(), elementType, length ) );
    }

    @Override
    public MemoryCell getCell( TypedValue reference )
    {
        return reference.isReference() ? cells.get( reference.getReference() ) : null;
    }
}
