/*
 * Stores in vA the element count of the array referenced by vB, or 0 when the reference resolves
 * to no array.
 */
package com.peltara.android.dex.vm;

/**
 * array-length vA, vB.
 */
public class ArrayLength extends Format12x
{
    @Override
    public final void execute( ExecutionContext context )
    {
        StackFrame frame = context.currentFrame();
        MemoryCell cell = context.getEntry().getCell( frame.getObjectRegister( getB() ) );
        int length = 0;
        if ( cell instanceof ValueArray )
        {
            ValueArray array = (ValueArray) cell;
            // Derived from buffer size: a 40-byte buffer of 4-byte elements gives 10.
            length = array.buffer.capacity() / array.elementType.size();
        }
        else if ( cell instanceof ObjectArray )
        {
            length = ( (ObjectArray) cell ).elements.length;
        }
        frame.setValue( getA(), new TypedValue( length ) );
    }
}
