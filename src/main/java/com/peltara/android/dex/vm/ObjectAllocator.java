package com.peltara.android.dex.vm;

/**
 * Instructions that allocate objects.
 */
public interface ObjectAllocator
{
    /**
     * @return a copy of a register value to keep in a field, so later register writes don't change it
     */
    static Object toFieldValue( TypedValue value )
    {
        TypedValue copy = new TypedValue( value.buffer.getLong( 0 ) );
        copy.type = value.type;
        return copy;
    }
}
