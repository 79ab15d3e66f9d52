package com.peltara.android.dex.vm;

/**
 * Instructions that allocate objects.
 */
public interface ObjectAllocator
{
    /**
     * @return a copy of a register value to keep in a field, so later register writes don't change it
     */
    static Object toFieldValue( TypedValue2 value )
    {
        TypedValue2 copy = new TypedValue2( value.buffer.getLong( 0 ) );
        copy.type = value.type;
        return copy;
    }
}
