package com.peltara.android.dex.file;

/**
 * A type given by its descriptor ("I", "Ljava/lang/String;", "[B"...).
 */
public class TypeDescriptor
{
    private final String descriptor;
    public final ValueType valueType;

    public TypeDescriptor( String descriptor )
    {
        this.descriptor = descriptor;
        this.valueType = ValueType.of( descriptor );
    }

    public final String getDescriptor()
    {
        return descriptor;
    }

    public final boolean isArray()
    {
        return valueType == ValueType.ARRAY;
    }

    public final boolean isPrimitive()
    {
        return valueType != ValueType.OBJECT && valueType != ValueType.ARRAY && valueType != ValueType.VOID;
    }

    /**
     * @return true for long and double, which take two registers
     */
    public final boolean isWide()
    {
        return valueType == ValueType.LONG || valueType == ValueType.DOUBLE;
    }

    @Override
    public boolean equals( Object o )
    {
        return o instanceof TypeDescriptor && ( (TypeDescriptor) o ).descriptor.equals( descriptor );
    }

    @Override
    public int hashCode()
    {
        return descriptor.hashCode();
    }

    @Override
    public String toString()
    {
        return descriptor;
    }
}
