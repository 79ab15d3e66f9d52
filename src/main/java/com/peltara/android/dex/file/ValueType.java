/*
 * Maps the first character of a type descriptor to a value kind, and records how many bytes one
 * value of that kind takes in an array.
 */
package com.peltara.android.dex.file;

/**
 * Kind of value a type descriptor stands for, with the number of bytes one value takes in an array.
 */
public enum ValueType
{
    /**
     * VOID takes 0 bytes, and references, whether object or array, take 4.
     */
    VOID( 0 ), BOOLEAN( 1 ), BYTE( 1 ), CHAR( 2 ), SHORT( 2 ), INTEGER( 4 ), LONG( 8 ), FLOAT( 4 ), DOUBLE( 8 ),
    OBJECT( 4 ), ARRAY( 4 );

    private final int size;

    ValueType( int size )
    {
        this.size = size;
    }

    public int size()
    {
        return size;
    }

    static ValueType of( String descriptor )
    {
        // Only the first character is read, so "[I" and "[[J" both give ARRAY, and an empty
        // descriptor makes charAt throw.
        switch ( descriptor.charAt( 0 ) )
        {
        case 'V':
            return VOID;
        case 'Z':
            return BOOLEAN;
        case 'B':
            return BYTE;
        case 'C':
            return CHAR;
        case 'S':
            return SHORT;
        case 'I':
            return INTEGER;
        case 'J':
            return LONG;
        case 'F':
            return FLOAT;
        case 'D':
            return DOUBLE;
        case 'L':
            return OBJECT;
        case '[':
            return ARRAY;
        default:
            throw new IllegalArgumentException( "Invalid type descriptor " + descriptor );
        }
    }
}
