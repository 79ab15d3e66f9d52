/*
 * Runs the aget family: resolves the array reference in vBB, reads the element at the int index in
 * vCC and stores it in vAA. A cell that is not an array, including a missing one, yields a zero of
 * the opcode's kind instead.
 */
package com.peltara.android.dex.vm;

/**
 * aget, aget-wide, aget-object, aget-boolean, aget-byte, aget-char, aget-short vAA, vBB, vCC:
 * vAA = vBB[vCC]. An array the VM did not allocate reads as zero or null.
 */
public class ArrayGet extends Format23x
{
    @Override
    public final void execute( ExecutionContext context )
    {
        StackFrame frame = context.currentFrame();
        MemoryCell cell = context.getEntry().getCell( frame.getObjectRegister( getB() ) );
        int index = frame.getRegister( getC() ).getInt();
        TypedValue value;
        if ( cell instanceof ObjectArray )
        {
            value = ( (ObjectArray) cell ).elements[index];
        }
        else if ( cell instanceof ValueArray )
        {
            value = get( (ValueArray) cell, index );
        }
        else
        {
            // 0x45 is aget-wide and gets a 64-bit zero, 0x46 is aget-object and gets a null
            // reference; every other opcode gets an int 0.
            value = getOpcode() == 0x45 ? new TypedValue( 0L )
                    : ( getOpcode() == 0x46 ? TypedValue.ofReference( 0 ) : new TypedValue( 0 ) );
        }
        frame.setValue( getA(), value );
    }

    private static TypedValue get( ValueArray array, int index )
    {
        int i = array.elementType.size() * index;
        switch ( array.elementType )
        {
        case BOOLEAN:
        case BYTE:
            return new TypedValue( (int) array.buffer.get( i ) );
        case CHAR:
            // char is read unsigned, so 0xffff becomes 65535, while byte and short values are
            // sign-extended.
            return new TypedValue( (int) array.buffer.getChar( i ) );
        case SHORT:
            return new TypedValue( (int) array.buffer.getShort( i ) );
        case LONG:
        case DOUBLE:
            return new TypedValue( array.buffer.getLong( i ) );
        default:
            return new TypedValue( array.buffer.getInt( i ) );
        }
    }
}
